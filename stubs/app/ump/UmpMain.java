// Stand-in for the consent SDK's main-thread utilities.
package app.ump;

import android.os.Handler;
import android.os.Looper;

public final class UmpMain {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private UmpMain() {
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }
}
