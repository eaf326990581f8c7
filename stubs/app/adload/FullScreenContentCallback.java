// Stand-in for the Mobile Ads SDK's FullScreenContentCallback; the app overrides what it needs.
package app.adload;

/**
 * Lacks the SDK's onAdClicked, onAdImpression and onAdFailedToShowFullScreenContent callbacks.
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
