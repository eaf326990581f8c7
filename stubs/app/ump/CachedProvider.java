// Stand-in for the consent SDK's cached provider: makes its value once, on first use.
package app.ump;

import java.util.function.Supplier;

public final class CachedProvider<T> {
    private final Supplier<T> factory;
    private T value;

    public CachedProvider(Supplier<T> factory) {
        this.factory = factory;
    }

    public synchronized T get() {
        if (value == null) {
            value = factory.get();
        }
        return value;
    }
}
