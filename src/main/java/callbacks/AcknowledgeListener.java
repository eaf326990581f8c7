/*
 * Logs to analytics whether a purchase acknowledgement succeeded, picking the acknowledged event
 * when result.b is 0 and the error event otherwise.
 */
package callbacks;

import analytics.Analytics;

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
        Analytics.logEvent(result.b == 0 ? "Billing_IAP_acknowledged" : "Billing_IAP_acknowledge_err");
    }
}
