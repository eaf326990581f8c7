// Stand-in for the Mobile Ads SDK's mediation adapter factory; no mediation adapters are bundled.
package com.google.android.gms.internal.ads;

public final class Ub {
}
