// Stand-in for the Mobile Ads SDK's flag registry: ja is the "initialise off the calling thread"
// flag; a(context) loads the flags, which this stand-in keeps at their defaults.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class J8 {
    public static final String ja = "gads:init:init_on_bg_thread";
    public static Context flagContext;

    private J8() {
    }

    public static void a(Context context) {
        flagContext = context;
    }
}
