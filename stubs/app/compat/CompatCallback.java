// Stand-in for the consent SDK's retry failure listener (kind 28): the retry is over.
package app.compat;

import app.consent.api.ConsentFormCallback;
import app.consent.error.ConsentError;
import app.ump.ConsentStatus;

public final class CompatCallback implements ConsentFormCallback {
    public final int kind;
    public final ConsentStatus status;

    public CompatCallback(int kind, ConsentStatus status) {
        this.kind = kind;
        this.status = status;
    }

    @Override
    public void onConsentError(ConsentError error) {
        status.setRetryRequestInProgress(false);
    }
}
