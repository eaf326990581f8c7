/*
 * Which fields are set depends on the constructor used, and each method needs the fields of its
 * role: pause needs activity and container, updateCount needs screen, and the bar methods need
 * activity. refresh decides its role by whether screen is set, so a helper built with a screen
 * never recolours the bars there.
 */
package prefs;

import android.app.Activity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordabex.easyuninstaller.R;

import app.list.AppListScreen;
import util.AppPrefs;

/**
 * One helper in three roles, by constructor: the main screen's container (paused with it), the
 * list's selection listener (shows the ticked count on the uninstall control), and a screen's
 * system-bar helper.
 */
public final class PrefsHelper {
    public Activity activity;
    public LinearLayout container;
    public AppListScreen screen;

    public PrefsHelper() {
    }

    public PrefsHelper(Activity activity, AppListScreen screen) {
        this.activity = activity;
        this.screen = screen;
    }

    public PrefsHelper(Activity activity) {
        this.activity = activity;
    }

    /** The keyboard does not outlive the paused screen. */
    public final void pause() {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The container's window token names the window whose keyboard is hidden; container must
        // be set before pause, or this throws NullPointerException.
        keyboard.hideSoftInputFromWindow(container.getWindowToken(), 0);
    }

    public final void updateCount(int count) {
        // The uninstall control's view must be a TextView here, or the cast throws.
        TextView label = (TextView) screen.secondaryList.progressOrContent;
        // The count fills the string's format argument; for example 3 puts 3 into the
        // uninstall_count text.
        label.setText(activity.getString(R.string.uninstall_count, count));
    }

    /** Shows the current count again, or for a bar helper, the bar colours. */
    public final void refresh() {
        // A non-null screen means the selection-listener role.
        if (screen != null) {
            updateCount(screen.state.checkedCount);
        } else {
            applyBarColors();
        }
    }

    public final void setUpBars() {
        // Clearing the translucent flags stops content from showing through the bars, so their
        // colours can be set.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    public final void applyBarColors() {
        AppPrefs.applyWindow(activity.getWindow());
    }
}
