// Stand-in for AndroidX core's HandlerCompat.createAsync.
package looper;

import android.os.Handler;
import android.os.Looper;

public final class AsyncHandlers {
    private AsyncHandlers() {
    }

    public static Handler create(Looper looper) {
        return Handler.createAsync(looper);
    }
}
