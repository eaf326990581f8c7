package app.list;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import analytics.Analytics;
import util.ThemeColors;
import com.lordabex.easyuninstaller.R;

import app.callback.DialogAction;
import androidx.appcompat.app.AppCompatActivity;
import app.uninstall.Uninstaller;
import app.util.UiUtils;

/**
 * Handles the long-press menu buttons. AppLongClickListener fills every field before showing the
 * dialog, and buttons are matched with equals.
 */
public final class AppMenuClickListener implements View.OnClickListener {
    public View anchorView;
    public AppInfo app;
    public Dialog menuDialog;
    public AppCompatActivity activity;

    public LinearLayout uninstallButton, detailsButton, launchButton, playButton;

    @Override
    public void onClick(View v) {
        String str0, str2;
        // The pressed background is applied to any clicked view, even one that matches no button.
        int bg = (ThemeColors.isDarkTheme() ? R.drawable.menu_item_pressed_dark : R.drawable.menu_item_pressed);
        v.setBackgroundResource(bg);

        AppCompatActivity act = this.activity;
        if (v.equals(this.uninstallButton)) {
            AppInfo app2 = this.app;
            Analytics.logEvent("uninstall_single");
            String pkg = app2.packageName;
            String name = pkg;
            // isSingle is raised only for the duration of this one uninstall call.
            Uninstaller.isSingle = true;
            Uninstaller.uninstall(act, name);
            Uninstaller.isSingle = false;
        } else if (v.equals(this.detailsButton)) {
            AppInfo app3 = this.app;
            Analytics.logEvent("details");
            String pkg2 = app3.packageName;
            // For example, package "com.example.app" gives the URI "package:com.example.app".
            str0 = "package:" + pkg2;
            Uri u = Uri.parse(str0);
            Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", u);
            act.startActivity(i);
        } else if (v.equals(this.launchButton)) {
            AppInfo app4 = this.app;
            Analytics.logEvent("launch");
            String pkg3 = app4.packageName;
            String name3 = pkg3;
            PackageManager pm = act.getPackageManager();
            Intent launchIntent = pm.getLaunchIntentForPackage(name3);
            // getLaunchIntentForPackage returns null for packages with no launchable activity, so
            // a message is shown instead.
            if (launchIntent != null) {
                act.startActivity(launchIntent);
            } else {
                String t = act.getString(R.string.cannot_launch);
                DialogAction cb = new DialogAction(25);
                UiUtils.showMessage(act, t, "", cb);
            }
        } else if (v.equals(this.playButton)) {
            AppInfo app5 = this.app;
            Analytics.logEvent("view_on_Google_Play");
            String pkg4 = app5.packageName;
            // Starting the intent throws when no app handles market: URIs. The exception is
            // swallowed so the menu still closes below.
            try {
                Intent i = new Intent("android.intent.action.VIEW");
                str2 = "market://details?id=" + pkg4;
                Uri u = Uri.parse(str2);
                i.setData(u);
                act.startActivity(i);
            } catch (Exception e2) {
            }
        }
        // Runs after every branch, including a click that matched no button.
        menuDialog.dismiss();
    }
}
