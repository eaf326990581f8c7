// Stand-in for the Play Billing library's legacy buy-intent call (API 3, no extra params).
package billingapi;

import android.os.Bundle;

import java.util.concurrent.Callable;

import billingclient.BillingConnection;

public final class LegacyBuyIntentCall implements Callable<Bundle> {
    public final BillingConnection client;
    public final String productId;
    public final String productType;
    public final int kind;

    public LegacyBuyIntentCall(BillingConnection client, String productId, String productType, int kind) {
        this.client = client;
        this.productId = productId;
        this.productType = productType;
        this.kind = kind;
    }

    @Override
    public Bundle call() {
        return client.service.getBuyIntent(3, client.context.getPackageName(), productId, productType, null);
    }
}
