/*
 * Decides whether to offer the app named by PACKAGE. If the app is installed, that fact is only
 * recorded in the preferences; otherwise a yes/no dialog offers it. Accepting goes through open,
 * which starts an installed app by its launcher intent or else falls back to its store page, so
 * open also serves callers with other package names.
 */
package promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import util.AppPrefs;
import com.lordabex.easyuninstaller.R;

import app.util.UiUtils;

/**
 * The file transfer app: the offer after an uninstall, and opening it.
 */
public final class FileTransferLauncher {
    public static final String PACKAGE = "com.example.filetransferapp";

    private FileTransferLauncher() {
    }

    /**
     * Offers the file transfer app. Once it is installed, that is recorded, which also stops its
     * promo, and nothing is offered.
     */
    public static void offer(final Activity activity) {
        try {
            // getPackageInfo throws NameNotFoundException for a missing package, so reaching the
            // next line means the app is installed.
            activity.getPackageManager().getPackageInfo(PACKAGE, 0);
            AppPrefs.putBoolean("FileTransferAppAlreadyInstalled", true);
            return;
        } catch (PackageManager.NameNotFoundException notInstalled) {
            // Not installed: offer it below.
        }
        // No flag is written on this path, so every later call checks again and may show the
        // dialog again.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.promo_title)
                .setMessage(R.string.promo_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        open(activity, PACKAGE);
                    }
                })
                .setNegativeButton(R.string.no_thanks, null)
                .show();
    }

    /** Opens the app, or its store page when it is not installed. */
    public static void open(Activity activity, String packageName) {
        // The launch intent is null both when the package is absent and when it has no launcher
        // activity; either case goes to the store page.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            activity.startActivity(launch);
        } else {
            UiUtils.openStorePage(activity, packageName);
        }
    }
}
