// Stand-in for AndroidX emoji2's load callback: reports the outcome and stops the executor.
package androidx.emoji2.text;

import com.google.android.gms.internal.play_billing.J_2;

import java.util.concurrent.ThreadPoolExecutor;

public final class m_2 {
    public final J_2 reporter;
    public final ThreadPoolExecutor executor;

    public m_2(J_2 reporter, ThreadPoolExecutor executor) {
        this.reporter = reporter;
        this.executor = executor;
    }

    public void onFailed(Throwable error) {
        try {
            reporter.B(error);
        } finally {
            executor.shutdown();
        }
    }
}
