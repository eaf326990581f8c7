// Stand-in for AndroidX AppCompat's activity delegate: holds the support action bar of one
// activity and the window callback that menu events go through.
package compat;

import android.app.Activity;
import android.view.MenuInflater;

import actionbar.ActionBar;

public final class CompatDelegate {
    public final Object host;
    public final WindowCallback windowCallback;
    public ActionBar actionBar;
    public MenuInflater menuInflater;
    public CharSequence title;

    public CompatDelegate(Activity host) {
        this.host = host;
        this.title = host.getTitle();
        this.windowCallback = new WindowCallback(host);
    }

    /** Wraps the platform bar of the window, if the theme gives one. */
    public void initActionBar() {
        Activity activity = (Activity) host;
        if (actionBar == null && activity.getActionBar() != null) {
            actionBar = new WindowActionBar(activity);
        }
    }

    public void invalidateOptionsMenu() {
        ((Activity) host).invalidateOptionsMenu();
    }

    /** The window callback of the activity; a toolbar bar puts its menu callback here. */
    public static final class WindowCallback {
        public final Activity activity;
        public Object actionBarCallback;

        WindowCallback(Activity activity) {
            this.activity = activity;
        }
    }
}
