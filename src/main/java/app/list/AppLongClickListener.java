/*
 * Opens a context menu for one app row on long press. The menu listener is reached through the
 * adapter's long-click callback, whose target view keeps it in state. The code marks the pressed
 * row, builds a titled ItemDialog with five action rows and shows it in a translucent Dialog. The
 * listener receives the anchor view, the app, the dialog and the row views it later matches clicks
 * against, and a DismissListener restores the row background when the menu closes.
 */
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

public final class AppLongClickListener implements View.OnLongClickListener {
    public final AppListAdapter adapter;
    public final AppInfo app;
    /**
     * This is the adapter position of the row, passed on to the title entry.
     */
    public final int position;

    public AppLongClickListener(AppListAdapter adapter, AppInfo app, int position) {
        this.adapter = adapter;
        this.app = app;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        Callback callback = this.adapter.longClickCallback;
        // With no callback or no menu listener, nothing is shown, yet the press is still consumed
        // by returning true.
        if (callback != null) {
            AppMenuClickListener menuListener = (AppMenuClickListener) ((AppListView) callback.target).state;
            if (menuListener != null) {
                // Show context menu
                Analytics.logEvent("Context_Menu_Showed_Up");
                // Highlight the clicked view
                String hex = (ThemeColors.isDarkTheme() ? "212121" : "eeeeee");
                int bg = ThemeColors.getColorFromHex(hex);
                v.setBackgroundColor(bg);
                menuListener.anchorView = v;
                menuListener.app = app;
                MainActivity activity = MainActivity.instance;
                ItemDialog dialog = new ItemDialog(activity, menuListener);
                float baseSize = AppPrefs.getTextSize();
                // Menu rows use one point below the base text size and the title one point above
                // it; for example, a base of 16 gives rows of 15 and a title of 17.
                float itemSize = baseSize - 1.0f;
                String label = app.label;
                TitleClickListener titleEntry = new TitleClickListener(menuListener, position, app);
                dialog.hasTitle = true;
                LinearLayout titleRow = dialog.createItemLayout(label, ThemeColors.getTextColor(), true, titleEntry, itemSize + 2.0f);
                dialog.contentLayout.addView(titleRow);
                dialog.contentLayout.addView(dialog.createDivider());
                Context context = menuListener.activity;
                String selectAction = context.getString(R.string.menu_select_action);
                // This row is kept in no field, so it matches none of the listener's button
                // checks.
                dialog.addClickableItem(selectAction, itemSize);
                String uninstall = context.getString(R.string.menu_uninstall);
                menuListener.uninstallButton = dialog.addClickableItem(uninstall, itemSize);
                String launch = context.getString(R.string.menu_launch);
                menuListener.launchButton = dialog.addClickableItem(launch, itemSize);
                String details = context.getString(R.string.menu_details);
                menuListener.detailsButton = dialog.addClickableItem(details, itemSize);
                String store = context.getString(R.string.menu_store);
                menuListener.playButton = dialog.addClickableItem(store, itemSize);
                Context outerContext = dialog.context;
                // menuDialog must be set before any row is tapped, because the listener dismisses
                // it on every click.
                Dialog menuDialog = new Dialog(outerContext, android.R.style.Theme_Translucent_NoTitleBar);
                menuListener.menuDialog = menuDialog;
                menuDialog.setContentView(dialog.rootLayout);
                menuDialog.show();
                Window window = menuDialog.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                AppPrefs.applyWindow(window);
                menuDialog.setOnDismissListener(new DismissListener(menuListener));
            }
        }
        return true;
    }
}
