/*
 * Runs once the ads SDK reports that setup is done; it persists that fact, logs it and queues the
 * first interstitial load on the activity's UI thread.
 */
package app.tasks;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdController;
import analytics.Analytics;
import util.AppPrefs;

/**
 * Told when the ads SDK has finished setting up (kind 5): records it and loads an interstitial.
 */
public final class SetupCallback {
    public final AdController controller;
    public final int kind;
    public final AppCompatActivity activity;

    public SetupCallback(AdController controller, int kind, AppCompatActivity activity) {
        this.controller = controller;
        this.kind = kind;
        this.activity = activity;
    }

    public final void onInitialized() {
        // Persisted under ads_sdk_is_setup for any code that checks whether setup has happened.
        AppPrefs.putBoolean("ads_sdk_is_setup", true);
        Analytics.logEvent("initAdSDK_finish");
        // runOnUiThread runs the task at once on the UI thread and posts it there from any other
        // thread.
        activity.runOnUiThread(new AppTask(16, activity));
    }
}
