// Stand-in for the Play Billing library's immutable-list list iterator.
package com.google.android.gms.internal.play_billing;

import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class a_2 extends d_2 implements ListIterator {
    private final List list;
    private int index;

    /**
     * The start index is taken without a check, whereas the library's iterator rejects an index
     * outside 0 to size when it is built.
     */
    public a_2(List list, int index) {
        this.list = list;
        this.index = index;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(index++);
    }

    @Override
    public boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return list.get(--index);
    }

    @Override
    public int nextIndex() {
        return index;
    }

    @Override
    public int previousIndex() {
        return index - 1;
    }

    @Override
    public void set(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object o) {
        throw new UnsupportedOperationException();
    }
}
