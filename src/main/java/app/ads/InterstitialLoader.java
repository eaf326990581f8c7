/*
 * Keeps at most one cached interstitial ad with the time it loaded, and starts a new load when
 * that ad is missing or stale.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adlib.BuiltRequest;
import app.adlib.RequestBuilder;
import app.adload.ShowableAd;
import util.AppPrefs;

public final class InterstitialLoader implements AdRequester {
    @Nullable
    public ShowableAd ad = null;
    /**
     * Stays zero until a load succeeds; together with ad being null, this lets the first call
     * load.
     */
    public long loadedTime = 0;
    public boolean loadingInProgress = false;

    @Override
    public void requestAd(@NonNull final Context context) {
        loadInterstitial(context);
    }

    public void loadInterstitial(@NonNull final Context context) {
        // Load only when the cached ad is stale or missing and no load is running
        if ((AppPrefs.now() - loadedTime >= 3300 || ad == null)
                && !loadingInProgress
                && AdController.INSTANCE.isAdAllowed()) {
            final BuiltRequest adRequest = new BuiltRequest(new RequestBuilder());
            // Set before the load starts, so later calls skip loading until the callback clears
            // it.
            loadingInProgress = true;

            ShowableAd.load(context, "ca-app-pub-0000000000000000/0000000000", adRequest,
                    new InterstitialLoadCallback(this, context));
        }
    }
}
