// Stand-in for AndroidX AppCompat's window decor action bar.
package compat;

import android.app.Activity;

import actionbar.ActionBar;

public final class WindowActionBar extends ActionBar {
    public WindowActionBar(Activity activity) {
        super(activity);
    }
}
