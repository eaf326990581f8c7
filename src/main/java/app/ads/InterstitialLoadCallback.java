/*
 * Takes the outcome of an interstitial load and writes it back into the InterstitialLoader that
 * started it. On success it also resets the shared request counter.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.NonNull;

import app.adlib.LoadFailure;
import app.adlib.RequestCounter;
import app.adload.AdLoadListener;
import app.adload.ShowableAd;
import util.AppPrefs;

public final class InterstitialLoadCallback extends AdLoadListener {

    @NonNull
    public final InterstitialLoader owner;
    @NonNull
    public final Context context;

    public InterstitialLoadCallback(@NonNull final InterstitialLoader owner, @NonNull final Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(@NonNull final LoadFailure loadAdError) {
        owner.loadingInProgress = false;
        owner.ad = null;
        owner.loadedTime = 0;
        // loadingInProgress is cleared first, so this retry through the owner can start a new
        // load. Retries stop once the window's count reaches 24.
        AdController.tryShowAd(context, owner);
    }

    @Override
    public void onAdLoaded(final Object loaded) {
        final ShowableAd ad = (ShowableAd) loaded;
        owner.loadingInProgress = false;
        // A successful load resets the request counter
        final RequestCounter counter = AdController.INSTANCE.rateLimiter;
        counter.lock.acquireUninterruptibly();
        counter.count = 0;
        counter.windowStart = AppPrefs.now();
        counter.lock.release();
        owner.ad = ad;
        // loadInterstitial later compares loadedTime against its 3300 staleness limit.
        owner.loadedTime = AppPrefs.now();
    }
}
