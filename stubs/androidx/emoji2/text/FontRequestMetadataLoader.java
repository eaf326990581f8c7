// Stand-in for AndroidX emoji2's font loader. Fetching fonts needs the provider's own font
// service, which this build does not talk to, so a load ends in failure on the loader's executor.
package androidx.emoji2.text;

import java.util.concurrent.Executor;

public final class FontRequestMetadataLoader {
    public final String authority;
    public final Object lock = new Object();
    public Executor executor;

    public FontRequestMetadataLoader(String authority) {
        this.authority = authority;
    }

    public void load(final ExecutorShutdownCallback callback) {
        Executor loadExecutor;
        synchronized (lock) {
            loadExecutor = executor;
        }
        // An executor must be set first, whereas emoji2 creates its own background executor when
        // none is set.
        loadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(new IllegalStateException("Cannot fetch the emoji font from " + authority));
            }
        });
    }
}
