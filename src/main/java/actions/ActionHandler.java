/*
 * Wraps an activity and a kind in a Runnable whose run finishes that activity, so closing can be
 * posted as a task.
 */
package actions;

import android.app.Activity;

/**
 * An action on an activity; kind 15 closes it.
 */
public final class ActionHandler implements Runnable {
    public final int kind;
    public final Activity activity;

    public ActionHandler(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
