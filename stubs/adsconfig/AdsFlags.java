// Stand-in for the Mobile Ads SDK's flag registry: INIT_ON_BG_THREAD is the "initialise off the
// calling thread" flag; load(context) loads the flags, which this stand-in keeps at their defaults.
package adsconfig;

import android.content.Context;

public final class AdsFlags {
    public static final String INIT_ON_BG_THREAD = "gads:init:init_on_bg_thread";
    public static Context flagContext;

    private AdsFlags() {
    }

    public static void load(Context context) {
        flagContext = context;
    }
}
