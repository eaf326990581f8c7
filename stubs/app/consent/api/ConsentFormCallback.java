// Stand-in for the consent SDK's OnConsentInfoUpdateFailureListener.
package app.consent.api;

import app.consent.error.ConsentError;

public interface ConsentFormCallback {
    void onConsentError(ConsentError error);
}
