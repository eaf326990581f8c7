// Stand-in for Firebase components' OptionalProvider: a provider whose delegate arrives later.
package components;

import core.DeferredHandler;
import inject.ValueProvider;

public final class DeferredProvider implements ValueProvider {
    public static final ValueProvider EMPTY = new ValueProvider() {
        @Override
        public Object get() {
            return null;
        }
    };

    public DeferredHandler handler;
    public ValueProvider delegate = EMPTY;

    @Override
    public Object get() {
        return delegate.get();
    }
}
