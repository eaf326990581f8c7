// Stand-in for the Play Billing library's fixed results, with the library's response codes.
package billingclient;

public final class BillingResults {
    public static final ConnectionResult ok = new ConnectionResult(0, "");
    public static final ConnectionResult serviceUnavailable = new ConnectionResult(3, "Billing service unavailable on device.");
    public static final ConnectionResult alreadyConnecting = new ConnectionResult(5, "Client is already in the process of connecting to billing service.");
    public static final ConnectionResult clientClosed = new ConnectionResult(5, "Client was already closed and can't be reused.");
    public static final ConnectionResult disconnected = new ConnectionResult(-1, "Service connection is disconnected.");
    public static final ConnectionResult timedOut = new ConnectionResult(-3, "Timeout communicating with service.");
    public static final ConnectionResult error = new ConnectionResult(6, "An internal error occurred.");
    public static final ConnectionResult invalidProductType = new ConnectionResult(5, "Invalid product type.");
    public static final ConnectionResult invalidPurchaseToken = new ConnectionResult(5, "Invalid purchase token.");
    public static final ConnectionResult listenerMissing = new ConnectionResult(5, "No purchases updated listener.");
    public static final ConnectionResult acknowledgeUnsupported = new ConnectionResult(-2, "Acknowledging purchases is not supported.");
    public static final ConnectionResult productDetailsUnsupported = new ConnectionResult(-2, "Product details are not supported.");
    public static final ConnectionResult extraParamsUnsupported = new ConnectionResult(-2, "Extra params for the buy intent are not supported.");
    public static final ConnectionResult multiItemUnsupported = new ConnectionResult(-2, "Multi-item purchases are not supported.");
    public static final ConnectionResult offerTokensUnsupported = new ConnectionResult(-2, "Offer tokens are not supported.");
    public static final ConnectionResult subscriptionsUnsupported = new ConnectionResult(-2, "Subscriptions are not supported.");

    private BillingResults() {
    }

    public static ConnectionResult fromResponse(String debugMessage, int responseCode) {
        return new ConnectionResult(responseCode, debugMessage);
    }
}
