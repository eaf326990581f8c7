/*
 * Ad callback that, when a full-screen interstitial is dismissed, empties the loader's ad slot and
 * hands the loader back to AdController.tryShowAd.
 */
package app.ads;

import com.lordabex.easyuninstaller.activities.MainActivity;

import app.adload.FullScreenContentCallback;

/**
 * What follows a shown interstitial: once it is closed, it is dropped and the next one loads.
 */
public final class InterstitialDismissCallback extends FullScreenContentCallback {
    public final MainActivity activity;
    public final InterstitialLoader loader;

    public InterstitialDismissCallback(MainActivity activity, InterstitialLoader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared before tryShowAd runs, so that call finds no ad held by the loader and the
        // dismissed one is not shown again.
        loader.ad = null;
        AdController.tryShowAd(activity, loader);
    }
}
