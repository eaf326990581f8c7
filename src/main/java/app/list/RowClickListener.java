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

/**
 * The constructor fixes the role: an app-row toggle or a menu-row click. The types of
 * adapterOrView and appOrListener depend on clickKind.
 */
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
        AppInfo app1;
        switch (this.clickKind) {
            case 0: {
                AppListAdapter adapter = (AppListAdapter) this.adapterOrView;
                app1 = (AppInfo) this.appOrListener;
                Callback cb = adapter.clickCallback;
                // Without a click callback the tap is ignored and the checked flag stays
                // unchanged.
                if (cb == null) return;
                AppListScreen sc = (AppListScreen) (ListController) cb.target;
                ListState st = sc.state;
                boolean chk = !app1.isChecked;
                // The flag, the map entry keyed by package name and the counter st.checkedCount
                // change together. For example, checking two rows and unchecking one leaves
                // st.checkedCount at 1.
                app1.isChecked = chk;
                String pkg = app1.packageName;
                Boolean bv = chk;
                st.checked.put(pkg, bv);
                st.checkedCount += chk ? 1 : -1;
                // Refresh comes after the update, so both the list and the count listener see the
                // new values.
                sc.refresh();
                break;
            }
            default: {
                ItemDialog idlg = (ItemDialog) this.adapterOrView;
                View.OnClickListener ll0 = (View.OnClickListener) this.appOrListener;
                int pos = this.position;
                boolean hasTitle = idlg.hasTitle;
                // Middle rows fade to a flat theme colour. The first row, unless it is a title,
                // and the last row instead get theme-dependent drawable resources.
                if ((pos != 0 || hasTitle) && pos != idlg.itemCount - 1) {
                    ClickRunnable r0 = new ClickRunnable(1, ll0, v);
                    String hex = (ThemeColors.isDarkTheme() ? "212121" : "eeeeee");
                    int fill = ThemeColors.getColorFromHex(hex);
                    int stroke = ThemeColors.getBackgroundColor();
                    ViewPropertyAnimator anim = v.animate();
                    ColorFadeListener r2 = new ColorFadeListener(v, fill, stroke, r0, 0);
                    anim.setListener(r2);
                    // v.animate() returns the same animator each time, so the listener set above
                    // applies to this 100 ms run.
                    v.animate().setDuration(100).start();
                } else {
                    ClickRunnable r0 = new ClickRunnable(0, ll0, v);
                    int stroke = ThemeColors.getBackgroundColor();
                    int resid2;
                    if (pos == 0) {
                        boolean isLight = ThemeColors.isDarkTheme();
                        resid2 = isLight ? R.drawable.menu_first_row_dark : R.drawable.menu_first_row;
                    } else if (pos == idlg.itemCount - 1) {
                        boolean isLight = ThemeColors.isDarkTheme();
                        resid2 = isLight ? R.drawable.menu_last_row_dark : R.drawable.menu_last_row;
                    } else {
                        ll0.onClick(v);
                        return;
                    }
                    FadeAnimationListener fl0 = new FadeAnimationListener(v, resid2, stroke, r0);
                    v.animate().setListener(fl0).setDuration(100L).start();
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
