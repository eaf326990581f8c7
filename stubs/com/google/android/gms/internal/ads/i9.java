// Stand-in for the Mobile Ads SDK's thread flags: a initialise on the background executor, b on
// the worker executor. Both are off, so initialisation runs on the calling thread.
package com.google.android.gms.internal.ads;

public final class i9 {
    public static final i9 a = new i9(false);
    public static final i9 b = new i9(false);

    private final boolean value;

    private i9(boolean value) {
        this.value = value;
    }

    public Object l() {
        return value;
    }
}
