// Stand-in for the consent SDK's form-load failure listener (kind 21): the flow completes
// without a form.
package app.callbacks;

import app.consent.api.CompletionListener;
import app.consent.error.ConsentError;

public final class ErrorListener {
    public final int kind;
    public final CompletionListener listener;

    public ErrorListener(int kind, CompletionListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    public void onError(ConsentError error) {
        listener.onComplete();
    }
}
