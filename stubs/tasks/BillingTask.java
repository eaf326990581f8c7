// Stand-in for the Play Billing library's time-out handlers, by kind: 13 purchases, 14 product
// details, 16 acknowledge. Each hands its listener the time-out result.
package tasks;

import java.util.ArrayList;

import app.billing.PurchaseResponseHandler;
import billingclient.BillingConnection;
import billingclient.BillingLogs;
import billingclient.BillingResults;
import callbacks.AcknowledgeListener;
import com.google.android.gms.internal.play_billing.j_2;

public final class BillingTask implements Runnable {
    public final BillingConnection client;
    public final Object listener;
    public final int kind;

    public BillingTask(BillingConnection client, Object listener, int kind) {
        this.client = client;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.logFailure(BillingLogs.failure(24, kind == 13 ? 9 : kind == 14 ? 7 : 3, BillingResults.timedOut));
        if (kind == 13) {
            ((PurchaseResponseHandler) listener).onPurchasesUpdated(j_2.A);
        } else if (kind == 14) {
            ((PurchaseResponseHandler) listener).onProductDetailsResponse(BillingResults.timedOut, new ArrayList());
        } else {
            // The acknowledge case ignores the stored listener and reports the time-out to a
            // static handler, whereas the library gives the result to the listener passed with the
            // call.
            AcknowledgeListener.onAcknowledged(BillingResults.timedOut);
        }
    }
}
