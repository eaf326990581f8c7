// Stand-in for the Play Store's billing service, in process. None is installed by default: a test
// installs it by answering the bind intent with it. It holds the products and purchases the test
// gives and answers unpaid: a buy flow ends cancelled, or pending when the test says so, and a
// purchase it reports carries no signature.
package billingclient;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class PlayStoreStandIn extends Binder implements BillingService {
    public final Context context;
    /** Product details JSON, one per product. */
    public final ArrayList<String> products = new ArrayList<>();
    public final ArrayList<String> purchaseData = new ArrayList<>();
    public final ArrayList<String> purchaseSignatures = new ArrayList<>();
    public boolean buyEndsPending;
    public String lastBuyProductId;

    public PlayStoreStandIn(Context context) {
        this.context = context;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Only inapp answers 0; subs answers 3, so the client reads subscriptions as unsupported,
        // unlike the Play Store, where subscriptions are normally supported.
        return "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public Bundle getPurchases(String packageName, String type) {
        Bundle bundle = response(0);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(purchaseData));
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(purchaseSignatures));
        return bundle;
    }

    @Override
    public Bundle getProductDetails(String packageName, ArrayList<String> productIds, String type) {
        ArrayList<String> details = new ArrayList<>();
        for (String json : products) {
            try {
                if (productIds.contains(new JSONObject(json).getString("productId"))) {
                    details.add(json);
                }
            } catch (JSONException e) {
                return response(6);
            }
        }
        Bundle bundle = response(0);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String productId, String type, Bundle extraParams) {
        lastBuyProductId = productId;
        Bundle bundle = response(0);
        Intent purchaseScreen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending");
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, purchaseScreen, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    /** What the store's purchase screen answers for the last buy intent: cancelled, or pending. */
    public Intent buyFlowResult() {
        Intent result = new Intent();
        if (!buyEndsPending) {
            result.putExtra("RESPONSE_CODE", 1);
            return result;
        }
        JSONObject purchase = new JSONObject();
        try {
            purchase.put("productId", lastBuyProductId);
            purchase.put("purchaseState", 4);
            purchase.put("purchaseToken", "pending-" + lastBuyProductId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ArrayList<String> data = new ArrayList<>();
        data.add(purchase.toString());
        ArrayList<String> signatures = new ArrayList<>();
        signatures.add("");
        result.putExtra("RESPONSE_CODE", 0);
        result.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", data);
        result.putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", signatures);
        return result;
    }

    @Override
    public Bundle acknowledgePurchase(String packageName, String purchaseToken) {
        return response(purchaseData.toString().contains(purchaseToken) ? 0 : 8);
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }
}
