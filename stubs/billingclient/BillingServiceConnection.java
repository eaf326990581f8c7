// Stand-in for the Play Billing library's service connection: on connect it asks the service
// what it supports, listens for purchase updates and reports the setup result.
package billingclient;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.s_2;

import ump.SetupCallback;

public final class BillingServiceConnection implements ServiceConnection {
    public final BillingConnection client;
    public final Object lock = new Object();
    public SetupCallback listener;
    public boolean disconnected;

    public BillingServiceConnection(BillingConnection client, SetupCallback listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        s_2.d("BillingClient", "Billing service connected.");
        BillingService service = (BillingService) binder.queryLocalInterface(BillingService.DESCRIPTOR);
        String packageName = client.context.getPackageName();
        ConnectionResult result;
        if (service != null && service.isBillingSupported(3, packageName, "inapp") == 0) {
            client.service = service;
            boolean modern = service.isBillingSupported(17, packageName, "inapp") == 0;
            client.subscriptionsSupported = service.isBillingSupported(3, packageName, "subs") == 0;
            client.extraParamsSupported = modern;
            client.multiItemSupported = modern;
            client.productDetailsSupported = modern;
            client.pendingPurchasesSupported = modern;
            client.pendingSubscriptionsSupported = modern;
            client.offerTokensSupported = modern;
            client.api15Supported = modern;
            client.l = modern;
            client.connectionState = 2;
            client.broadcastManager.register();
            result = BillingResults.ok;
        } else {
            client.connectionState = 0;
            result = BillingResults.serviceUnavailable;
        }
        SetupCallback callback;
        synchronized (lock) {
            callback = disconnected ? null : listener;
        }
        if (callback != null) {
            callback.onSetupFinished(result);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Unlike the Play Billing library, which calls the state listener's
        // onBillingServiceDisconnected here, this stub does not tell the setup listener of the
        // disconnect.
        s_2.e("BillingClient", "Billing service disconnected.");
        client.service = null;
        client.connectionState = 0;
        client.broadcastManager.destroy();
    }
}
