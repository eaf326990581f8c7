/*
 * Provides a field-less StateKey shared through INSTANCE. Equality depends only on the other
 * object's class and a chain of constant comparisons, and the hash comes from a fixed array, so
 * every instance yields the same hash.
 */
package app.filter;

import app.lang.ObjectUtils;
import app.state.StateKey;

import java.util.Arrays;

public final class EmptyFilterKey implements StateKey {
    public static final EmptyFilterKey INSTANCE = new EmptyFilterKey();

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof EmptyFilterKey)) {
            return false;
        }
        return ObjectUtils.areEqual(null, null)
                && ObjectUtils.areEqual(null, null)
                && ObjectUtils.areEqual(null, null)
                && ObjectUtils.areEqual(null, null)
                && ObjectUtils.areEqual(null, null);
    }

    @Override
    public int hashCode() {
        // The array never changes, so the hash is identical on every call and for every instance.
        return Arrays.hashCode(new Object[]{
                false, false, null, false, false, null, null, null, null
        });
    }
}
