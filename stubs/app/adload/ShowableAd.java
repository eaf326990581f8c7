// Stand-in for the Mobile Ads SDK's InterstitialAd. A load yields a plain placeholder ad on the
// main thread; no ad server is asked.
package app.adload;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.adlib.BuiltRequest;

public abstract class ShowableAd {
    public abstract void show(Activity activity);

    public static void load(Context context, final String adUnitId, BuiltRequest request, final AdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(new LoadedInterstitialAd(adUnitId));
            }
        });
    }
}
