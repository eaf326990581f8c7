// Stand-in for the Play Billing library's service calls, by kind: 0 product details, 1 purchases,
// 3 acknowledge. Each calls the billing service and hands the answer to its listener on the
// client's handler.
package I0;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.s_2;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.billing.PurchaseResponseHandler;
import billingapi.ProductListing;
import billingclient.BillingConnection;
import billingclient.BillingResults;
import billingclient.ConnectionResult;
import callbacks.AcknowledgeListener;
import com.android.billingclient.api.Purchase;

public final class p_2 implements Callable<Void> {
    public final BillingConnection client;
    public final Object params;
    public final Object listener;
    public final int kind;

    public p_2(BillingConnection client, Object params, Object listener, int kind) {
        this.client = client;
        this.params = params;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Void call() {
        String packageName = client.context.getPackageName();
        switch (kind) {
            case 0: {
                ArrayList<String> ids = new ArrayList<>();
                String type = "inapp";
                for (Object product : ((o_2) params).productList) {
                    ids.add(((n_2) product).a);
                    type = ((n_2) product).b;
                }
                // All ids go into one service call here, where Play Billing splits a product
                // details query into batches of 20.
                Bundle bundle = client.service.getProductDetails(packageName, ids, type);
                final ConnectionResult result = BillingResults.fromResponse(s_2.c("BillingClient", bundle), s_2.a("BillingClient", bundle));
                final ArrayList<ProductListing> details = new ArrayList<>();
                if (result.b == 0) {
                    try {
                        for (String json : bundle.getStringArrayList("DETAILS_LIST")) {
                            details.add(new ProductListing(json));
                        }
                    } catch (JSONException e) {
                        s_2.f("BillingClient", "Got a JSON exception trying to decode ProductDetails.", e);
                    }
                }
                client.workHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((PurchaseResponseHandler) listener).onProductDetailsResponse(result, details);
                    }
                });
                return null;
            }
            case 1: {
                // One service call only, whereas Play Billing repeats the purchases query while
                // the response carries a continuation token.
                Bundle bundle = client.service.getPurchases(packageName, (String) params);
                final List<Purchase> purchases = s_2.a("BillingClient", bundle) == 0 ? Purchase.fromBundle(bundle) : new ArrayList<Purchase>();
                client.workHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((PurchaseResponseHandler) listener).onPurchasesUpdated(purchases);
                    }
                });
                return null;
            }
            default: {
                Bundle bundle = client.service.acknowledgePurchase(packageName, ((a_2) params).w);
                final ConnectionResult result = BillingResults.fromResponse(s_2.c("BillingClient", bundle), s_2.a("BillingClient", bundle));
                client.workHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener passed to the constructor is ignored here; Play Billing
                        // hands the result to that listener instead of a static handler.
                        AcknowledgeListener.onAcknowledged(result);
                    }
                });
                return null;
            }
        }
    }
}
