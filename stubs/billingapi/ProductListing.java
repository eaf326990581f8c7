// Stand-in for the Play Billing library's ProductDetails, read from the service's JSON.
package billingapi;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class ProductListing {
    public final JSONObject json;
    public final String productId;
    public final String productType;
    public final String title;
    public final String description;
    public final String detailsToken;
    public final String serializedDocId;
    /** Subscription offers; products of type inapp have none. */
    public final List<Object> subscriptionOffers = null;
    private final OneTimeOffer oneTimeOffer;

    public ProductListing(String jsonText) throws JSONException {
        json = new JSONObject(jsonText);
        // A missing id or type gives an empty string here; the library's ProductDetails throws
        // IllegalArgumentException.
        productId = json.optString("productId");
        productType = json.optString("type");
        title = json.optString("title");
        description = json.optString("description");
        detailsToken = json.optString("skuDetailsToken");
        serializedDocId = json.optString("serializedDocid");
        // The library also parses subscriptionOfferDetails; here subscription offers stay null.
        JSONObject offer = json.optJSONObject("oneTimePurchaseOfferDetails");
        oneTimeOffer = offer == null ? null : new OneTimeOffer(offer.optString("formattedPrice"), offer.optString("offerIdToken"));
    }

    public OneTimeOffer getOneTimeOffer() {
        return oneTimeOffer;
    }

    public static final class OneTimeOffer {
        public final String formattedPrice;
        public final String offerToken;

        OneTimeOffer(String formattedPrice, String offerToken) {
            this.formattedPrice = formattedPrice;
            this.offerToken = offerToken;
        }
    }
}
