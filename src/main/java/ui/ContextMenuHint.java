/*
 * Keeps the main screen for the long-press menu hint and hands itself to a DispatchRunnable to
 * show it; as the dialog callback, any button it receives simply dismisses the dialog.
 */
package ui;

import android.content.DialogInterface;

import app.compat.DispatchRunnable;
import app.sort.SortSource;
import callbacks.DialogCallback;
import com.lordabex.easyuninstaller.activities.MainActivity;

/**
 * The one-time hint about the long-press menu.
 */
public final class ContextMenuHint implements SortSource, DialogCallback {
    public final MainActivity activity;

    public ContextMenuHint(MainActivity activity) {
        this.activity = activity;
    }

    /** Shows the hint unless it was shown before. */
    public final void show() {
        // run() is called directly, so the dispatch happens at once on the calling thread rather
        // than being posted.
        new DispatchRunnable(activity, 12, this).run();
    }

    /** The hint's OK button closes it. */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
