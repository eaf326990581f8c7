// Stand-in for AndroidX emoji2's font loader. Fetching fonts needs the provider's own font
// service, which this build does not talk to, so a load ends in failure on the loader's executor.
package androidx.emoji2.text;

import java.util.concurrent.Executor;

public final class w_2 {
    public final String authority;
    public final Object z = new Object();
    public Executor B;

    public w_2(String authority) {
        this.authority = authority;
    }

    public void a(final m_2 callback) {
        Executor executor;
        synchronized (z) {
            executor = B;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(new IllegalStateException("Cannot fetch the emoji font from " + authority));
            }
        });
    }
}
