// Stand-in for the Play Billing library's legacy SkuDetails check: legacy details pass unchanged.
package com.google.android.gms.internal.measurement;

public final class F0_2 {
    private F0_2() {
    }

    public static Object q(Object legacyDetails) {
        return legacyDetails;
    }
}
