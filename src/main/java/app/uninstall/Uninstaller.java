/*
 * Static helper that launches the system uninstall dialog for one package and lets the calling
 * activity learn the outcome.
 */
package app.uninstall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the system uninstall of a package; its result comes back under request code 1.
 */
public final class Uninstaller {
    /** Raised by the row menu while it uninstalls its one app. */
    public static boolean isSingle;

    private Uninstaller() {
    }

    public static void uninstall(Activity activity, String packageName) {
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, Uri.parse("package:" + packageName));
        // EXTRA_RETURN_RESULT asks the uninstaller to report success or failure back to
        // onActivityResult.
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        activity.startActivityForResult(intent, 1);
    }
}
