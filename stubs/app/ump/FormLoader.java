// Stand-in for the consent SDK's form loader. No consent form server is reached here: a load
// fails with "no form", and showing completes at once, as a dismissed form would.
package app.ump;

import android.app.Activity;

import app.callbacks.ErrorListener;
import app.consent.api.CompletionListener;

public final class FormLoader {
    public void load(FormRequest request, ErrorListener errorListener) {
        errorListener.onError(new UmpError("No available form can be built.", 3).toError());
    }

    public void show(Activity activity, CompletionListener listener) {
        UmpMain.handler.post(new ResultRunnable(listener, 0));
    }
}
