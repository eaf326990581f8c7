/*
 * Handles taps for two kinds of rows, chosen by the constructor: app list rows and item-dialog
 * rows. For an app row, it flips the app's checked state, records it in the shared ListState and
 * asks the screen to refresh. For a dialog row, it plays a short pressed animation and passes the
 * click to the wrapped listener through a ClickRunnable, with the first and last rows using their
 * own pressed drawables.
 */
package app.list;

import android.view.View;
import android.view.ViewPropertyAnimator;

import util.ThemeColors;
import com.lordabex.easyuninstaller.R;

import app.anim.ColorFadeListener;
import app.dialog.ClickRunnable;
import app.dialog.FadeAnimationListener;
import app.dialog.ItemDialog;
import app.events.Callback;

public final class RowClickListener implements View.OnClickListener {
    public final int clickKind; // 0 = app row selection, 1 = context-menu row click
    public final Object adapterOrView; // AppListAdapter or ItemDialog
    public final Object appOrListener; // AppInfo or View.OnClickListener
    public final int position;

    // ctor for case 0 (app row)
    public RowClickListener(AppListAdapter adapter, AppInfo app, int pos) {
        this.clickKind = 0;
        this.adapterOrView = adapter;
        this.appOrListener = app;
        this.position = pos;
    }

    @Override
    public final void onClick(View v) {
        switch (this.clickKind) {
            case 0: {
                AppListAdapter adapter = (AppListAdapter) this.adapterOrView;
                AppInfo app = (AppInfo) this.appOrListener;
                Callback callback = adapter.clickCallback;
                // A null clickCallback makes the tap do nothing, leaving the flag, the map and the
                // count unchanged.
                if (callback == null) return;
                AppListScreen screen = (AppListScreen) callback.target;
                ListState state = screen.state;
                boolean checked = !app.isChecked;
                // The flag, the map entry keyed by package name and the counter state.checkedCount
                // change together. For example, checking two rows and unchecking one leaves
                // state.checkedCount at 1.
                app.isChecked = checked;
                state.checked.put(app.packageName, checked);
                state.checkedCount += checked ? 1 : -1;
                screen.refresh();
                break;
            }
            default: {
                ItemDialog dialog = (ItemDialog) this.adapterOrView;
                View.OnClickListener listener = (View.OnClickListener) this.appOrListener;
                int pos = this.position;
                boolean hasTitle = dialog.hasTitle;
                // Middle rows get a color fade, and with a title position 0 is treated the same
                // way. For example, with itemCount 6 and a title, positions 0 to 4 fade and
                // position 5 uses the last-row drawable.
                if ((pos != 0 || hasTitle) && pos != dialog.itemCount - 1) {
                    ClickRunnable action = new ClickRunnable(1, listener, v);
                    String hex = (ThemeColors.isDarkTheme() ? "212121" : "eeeeee");
                    int fill = ThemeColors.getColorFromHex(hex);
                    int stroke = ThemeColors.getBackgroundColor();
                    // The listener is set on the animator from v.animate(); the second v.animate()
                    // call returns that same animator, so the 100 ms run uses it.
                    ViewPropertyAnimator anim = v.animate();
                    ColorFadeListener fade = new ColorFadeListener(v, fill, stroke, action, 0);
                    anim.setListener(fade);
                    v.animate().setDuration(100).start();
                } else {
                    ClickRunnable action = new ClickRunnable(0, listener, v);
                    int stroke = ThemeColors.getBackgroundColor();
                    int pressedRes;
                    // Position 0 reaches this branch only when the dialog has no title; the first
                    // and last rows use their own pressed drawables for the menu's top and bottom
                    // edges.
                    if (pos == 0) {
                        boolean dark = ThemeColors.isDarkTheme();
                        pressedRes = dark ? R.drawable.menu_first_row_dark : R.drawable.menu_first_row;
                    } else if (pos == dialog.itemCount - 1) {
                        boolean dark = ThemeColors.isDarkTheme();
                        pressedRes = dark ? R.drawable.menu_last_row_dark : R.drawable.menu_last_row;
                    } else {
                        listener.onClick(v);
                        return;
                    }
                    FadeAnimationListener fade = new FadeAnimationListener(v, pressedRes, stroke, action);
                    v.animate().setListener(fade).setDuration(100L).start();
                }
                break;
            }
        }
    }

    // ctor for case 1 (context-menu row)
    public RowClickListener(ItemDialog dialog, int pos, View.OnClickListener listener) {
        this.clickKind = 1;
        this.adapterOrView = dialog;
        this.position = pos;
        this.appOrListener = listener;
    }
}
