// Stand-in for the Mobile Ads SDK's logger.
package adsutil;

import android.util.Log;

public final class AdsLog {
    private static final String TAG = "Ads";

    private AdsLog() {
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void warn(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
