// Stand-in for Firebase components' Deferred.DeferredHandler: told when a value becomes available.
package core;

import inject.ValueProvider;

public interface DeferredHandler {
    void handle(ValueProvider provider);
}
