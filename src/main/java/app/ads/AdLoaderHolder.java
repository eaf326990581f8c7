/*
 * Holds one InterstitialLoader, created once in the static initializer and shared through
 * INSTANCE.
 */
package app.ads;

public final class AdLoaderHolder {
    public static final AdLoaderHolder INSTANCE;

    public InterstitialLoader loader;

    static {
        final AdLoaderHolder holder = new AdLoaderHolder();
        holder.loader = new InterstitialLoader();
        INSTANCE = holder;
    }
}
