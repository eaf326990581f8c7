// Stand-in for the Mobile Ads SDK's binder wrapper around a FullScreenContentCallback.
package adclient;

import app.adload.FullScreenContentCallback;

public final class CallbackWrapper {
    public final FullScreenContentCallback callback;

    public CallbackWrapper(FullScreenContentCallback callback) {
        this.callback = callback;
    }
}
