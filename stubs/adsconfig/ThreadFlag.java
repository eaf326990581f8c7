// Stand-in for the Mobile Ads SDK's thread flags: initialise on the background executor, or on
// the worker executor. Both are off, so initialisation runs on the calling thread.
package adsconfig;

public final class ThreadFlag {
    public static final ThreadFlag BACKGROUND = new ThreadFlag(false);
    public static final ThreadFlag WORKER = new ThreadFlag(false);

    private final boolean value;

    private ThreadFlag(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }
}
