// Stand-in for the Play Billing library's BillingFlowParams.
package billingapi;

public final class FlowParams {
    public final int kind;
    public boolean hasPackageName;
    public String accountId;
    public String profileId;
    public Object updateParams;
    public Object legacyDetails;
    public boolean offerPersonalized;
    public Object productParamsList;

    public FlowParams(int kind) {
        this.kind = kind;
    }

    public String getAccountId() {
        return accountId;
    }
}
