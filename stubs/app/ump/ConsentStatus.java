// Stand-in for the consent SDK's ConsentInformation: consent status 0 unknown, 1 not required,
// 2 required, 3 obtained, as an info update sets it.
package app.ump;

import android.content.Context;

import java.util.concurrent.Executor;

import app.consent.api.ConsentInfoHolder;
import app.consent.api.RequestStatus;
import app.requests.RequestLoader;

public final class ConsentStatus {
    public final Object lock = new Object();
    public final RequestLoader loader;
    public final FormHolder formCache;
    public ConsentInfoHolder infoHolder;
    public boolean requested;
    public boolean retryInProgress;
    /**
     * No method of this stub sets the status or requested, as the SDK's requestConsentInfoUpdate
     * and reset are absent; only direct writes to these fields change them.
     */
    public volatile int consentStatus;
    public volatile RequestStatus requirementStatus = RequestStatus.UNKNOWN;

    public ConsentStatus(Context context, Executor backgroundExecutor, FormHolder formCache) {
        this.loader = new RequestLoader(context, backgroundExecutor, this);
        this.formCache = formCache;
    }

    public boolean canRequestAds() {
        return consentStatus == 1 || consentStatus == 3;
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    public RequestStatus getRequirementStatus() {
        return requirementStatus;
    }

    public boolean consentInfoUpdateHasBeenCalled() {
        synchronized (lock) {
            return requested;
        }
    }

    public void setRetryRequestInProgress(boolean inProgress) {
        synchronized (lock) {
            retryInProgress = inProgress;
        }
    }

    public boolean retryRequestIsInProgress() {
        synchronized (lock) {
            return retryInProgress;
        }
    }
}
