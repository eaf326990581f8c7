package com.google.ads.mediation;

import com.lordabex.easyuninstaller.activities.MainActivity;

import app.ads.AdController;
import app.ads.InterstitialLoader;
import app.adload.FullScreenContentCallback;

/**
 * What follows a shown interstitial: once it is closed, it is dropped and the next one loads.
 */
public final class d_2 extends FullScreenContentCallback {
    public final MainActivity activity;
    public final InterstitialLoader loader;

    public d_2(MainActivity activity, InterstitialLoader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        loader.ad = null;
        AdController.tryShowAd(activity, loader);
    }
}
