// Stand-in for AndroidX emoji2's load callback: reports the outcome and stops the executor.
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorShutdownCallback {
    public final MetadataRepoLoaderCallback reporter;
    public final ThreadPoolExecutor executor;

    public ExecutorShutdownCallback(MetadataRepoLoaderCallback reporter, ThreadPoolExecutor executor) {
        this.reporter = reporter;
        this.executor = executor;
    }

    public void onFailed(Throwable error) {
        try {
            reporter.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
