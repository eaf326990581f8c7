// Stand-in for the consent SDK's info update. No consent server is reached: the update finds
// that consent is not required (status 1) and reports success on the main thread.
package app.util;

import android.app.Activity;

import app.consent.api.ConsentFormCallback;
import app.consent.api.ConsentInfoHolder;
import app.consent.api.ConsentListener;
import app.consent.api.RequestStatus;
import app.requests.RequestLoader;
import app.ump.UmpMain;

public final class ConsentInfoTask implements Runnable {
    public final RequestLoader loader;
    public final Activity activity;
    public final ConsentInfoHolder params;
    public final ConsentListener onSuccess;
    public final ConsentFormCallback onFailure;
    public final int attempts;
    public final int kind;

    public ConsentInfoTask(RequestLoader loader, Activity activity, ConsentInfoHolder params,
            ConsentListener onSuccess, ConsentFormCallback onFailure, int attempts, int kind) {
        this.loader = loader;
        this.activity = activity;
        this.params = params;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.attempts = attempts;
        this.kind = kind;
    }

    @Override
    public void run() {
        loader.status.consentStatus = 1;
        loader.status.requirementStatus = RequestStatus.NOT_REQUIRED;
        UmpMain.handler.post(new Runnable() {
            @Override
            public void run() {
                onSuccess.onConsentReady();
            }
        });
    }
}
