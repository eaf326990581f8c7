// Stand-in for the consent SDK's request to load a form for an activity.
package app.ump;

import android.app.Activity;

import app.consent.api.CompletionListener;

public final class FormRequest {
    public final Activity activity;
    public final CompletionListener listener;
    public LoadedForm form;

    public FormRequest(Activity activity, CompletionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public UmpInstance component() {
        return UmpInstance.forActivity(activity);
    }
}
