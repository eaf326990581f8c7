// Stand-in for the consent SDK's component: one per application, holding the consent
// information, the form cache and the form loader.
package app.ump;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class UmpInstance {
    private static UmpInstance instance;

    public final CachedProvider<ConsentStatus> consentStatusProvider;
    public final CachedProvider<FormHolder> formHolderProvider;
    public final CachedProvider<FormLoader> loaderProvider;

    private UmpInstance(final Activity activity) {
        final Context context = activity.getApplicationContext();
        final Executor background = Executors.newSingleThreadExecutor();
        formHolderProvider = new CachedProvider<>(() -> new FormHolder(activity, background));
        consentStatusProvider = new CachedProvider<>(() -> new ConsentStatus(context, background, formHolderProvider.get()));
        loaderProvider = new CachedProvider<>(FormLoader::new);
    }

    public static synchronized UmpInstance forActivity(Activity activity) {
        if (instance == null) {
            instance = new UmpInstance(activity);
        }
        return instance;
    }
}
