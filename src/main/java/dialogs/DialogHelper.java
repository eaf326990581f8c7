package dialogs;

import android.app.Activity;

import app.util.UiUtils;
import callbacks.DialogCallback;

public final class DialogHelper {
    private DialogHelper() {
    }

    /** Shows a hint with an OK button that runs the callback. */
    public static void showHint(Activity activity, String message, String title, DialogCallback callback) {
        UiUtils.showMessage(activity, title, message, callback);
    }
}
