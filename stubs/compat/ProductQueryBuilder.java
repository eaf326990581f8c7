// Stand-in for the Play Billing library's QueryProductDetailsParams builder.
package compat;

import com.google.android.gms.internal.play_billing.f_2;

public final class ProductQueryBuilder {
    public f_2 productList;
}
