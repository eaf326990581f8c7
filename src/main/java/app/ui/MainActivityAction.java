/*
 * Runnable posted for the main screen that hands it and the shared interstitial loader to
 * AdController.tryShowAd.
 */
package app.ui;

import com.lordabex.easyuninstaller.activities.MainActivity;

import app.ads.AdController;
import app.ads.AdLoaderHolder;

/**
 * Loads an interstitial for the main screen (kind 0), within the rate limit.
 */
public final class MainActivityAction implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public MainActivityAction(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The loader comes from the AdLoaderHolder singleton, so every screen shares one
        // interstitial slot.
        AdController.tryShowAd(activity, AdLoaderHolder.INSTANCE.loader);
    }
}
