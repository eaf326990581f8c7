// Stand-in for the Play Billing library's client builder settings.
package billingclient;

public final class BillingClientParams {
    public boolean pendingPurchases;
    public boolean prepaidPlans;
}
