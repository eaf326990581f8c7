package app.list;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lordabex.easyuninstaller.R;
import com.lordabex.easyuninstaller.activities.MainActivity;

import app.dialog.ItemDialog;
import app.events.Callback;
import app.menu.TitleClickListener;
import analytics.Analytics;
import util.AppPrefs;
import util.ThemeColors;

/**
 * Builds and shows the per-app menu on a long press. It always returns true, so the press is
 * consumed even when no menu appears.
 */
public final class AppLongClickListener implements View.OnLongClickListener {
    public final AppListAdapter adapter;
    public final AppInfo app;
    public final int position;

    public AppLongClickListener(AppListAdapter adapter, AppInfo app, int position) {
        this.adapter = adapter;
        this.app = app;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        AppMenuClickListener ml;
        Callback cb = this.adapter.longClickCallback;
        if (cb != null) {
            // The callback target is the list's AppListView. Its state must hold an
            // AppMenuClickListener, and while it is null nothing is shown.
            Object st = ((AppListView) cb.target).state;
            ml = ((AppMenuClickListener) st);
            if (ml != null) {
                // Show context menu
                Analytics.logEvent("Context_Menu_Showed_Up");
                // Highlight the clicked view
                String hex = (ThemeColors.isDarkTheme() ? "212121" : "eeeeee");
                int bg = ThemeColors.getColorFromHex(hex);
                // The highlight stays until DismissListener resets the background when the dialog
                // closes.
                v.setBackgroundColor(bg);
                // A single listener serves every row, so anchorView, app and the button fields are
                // overwritten on each long press.
                ml.anchorView = v;
                AppInfo app2 = this.app;
                ml.app = app2;
                MainActivity act = MainActivity.instance;
                ThemeColors.isDarkTheme();
                ItemDialog idlg = new ItemDialog(act, ml);
                float dialogW = AppPrefs.getTextSize();
                // Items use one size below the base and the title one above. For example, a base
                // of 16 gives items 15 and a title 17.
                float f2 = dialogW - 1.0f;
                String label = app2.label;
                int position = this.position;
                TitleClickListener cb2 = new TitleClickListener(ml, position, app2);
                // With hasTitle set, RowClickListener treats row 0, the title, as a middle row
                // rather than an edge row.
                idlg.hasTitle = true;
                LinearLayout titleRow = idlg.createItemLayout(label, ThemeColors.getTextColor(), true, cb2, f2 + 2.0f);
                idlg.contentLayout.addView(titleRow);
                idlg.contentLayout.addView(idlg.createDivider());
                Context ctx = ml.activity;
                String s4 = ctx.getString(R.string.menu_select_action);
                // This item is stored in no button field, so a click on it matches no branch and
                // only closes the menu.
                idlg.addClickableItem(s4, f2);
                String s3 = ctx.getString(R.string.menu_uninstall);
                // Storing each returned row lets AppMenuClickListener.onClick tell which button
                // was pressed.
                ml.uninstallButton = idlg.addClickableItem(s3, f2);
                String s2 = ctx.getString(R.string.menu_launch);
                ml.launchButton = idlg.addClickableItem(s2, f2);
                String s1 = ctx.getString(R.string.menu_details);
                ml.detailsButton = idlg.addClickableItem(s1, f2);
                String s0 = ctx.getString(R.string.menu_store);
                ml.playButton = idlg.addClickableItem(s0, f2);
                Context outerContext = idlg.context;
                Dialog md = new Dialog(outerContext, android.R.style.Theme_Translucent_NoTitleBar);
                ml.menuDialog = md;
                md.setContentView(idlg.rootLayout);
                md.show();
                Window w = md.getWindow();
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                Dialog mk = ml.menuDialog;
                Window w2 = mk.getWindow();
                AppPrefs.applyWindow(w2);
                // Registered so that closing the menu by any means restores the row's background.
                ml.menuDialog.setOnDismissListener(new DismissListener(ml));
            }
        }
        return true;
    }
}
