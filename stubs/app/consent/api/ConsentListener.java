// Stand-in for the consent SDK's OnConsentInfoUpdateSuccessListener.
package app.consent.api;

public interface ConsentListener {
    void onConsentReady();
}
