// Stand-in for the Play Billing library's logging helper and its reading of service bundles.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class s_2 {
    private s_2() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.w(tag, message);
    }

    public static void f(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** The response code of a service bundle; a missing bundle is an error (6). */
    public static int a(String tag, Bundle bundle) {
        if (bundle == null) {
            e(tag, "Unexpected null bundle received!");
            return 6;
        }
        // A bundle without a response code gives 6 in this stub, while the library logs it and
        // assumes OK, returning 0.
        return bundle.getInt("RESPONSE_CODE", 6);
    }

    /** The debug message of a service bundle, or "" when it has none. */
    public static String c(String tag, Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        String message = bundle.getString("DEBUG_MESSAGE");
        return message == null ? "" : message;
    }
}
