// Stand-in for the consent SDK's cached provider: makes its value once, on first use.
package app.ump;

import java.util.function.Supplier;

public final class CachedProvider {
    private final Supplier<Object> factory;
    private Object value;

    public CachedProvider(Supplier<Object> factory) {
        this.factory = factory;
    }

    public synchronized Object get() {
        if (value == null) {
            value = factory.get();
        }
        return value;
    }
}
