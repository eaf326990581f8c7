// Stand-in for the consent SDK's OnConsentFormDismissedListener.
package app.consent.api;

public interface CompletionListener {
    /**
     * The consent SDK's method takes a FormError argument; this one takes none.
     */
    void onComplete();
}
