/*
 * Decides whether ads may load, based on user consent, an ad-free preference and a request rate
 * limit, and shares that state app-wide through the INSTANCE singleton. onConsentUpdated records a
 * consent result under a semaphore and switches analytics collection on or off. It then either
 * sets up the ad SDK or opens the purchase screen. initAdSdk runs setup on a new thread until the
 * ads_sdk_is_setup flag is stored, and after that posts a task to the UI thread. tryShowAd lets an
 * AdRequester load only while fewer than 24 requests have been counted in the current window.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adlib.RequestCounter;
import androidx.appcompat.app.AppCompatActivity;
import app.compat.DispatchRunnable;
import app.consent.ConsentState;
import analytics.Analytics;
import util.AppPrefs;
import app.tasks.AppTask;
import app.tasks.SetupCallback;
import app.ui.MainActivityAction;

import com.google.firebase.analytics.CollectionSwitchTask;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.MeasurementClient;
import com.lordabex.easyuninstaller.activities.MainActivity;
import com.lordabex.easyuninstaller.activities.PurchaseActivity;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdController {
    public static final AdController INSTANCE = new AdController();

    public final AtomicBoolean consentGiven = new AtomicBoolean(false);
    public final AtomicBoolean purchased = new AtomicBoolean(false);
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    /** Whether this build shows ads at all. */
    public static final Config config = new Config();

    public boolean tagged = false;

    /**
     * Counts ad requests per time window. Its count and windowStart are read and written only
     * while its own lock is held.
     */
    public final RequestCounter rateLimiter = new RequestCounter(4);

    @Nullable
    public MainActivity mainActivity = null;

    /**
     * Held while onConsentUpdated writes the consent fields, so they change together as one step.
     */
    public final Semaphore lock = new Semaphore(1);

    public static void tryShowAd(@NonNull final Context context, @NonNull final AdRequester adRequester) {
        final AdController instance = INSTANCE;
        final RequestCounter counter = instance.rateLimiter;
        counter.lock.acquireUninterruptibly();
        // Start a new counting window once the current one has expired
        if (AppPrefs.now() - counter.windowStart > 1800L) {
            counter.count = 0;
            counter.windowStart = AppPrefs.now();
        }
        final int count = counter.count;
        counter.lock.release();
        // Example: with count at 23 the request goes ahead and count becomes 24. The next call in
        // the same window is refused until more than 1800 units of AppPrefs.now() have passed.
        if (count < 24 && instance.isAdAllowed()) {
            adRequester.requestAd(context);
            final RequestCounter updated = instance.rateLimiter;
            updated.lock.acquireUninterruptibly();
            updated.count++;
            updated.lock.release();
        }
    }

    public final void onConsentUpdated(@NonNull final AppCompatActivity activity, @NonNull final ConsentState info) {
        lock.acquireUninterruptibly();

        loading.set(false);
        initialized.set(true);

        tagged = info.tagged;
        consentGiven.set(info.adsConsented);
        purchased.set(info.status != 3);

        lock.release();

        // Analytics collection is enabled exactly when the consent result does not disable it.
        final Boolean enabled = !info.collectionDisabled;
        final MeasurementClient measurement = FirebaseAnalytics.getInstance(MainActivity.appContext).measurement;
        measurement.runTask(new CollectionSwitchTask(measurement, enabled, 2));

        if (isAdAllowed()) {
            initAdSdk(activity);
        } else if (info.status == 0) {
            activity.startActivity(new Intent(activity, PurchaseActivity.class));
        }

        // If the SDK was set up earlier, the registered MainActivity, when there is one, is
        // notified on its UI thread.
        if (AppPrefs.getBoolean("ads_sdk_is_setup")) {
            final MainActivity main = mainActivity;
            if (main != null) {
                main.runOnUiThread(new MainActivityAction(main, 0));
            }
        }
    }

    public final void initAdSdk(@NonNull final AppCompatActivity activity) {
        if (isAdAllowed()) {
            // The stored setup flag chooses between first-time setup on a new thread and a task on
            // the UI thread.
            if (!AppPrefs.getBoolean("ads_sdk_is_setup")) {
                final SetupCallback callback = new SetupCallback(this, 5, activity);
                Analytics.logEvent("initAdSDK");
                final DispatchRunnable setup = new DispatchRunnable(activity, 14, callback);
                new Thread(setup).start();
            } else {
                activity.runOnUiThread(new AppTask(16, activity));
            }
        }
    }

    /**
     * Ads need stored consent and no ad_free preference; the purchased flag is not checked here.
     */
    public final boolean isAdAllowed() {
        return consentGiven.get() && !AppPrefs.getBoolean("ad_free");
    }

    public static final class Config {
        public boolean enabled = true;
    }

}
