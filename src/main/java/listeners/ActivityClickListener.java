/*
 * One click listener class for several settings buttons, told apart by the kind given at
 * construction.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import util.AppPrefs;
import com.lordabex.easyuninstaller.activities.PurchaseActivity;
import com.lordabex.easyuninstaller.activities.SettingsActivity;

/**
 * The settings screen's buttons: kind 0 the light theme, 1 the dark theme, 2 remove ads.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int kind;

    public ActivityClickListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // Kind 2 only opens the purchase screen and leaves the theme alone.
        if (kind == 2) {
            activity.startActivity(new Intent(activity, PurchaseActivity.class));
            return;
        }
        // Kind 1 stores true; kind 0, and any other kind but 2, stores false.
        AppPrefs.putBoolean("dark_theme", kind == 1);
        // The preference is written first, then the screen recolours itself.
        activity.applyThemeColors();
    }
}
