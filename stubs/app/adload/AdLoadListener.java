// Stand-in for the Mobile Ads SDK's InterstitialAdLoadCallback.
package app.adload;

import app.adlib.LoadFailure;

public abstract class AdLoadListener {
    /**
     * Abstract here; the SDK gives both callbacks empty default bodies.
     */
    public abstract void onAdLoaded(Object ad);

    public abstract void onAdFailedToLoad(LoadFailure error);
}
