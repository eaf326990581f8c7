// Stand-in for the Play Billing library's log-event builders.
package billingclient;

import com.google.android.gms.internal.play_billing.M0_2;

public final class BillingLogs {
    private BillingLogs() {
    }

    public static M0_2 success(int operation) {
        return new M0_2(true, 0, operation, 0);
    }

    public static M0_2 failure(int reason, int operation, ConnectionResult result) {
        return new M0_2(false, reason, operation, result.b);
    }
}
