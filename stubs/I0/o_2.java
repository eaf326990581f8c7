// Stand-in for the Play Billing library's QueryProductDetailsParams.
package I0;

import com.google.android.gms.internal.play_billing.f_2;

import compat.ProductQueryBuilder;

public final class o_2 {
    public final f_2 productList;

    public o_2(ProductQueryBuilder builder) {
        this.productList = builder.productList;
    }
}
