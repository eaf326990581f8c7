// Stand-in for AndroidX AppCompat's AppCompatActivity: a plain platform Activity whose support
// action bar hands on to the platform's own (Activity.setActionBar).
package androidx.appcompat.app;

import android.app.Activity;

import actionbar.ActionBar;
import androidx.appcompat.widget.Toolbar;
import compat.CompatDelegate;
import compat.ToolbarActionBar;

public class AppCompatActivity extends Activity {
    private CompatDelegate delegate;

    public Object getDelegate() {
        if (delegate == null) {
            delegate = new CompatDelegate(this);
        }
        return delegate;
    }

    public ActionBar getSupportActionBar() {
        CompatDelegate d = (CompatDelegate) getDelegate();
        d.initActionBar();
        return d.actionBar;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        CompatDelegate d = (CompatDelegate) getDelegate();
        // AppCompat throws IllegalStateException when the window decor already supplies an action
        // bar; this stub never checks.
        if (d.actionBar != null) {
            d.actionBar.release();
        }
        d.actionBar = toolbar == null ? null : new ToolbarActionBar(toolbar, getTitle(), d.windowCallback);
        d.invalidateOptionsMenu();
    }
}
