// Stand-in for Firebase Analytics: events are recorded and logged in process while collection
// is on; nothing is uploaded.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final MeasurementClient measurement = new MeasurementClient();

    /**
     * The context is ignored in this stub, while Firebase Analytics builds its instance from the
     * context it is given.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        measurement.record(name, params);
    }
}
