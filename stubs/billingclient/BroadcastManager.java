// Stand-in for the Play Billing library's broadcast manager: purchase updates that
// ProxyBillingActivity broadcasts reach the client's updates listener while the client is connected.
package billingclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import billingapi.UpdatesListener;
import com.android.billingclient.api.Purchase;

public final class BroadcastManager extends BroadcastReceiver {
    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";

    public final Context context;
    public UpdatesListener listener;
    public boolean registered;

    public BroadcastManager(Context context, UpdatesListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void register() {
        if (!registered) {
            registered = true;
            context.registerReceiver(this, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int code = intent.getIntExtra("RESPONSE_CODE", 6);
        String message = intent.getStringExtra("DEBUG_MESSAGE");
        if (listener != null) {
            listener.f(BillingResults.fromResponse(message == null ? "" : message, code), Purchase.fromBundle(intent.getExtras()));
        }
    }

    public void destroy() {
        if (registered) {
            registered = false;
            context.unregisterReceiver(this);
        }
    }
}
