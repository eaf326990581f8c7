// Stand-in for the Play Billing library's ProxyBillingActivity: starts the store's purchase
// screen from the buy intent and broadcasts its answer to the client.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import billingclient.BroadcastManager;

public class ProxyBillingActivity extends Activity {
    private static final int REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        try {
            startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException | RuntimeException e) {
            Intent answer = new Intent();
            answer.putExtra("RESPONSE_CODE", 6);
            answer.putExtra("DEBUG_MESSAGE", "An internal error occurred.");
            reportAndFinish(answer);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            Intent answer = data != null ? data : new Intent().putExtra("RESPONSE_CODE", resultCode == RESULT_CANCELED ? 1 : 6);
            reportAndFinish(answer);
        }
    }

    private void reportAndFinish(Intent answer) {
        Intent update = new Intent(BroadcastManager.ACTION).setPackage(getPackageName());
        update.putExtras(answer);
        sendBroadcast(update);
        finish();
    }
}
