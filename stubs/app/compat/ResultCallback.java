// Stand-in for the consent SDK's retry success listener (kind 24): the retry is over.
package app.compat;

import app.consent.api.ConsentListener;
import app.ump.ConsentStatus;

public final class ResultCallback implements ConsentListener {
    public final int kind;
    public final ConsentStatus status;

    public ResultCallback(int kind, ConsentStatus status) {
        this.kind = kind;
        this.status = status;
    }

    @Override
    public void onConsentReady() {
        status.setRetryRequestInProgress(false);
    }
}
