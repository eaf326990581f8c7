// Stand-in for the Play Store's in-app billing service interface, as the stand-in client calls it
// in process. Bundles use the service's keys (RESPONSE_CODE, INAPP_PURCHASE_DATA_LIST, ...).
package billingclient;

import android.os.Bundle;
import android.os.IInterface;

import java.util.ArrayList;

public interface BillingService extends IInterface {
    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    int isBillingSupported(int apiVersion, String packageName, String type);

    Bundle getPurchases(String packageName, String type);

    Bundle getProductDetails(String packageName, ArrayList<String> productIds, String type);

    Bundle getBuyIntent(int apiVersion, String packageName, String productId, String type, Bundle extraParams);

    Bundle acknowledgePurchase(String packageName, String purchaseToken);
}
