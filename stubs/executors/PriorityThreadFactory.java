// Stand-in for Firebase's custom thread factory: threads run at the given priority and policy.
package executors;

import android.os.StrictMode;

/**
 * Only the two values are held here, and no threads are made, while Firebase's factory is a
 * ThreadFactory that creates them.
 */
public final class PriorityThreadFactory {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public PriorityThreadFactory(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
