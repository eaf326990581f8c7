// Stand-in for the Play Billing library's BillingClient: the connection to the Play Store's
// billing service (found by the intent MainActivity binds), what that service supports, and the
// running of service calls with a time limit.
package billingclient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.internal.play_billing.M0_2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import billingapi.PendingPurchaseSettings;
import billingapi.UpdatesListener;

public final class BillingConnection {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int connectionState;
    public final Context context;
    public final String libraryVersion = "7.1.1";
    public final Handler workHandler = new Handler(Looper.getMainLooper());
    public final PendingPurchaseSettings pendingPurchaseSettings;
    public BroadcastManager broadcastManager;
    public BillingServiceConnection serviceConnection;
    public BillingService service;
    public ExecutorService executor;

    public boolean subscriptionsSupported;
    public boolean extraParamsSupported;
    public boolean multiItemSupported;
    public boolean productDetailsSupported;
    public boolean pendingPurchasesSupported;
    public boolean pendingSubscriptionsSupported;
    public boolean offerTokensSupported;
    public boolean api15Supported;
    public boolean alternativeBillingEnabled;
    /** Acknowledging purchases is supported. */
    public boolean l;

    public BillingConnection(BillingClientParams params, Context context, UpdatesListener listener) {
        this.context = context;
        this.pendingPurchaseSettings = new PendingPurchaseSettings(params.pendingPurchases, params.prepaidPlans);
        this.broadcastManager = new BroadcastManager(context, listener);
    }

    public boolean isReady() {
        return connectionState == 2 && service != null && serviceConnection != null;
    }

    public void logSuccess(M0_2 event) {
        Log.d("BillingClient", event.toString());
    }

    public void logFailure(M0_2 event) {
        Log.w("BillingClient", event.toString());
    }

    /**
     * Runs the call on the client's executor. When it has not finished within the time limit it is
     * cancelled and onTimeout runs on the handler. Null when the call could not be scheduled.
     */
    public Future submitTask(Callable call, long timeoutMillis, final Runnable onTimeout, Handler handler) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(2);
        }
        final Future future;
        try {
            future = executor.submit(call);
        } catch (Exception e) {
            Log.w("BillingClient", "Async task throws exception!", e);
            return null;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    Log.w("BillingClient", "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }
        }, (long) (timeoutMillis * 0.95));
        return future;
    }

    /** The result of a call that could not be scheduled. */
    public ConnectionResult d() {
        return connectionState == 0 || connectionState == 3 ? BillingResults.disconnected : BillingResults.error;
    }

    /** Hands a failed purchase flow to the updates listener. */
    public void deliverResult(ConnectionResult result) {
        broadcastManager.listener.f(result, null);
    }
}
