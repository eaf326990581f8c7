// Stand-in for the Play Billing library's immutable list backed by an array.
package com.google.android.gms.internal.play_billing;

public final class j_2 extends f_2 {
    /** The empty list. */
    public static final j_2 A = new j_2(0, new Object[0]);

    private final int size;
    private final Object[] items;

    public j_2(int size, Object[] items) {
        this.size = size;
        this.items = items;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + " of " + size);
        }
        return items[index];
    }

    @Override
    public int size() {
        return size;
    }
}
