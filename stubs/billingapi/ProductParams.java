// Stand-in for the Play Billing library's ProductDetailsParams.
package billingapi;

import com.google.android.gms.internal.measurement.X1_2;

public final class ProductParams {
    public final ProductListing product;
    public final String offerToken;

    public ProductParams(X1_2 builder) {
        // No checks here; the library's builder throws when product details are missing.
        this.product = (ProductListing) builder.x;
        this.offerToken = (String) builder.y;
    }
}
