/*
 * Runnable that puts three unrelated jobs behind a kind switch, so each can be posted to a thread
 * or handler with just one target. Kind 14 builds AppInfo entries from the package manager,
 * carries ticks over from ListState.checked, sorts them by the footer's sort settings and passes
 * the list to a DispatchRunnable on the UI thread. Kind 15 changes the purchase screen's views,
 * and every other kind hands the activity to AdController.
 */
package app.tasks;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.lordabex.easyuninstaller.R;
import com.lordabex.easyuninstaller.activities.PurchaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import app.ads.AdController;
import app.ads.AdLoaderHolder;
import app.compat.DispatchRunnable;
import app.list.AppInfo;
import app.list.AppListScreen;
import app.list.ListState;

/**
 * Runs one of three actions chosen by kind: 14 loads the installed apps of the list screen on the
 * calling thread and hands them to the UI thread, 15 shows a completed purchase, 16 loads an
 * interstitial once the ads SDK is set up.
 */
public final class AppTask implements Runnable {
    public final int kind;
    public final Object target;

    public AppTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 14: {
                AppListScreen screen = (AppListScreen) target;
                ListState state = screen.state;
                PackageManager pm = screen.activity.getPackageManager();
                List<AppInfo> apps = new ArrayList<>();
                // Flags 0 asks for the installed applications without extra metadata.
                for (ApplicationInfo info : pm.getInstalledApplications(0)) {
                    AppInfo app = new AppInfo();
                    app.packageName = info.packageName;
                    app.label = String.valueOf(info.loadLabel(pm));
                    app.applicationInfo = info;
                    // FLAG_SYSTEM is set for apps in the system image; a set bit gives isSystemApp
                    // true.
                    app.isSystemApp = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    app.isEnabled = true;
                    app.searchText = "";
                    // A tick survives a reload for as long as the app stays installed.
                    app.isChecked = Boolean.TRUE.equals(state.checked.get(info.packageName));
                    // The size is the APK file's length in bytes; a null sourceDir gives 0, and
                    // File.length also returns 0 for a file that does not exist.
                    app.dataSize = info.sourceDir == null ? 0L : new File(info.sourceDir).length();
                    try {
                        // A second lookup per package supplies the install and update times, which
                        // ApplicationInfo does not hold.
                        PackageInfo packageInfo = pm.getPackageInfo(info.packageName, 0);
                        app.lastUpdateTime = packageInfo.lastUpdateTime;
                        app.installTime = packageInfo.firstInstallTime;
                    } catch (PackageManager.NameNotFoundException e) {
                        // Removed while the list loaded: the times stay 0.
                    }
                    apps.add(app);
                }
                // The footer's current sort choice is copied into AppInfo's static fields just
                // before sorting; being static, they are shared by every AppInfo list.
                AppInfo.sortMode = screen.footerViews.options.sortBy;
                AppInfo.sortReverse = screen.footerViews.options.reverse;
                Collections.sort(apps);
                // The list is built on the calling thread, but views may change only on the UI
                // thread, so DispatchRunnable kind 11 carries the result there.
                screen.activity.runOnUiThread(new DispatchRunnable(screen, 11, apps));
                return;
            }
            // This case changes views, so it must run on the UI thread: the purchase button goes
            // and the done message shows.
            case 15: {
                PurchaseActivity activity = (PurchaseActivity) target;
                activity.purchaseButton.setVisibility(View.GONE);
                activity.fourthTextView.setText(R.string.purchase_done);
                return;
            }
            // Kind 16 and any other kind land here; the target must be an AppCompatActivity, and
            // the shared loader from AdLoaderHolder is used.
            default: {
                AppCompatActivity activity = (AppCompatActivity) target;
                AdController.tryShowAd(activity, AdLoaderHolder.INSTANCE.loader);
            }
        }
    }
}
