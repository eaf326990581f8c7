// Stand-in for the Mobile Ads SDK's remote interstitial service: holds the full-screen callback
// and tells it when the ad shows and when it is dismissed.
package adclient;

import android.os.RemoteException;

public final class RemoteAdService {
    private CallbackWrapper callback;

    public void setFullScreenCallback(CallbackWrapper callback) throws RemoteException {
        this.callback = callback;
    }

    public void shown() {
        if (callback != null) {
            callback.callback.onAdShowedFullScreenContent();
        }
    }

    public void dismissed() {
        if (callback != null) {
            callback.callback.onAdDismissedFullScreenContent();
        }
    }
}
