// Stand-in for the Play Billing library's immutable-list iterator.
package com.google.android.gms.internal.play_billing;

import java.util.Iterator;

public abstract class d_2 implements Iterator {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
