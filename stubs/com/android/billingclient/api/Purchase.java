// Stand-in for the Play Billing library's Purchase: the service's purchase JSON (a, parsed as c)
// and its signature (b).
package com.android.billingclient.api;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String json, String signature) throws JSONException {
        this.a = json;
        this.b = signature;
        this.c = new JSONObject(json);
    }

    /** The product ids of the purchase. */
    public List<String> a() {
        List<String> ids = new ArrayList<>();
        JSONArray array = c.optJSONArray("productIds");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.optString(i));
            }
        } else if (c.has("productId")) {
            ids.add(c.optString("productId"));
        }
        return ids;
    }

    /** The purchases of a service bundle; entries that are not valid JSON are left out. */
    public static List<Purchase> fromBundle(Bundle bundle) {
        List<Purchase> purchases = new ArrayList<>();
        if (bundle == null) {
            return purchases;
        }
        List<String> data = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        List<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        if (data == null) {
            return purchases;
        }
        for (int i = 0; i < data.size(); i++) {
            try {
                purchases.add(new Purchase(data.get(i), signatures != null && i < signatures.size() ? signatures.get(i) : ""));
            } catch (JSONException e) {
                // Not a purchase.
            }
        }
        return purchases;
    }
}
