/*
 * Handles a tap on a row of the app context menu. The tapped view is compared with the stored row
 * views to choose one action for the app last set by the long-click listener: uninstall it, open
 * the system app-details screen, launch it or open its store page. The menu dialog is dismissed
 * after every tap, including a tap that matches no row.
 */
package app.list;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import analytics.Analytics;
import util.ThemeColors;
import com.lordabex.easyuninstaller.R;

import app.callback.DialogAction;
import androidx.appcompat.app.AppCompatActivity;
import app.uninstall.Uninstaller;
import app.util.UiUtils;

public final class AppMenuClickListener implements View.OnClickListener {
    public View anchorView;
    public AppInfo app;
    public Dialog menuDialog;
    public AppCompatActivity activity;

    public LinearLayout uninstallButton, detailsButton, launchButton, playButton;

    @Override
    public void onClick(View v) {
        int bg = (ThemeColors.isDarkTheme() ? R.drawable.menu_item_pressed_dark : R.drawable.menu_item_pressed);
        // The pressed drawable is set first, so it shows even on a tap that matches no row.
        v.setBackgroundResource(bg);

        if (v.equals(this.uninstallButton)) {
            Analytics.logEvent("uninstall_single");
            // The isSingle flag is raised only around this call and cleared right after it
            // returns.
            Uninstaller.isSingle = true;
            Uninstaller.uninstall(activity, app.packageName);
            Uninstaller.isSingle = false;
        } else if (v.equals(this.detailsButton)) {
            Analytics.logEvent("details");
            Uri uri = Uri.parse("package:" + app.packageName);
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
            activity.startActivity(intent);
        } else if (v.equals(this.launchButton)) {
            Analytics.logEvent("launch");
            PackageManager pm = activity.getPackageManager();
            // This returns null for a package with no launch entry, in which case a message is
            // shown instead.
            Intent launchIntent = pm.getLaunchIntentForPackage(app.packageName);
            if (launchIntent != null) {
                activity.startActivity(launchIntent);
            } else {
                String title = activity.getString(R.string.cannot_launch);
                UiUtils.showMessage(activity, title, "", new DialogAction(25));
            }
        } else if (v.equals(this.playButton)) {
            Analytics.logEvent("view_on_Google_Play");
            // Any failure to start the store intent, such as no app handling market links, is
            // ignored.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + app.packageName));
                activity.startActivity(intent);
            } catch (Exception e) {
            }
        }
        menuDialog.dismiss();
    }
}
