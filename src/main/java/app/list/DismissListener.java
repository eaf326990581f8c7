/*
 * Resets a long-pressed row to the theme background once its context menu closes; anchorView must
 * already be set before the dialog is dismissed.
 */
package app.list;

import android.content.DialogInterface;

import util.ThemeColors;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final AppMenuClickListener owner;

    public DismissListener(AppMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AppMenuClickListener menuListener = this.owner;
        int bg = ThemeColors.getBackgroundColor();
        menuListener.anchorView.setBackgroundColor(bg);
    }
}
