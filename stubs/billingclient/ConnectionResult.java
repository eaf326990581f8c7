// Stand-in for the Play Billing library's BillingResult: response code b and a debug message.
package billingclient;

public final class ConnectionResult {
    public final int b;
    public final String debugMessage;

    public ConnectionResult(int responseCode, String debugMessage) {
        this.b = responseCode;
        this.debugMessage = debugMessage;
    }

    @Override
    public String toString() {
        return "Response code: " + b + ", Debug message: " + debugMessage;
    }
}
