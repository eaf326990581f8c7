// Stand-in for the Play Billing library's immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Collections;

public abstract class f_2 extends AbstractList {
    /** The iterator of an empty list. */
    public static final d_2 x = new a_2(Collections.emptyList(), 0);

    /** An immutable copy of the collection. */
    public static f_2 p(Collection<?> items) {
        // Null elements are copied in as they are here, while the library's immutable list throws
        // a NullPointerException on a null element.
        Object[] array = items.toArray();
        return new j_2(array.length, array);
    }

    @Override
    public a_2 listIterator(int index) {
        return new a_2(this, index);
    }

    @Override
    public a_2 iterator() {
        return listIterator(0);
    }
}
