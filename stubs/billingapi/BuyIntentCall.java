// Stand-in for the Play Billing library's call for a buy intent with extra params.
package billingapi;

import android.os.Bundle;

import java.util.concurrent.Callable;

import billingclient.BillingConnection;

public final class BuyIntentCall implements Callable<Bundle> {
    public final BillingConnection client;
    public final int apiVersion;
    public final String productId;
    public final String productType;
    public final FlowParams flowParams;
    public final Bundle extraParams;

    public BuyIntentCall(BillingConnection client, int apiVersion, String productId, String productType, FlowParams flowParams, Bundle extraParams) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.productId = productId;
        this.productType = productType;
        this.flowParams = flowParams;
        this.extraParams = extraParams;
    }

    @Override
    public Bundle call() {
        return client.service.getBuyIntent(apiVersion, client.context.getPackageName(), productId, productType, extraParams);
    }
}
