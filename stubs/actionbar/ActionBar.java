// Stand-in for AndroidX AppCompat's ActionBar: forwards to the platform action bar of an activity.
package actionbar;

import android.app.Activity;

public abstract class ActionBar {
    protected final Activity activity;

    protected ActionBar(Activity activity) {
        this.activity = activity;
    }

    private android.app.ActionBar bar() {
        return activity.getActionBar();
    }

    public void resetDisplayOptions() {
        bar().setDisplayOptions(0);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        bar().setDisplayHomeAsUpEnabled(enabled);
    }

    public void setDisplayShowHomeEnabled(boolean enabled) {
        bar().setDisplayShowHomeEnabled(enabled);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        bar().setHomeButtonEnabled(enabled);
    }

    public void enableHomeButton() {
        bar().setHomeButtonEnabled(true);
    }

    public void showTitle() {
        bar().setDisplayShowTitleEnabled(true);
    }

    /** Called when another bar replaces this one. */
    public void release() {
    }
}
