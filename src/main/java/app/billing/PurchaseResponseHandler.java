/*
 * Callback bound to one BillingManager that turns billing client answers into manager updates. A
 * product details answer stores and forwards the remove_ads listing or clears it, then releases
 * the manager's query flag; purchase answers go straight to processPurchases.
 */
package app.billing;

import billingapi.ProductListing;
import billingclient.ConnectionResult;

import model.ProductInfo;

import analytics.Analytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PurchaseResponseHandler {

    public final BillingManager manager;

    public PurchaseResponseHandler(BillingManager manager) {
        this.manager = manager;
    }

    /**
     * Only response code 0 is searched. The first remove_ads listing is stored, read back as
     * ProductInfo under the lock and sent on. An error code, an empty list or no matching id
     * clears the stored details and sends null.
     */
    public final void onProductDetailsResponse(ConnectionResult response, ArrayList details) {
        BillingManager manager = this.manager;
        boolean gotDetails = false;
        if (response.b == 0) {
            Iterator it = details.iterator();
            while (it.hasNext()) {
                ProductListing productDetails = (ProductListing) it.next();
                if (productDetails.productId.equals("remove_ads")) {
                    manager.setRemoveAdsProductDetails(productDetails);
                    manager.detailsLock.acquireUninterruptibly();
                    ProductInfo info = manager.removeAdsInfo;
                    manager.detailsLock.release();
                    manager.sendDetailsToActivity(info);
                    gotDetails = true;
                    break;
                }
            }
        } else {
            Analytics.logEvent("Billing_getProductDetails_err");
        }
        // The flag is reset before the fallback, so a new query can start even after a failure.
        manager.queryInProgress.set(false);
        if (!gotDetails) {
            manager.setRemoveAdsProductDetails(null);
            manager.sendDetailsToActivity(null);
        }
    }

    public final void onPurchasesUpdated(List purchases) {
        manager.processPurchases(purchases);
    }
}
