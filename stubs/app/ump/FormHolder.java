// Stand-in for the consent SDK's form cache: the loaded form, its loader, and where follow-up
// work runs.
package app.ump;

import android.app.Activity;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class FormHolder {
    public final AtomicReference<LoadedForm> formRef = new AtomicReference<>();
    public final AtomicReference<FormLoader> loaderRef = new AtomicReference<>();
    public final CachedProvider<FormRequest> requestProvider;
    public final Executor executor;

    public FormHolder(final Activity activity, Executor executor) {
        this.executor = executor;
        this.requestProvider = new CachedProvider<>(() -> new FormRequest(activity, null));
    }
}
