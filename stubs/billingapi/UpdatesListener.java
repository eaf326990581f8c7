// Stand-in for the Play Billing library's PurchasesUpdatedListener.
package billingapi;

import java.util.List;

import billingclient.ConnectionResult;

public interface UpdatesListener {
    void f(ConnectionResult result, List purchases);
}
