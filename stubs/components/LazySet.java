// Stand-in for Firebase components' LazySet: providers are resolved into values on first use.
package components;

import java.util.HashSet;
import java.util.Set;

import inject.ValueProvider;

public final class LazySet {
    public Set values;
    public final Set pendingProviders = new HashSet();

    public synchronized Set get() {
        if (values == null) {
            values = new HashSet();
            for (Object provider : pendingProviders) {
                values.add(((ValueProvider) provider).get());
            }
            pendingProviders.clear();
        }
        // The set is handed out mutable in this stub, while Firebase's LazySet returns an
        // unmodifiable view.
        return values;
    }
}
