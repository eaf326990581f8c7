// Stand-in for AndroidX AppCompat's toolbar action bar: installs the toolbar as the platform
// action bar, so its up arrow reaches onOptionsItemSelected(android.R.id.home).
package compat;

import actionbar.ActionBar;
import android.widget.Toolbar;

public final class ToolbarActionBar extends ActionBar {
    public final Toolbar toolbar;
    public final Object menuCallback;

    public ToolbarActionBar(Toolbar toolbar, CharSequence title, CompatDelegate.WindowCallback windowCallback) {
        super(windowCallback.activity);
        this.toolbar = toolbar;
        this.menuCallback = windowCallback.activity;
        toolbar.setTitle(title);
        windowCallback.activity.setActionBar(toolbar);
    }

    @Override
    public void release() {
        activity.setActionBar(null);
    }
}
