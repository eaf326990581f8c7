// Stand-in for the consent SDK's consent-info requester: where info updates run, and the
// consent information they update.
package app.requests;

import android.content.Context;

import java.util.concurrent.Executor;

import app.ump.ConsentStatus;

public final class RequestLoader {
    public final Context context;
    public final Executor backgroundExecutor;
    public final ConsentStatus status;

    public RequestLoader(Context context, Executor backgroundExecutor, ConsentStatus status) {
        this.context = context;
        this.backgroundExecutor = backgroundExecutor;
        this.status = status;
    }
}
