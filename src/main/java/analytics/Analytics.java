/*
 * Static helpers that send events to Firebase Analytics through the application instance, either
 * bare or with a single duration parameter.
 */
package analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lordabex.easyuninstaller.App;

/**
 * The app's analytics events.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void logEvent(String event) {
        FirebaseAnalytics.getInstance(App.instance).logEvent(event, null);
    }

    /** Reports the milliseconds from start to end under the event name. */
    public static void logTiming(long start, long end, String event) {
        Bundle params = new Bundle();
        // The elapsed time; for example start 1000 and end 1250 give value 250, and a start after
        // the end gives a negative value.
        params.putLong("value", end - start);
        FirebaseAnalytics.getInstance(App.instance).logEvent(event, params);
    }
}
