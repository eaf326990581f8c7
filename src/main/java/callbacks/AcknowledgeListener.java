package callbacks;

import com.google.android.gms.internal.play_billing.J_2;

import billingclient.ConnectionResult;

/**
 * Told how acknowledging a purchase ended (kind 27).
 */
public final class AcknowledgeListener {
    public final int kind;

    public AcknowledgeListener(int kind) {
        this.kind = kind;
    }

    public static void onAcknowledged(ConnectionResult result) {
        J_2.y(result.b == 0 ? "Billing_IAP_acknowledged" : "Billing_IAP_acknowledge_err");
    }
}
