// Stand-in for the Play Billing library's PendingPurchasesParams.
package billingapi;

public final class PendingPurchaseSettings {
    public final boolean oneTimeProducts;
    public final boolean prepaidPlans;

    public PendingPurchaseSettings(boolean oneTimeProducts, boolean prepaidPlans) {
        this.oneTimeProducts = oneTimeProducts;
        this.prepaidPlans = prepaidPlans;
    }
}
