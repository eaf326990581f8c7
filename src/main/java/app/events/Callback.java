/*
 * Refreshable wrapper carrying a kind and an untyped target, so one class can be handed to any
 * listener that expects a Refreshable.
 */
package app.events;

import app.list.Refreshable;
import app.list.SortOptions;
import app.util.UiUtils;
import app.callback.DialogAction;

import com.lordabex.easyuninstaller.R;

/**
 * A callback bound to its target. Kinds 10 and 11 carry the list screen and the list view to the
 * row listeners, which read the target; kind 13 explains the sort options.
 */
public final class Callback implements Refreshable {
    public final int kind;
    public final Object target;

    public Callback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void refresh() {
        // Other kinds make refresh return without doing anything.
        if (kind == 13) {
            SortOptions options = (SortOptions) target;
            // The SortOptions' dialogHolder serves both as the dialog's activity and as the source
            // of its strings; DialogAction 25 closes the message when OK is pressed.
            UiUtils.showMessage(options.dialogHolder, options.dialogHolder.getString(R.string.sort_title),
                    options.dialogHolder.getString(R.string.sort_help), new DialogAction(25));
        }
    }
}
