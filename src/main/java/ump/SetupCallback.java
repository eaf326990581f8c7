/*
 * Routes the end of billing setup into the shared BillingManager, whose connectionStatus holds 0
 * after a connection and 1 after a failure.
 */
package ump;

import analytics.Analytics;

import app.billing.BillingManager;
import billingclient.ConnectionResult;

/**
 * Told how the billing setup ended: a connected client queries purchases and the remove-ads
 * details; otherwise billing is reported unavailable, a waiting purchase screen learns that there
 * are no details, and a connection is needed again.
 */
public final class SetupCallback {
    public final BillingManager manager;

    public SetupCallback(BillingManager manager) {
        this.manager = manager;
    }

    public final void onSetupFinished(ConnectionResult result) {
        // Only a b of exactly 0 takes the connected path; every other value is handled as a
        // failure.
        if (result.b == 0) {
            manager.connectionStatus.set(0);
            manager.queryPurchases();
            manager.queryProductDetails();
        } else {
            manager.connectionStatus.set(1);
            Analytics.logEvent("Billing_unavailable");
            // A purchase screen waiting for the remove-ads details gets none.
            manager.sendDetailsToActivity(null);
            // With no listener registered, the failure is still logged and sent as null details;
            // only the callback is skipped.
            if (manager.listener != null) {
                manager.listener.onBillingFailed();
            }
        }
    }
}
