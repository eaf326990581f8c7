// Stand-in for the Play Billing library's ProductDetailsParams builder: the product and its offer
// token.
package com.google.android.gms.internal.measurement;

public final class X1_2 {
    public Object x;
    public Object y;
}
