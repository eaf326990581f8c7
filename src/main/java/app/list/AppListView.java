/*
 * Wraps one of two screen areas in the same type, chosen by which constructor runs. Kind 0 is the
 * RecyclerView app list with its progress bar, and kind 1 is the clickable uninstall bar with its
 * text label. The fields container, progressOrContent and adapter hold different view and object
 * types for each kind, so applyTheme branches on kind before casting them. setLoading swaps the
 * visibility of container and progressOrContent for either kind.
 */
package app.list;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordabex.easyuninstaller.R;

import androidx.appcompat.app.AppCompatActivity;
import app.events.Callback;
import listeners.ButtonClickListener;
import analytics.Analytics;
import util.AppPrefs;
import util.ThemeColors;

public final class AppListView {
    public final int kind; // 0 = list with progress bar, 1 = clickable bar with label
    public final AppCompatActivity host;
    public final ViewGroup container;
    public final View progressOrContent;
    /**
     * This holds an AppListAdapter for kind 0 and the ListController for kind 1.
     */
    public final Object adapter;
    /**
     * The kind-0 constructor leaves this null; AppLongClickListener casts it to
     * AppMenuClickListener and shows no menu while it is null.
     */
    public Object state; // holder for the long-click listener

    public AppListView(AppCompatActivity host, ListController screen) {
        this.kind = 0;
        this.host = host;

        RecyclerView list = host.findViewById(R.id.app_list);
        this.container = list;
        this.progressOrContent = host.findViewById(R.id.list_progress);

        AppListScreen listScreen = (AppListScreen) screen;
        // The adapter holds the same list object as state.apps, so changes to that list appear
        // after notifyChanged.
        AppListAdapter listAdapter = new AppListAdapter();
        listAdapter.context = host;
        listAdapter.items = listScreen.state.apps;
        this.adapter = listAdapter;
        // Row clicks reach the screen and long clicks reach this view through these callbacks; the
        // long-click path later reads this.state.
        listAdapter.clickCallback = new Callback(10, listScreen);
        listAdapter.longClickCallback = new Callback(11, this);

        // If the negative cache size throws, the failure is logged and the cache is set to 0, so
        // setup still finishes.
        try {
            list.setItemViewCacheSize(-1);
        } catch (Exception e) {
            Analytics.logEvent("AppList_setCacheSize_err");
            list.setItemViewCacheSize(0);
        }

        list.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
        list.setAdapter(listAdapter);
    }

    public final void applyTheme() {
        switch (this.kind) {
            case 0: {
                ProgressBar progressBar = (ProgressBar) this.progressOrContent;
                ColorStateList accent = ColorStateList.valueOf(ThemeColors.getAccentColor());
                // The track is dark grey on the dark theme and light grey otherwise; notifyChanged
                // then rebinds the rows under the current theme.
                String hex = (ThemeColors.isDarkTheme() ? "#424242" : "#eeeeee");
                ColorStateList track = ColorStateList.valueOf(ThemeColors.getColorFromHex(hex));
                progressBar.setProgressTintList(accent);
                progressBar.setProgressBackgroundTintList(track);
                progressBar.setIndeterminateTintList(accent);
                ((AppListAdapter) this.adapter).observable.notifyChanged();
                AppPrefs.applyWindow(host.getWindow());
                return;
            }
            // The casts in this branch hold only for kind 1, whose container is a LinearLayout and
            // whose second view is a TextView.
            default: {
                AppPrefs.tintImage(host, R.id.uninstall_icon, ThemeColors.getIconTint());
                LinearLayout bar = (LinearLayout) this.container;
                bar.setBackgroundResource(ThemeColors.isDarkTheme() ? R.drawable.circle_grey : R.drawable.circle_grey_dark_theme);
                TextView label = (TextView) this.progressOrContent;
                label.setTextColor(ThemeColors.getTextColor());
                return;
            }
        }
    }

    /**
     * Loading hides the list or bar and shows the second view, which for kind 1 is the label. A
     * null Boolean throws on unboxing.
     */
    public final void setLoading(Boolean loading) {
        this.container.setVisibility(loading ? View.GONE : View.VISIBLE);
        this.progressOrContent.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public AppListView(AppCompatActivity host, ListController listener, ListState holder) {
        this.kind = 1;
        this.host = host;
        this.adapter = listener;
        this.state = holder;
        this.container = (LinearLayout) host.findViewById(R.id.uninstall_bar);
        this.progressOrContent = (TextView) host.findViewById(R.id.uninstall_text);
        // Clicks on the bar go to ButtonClickListener with this view as its target.
        this.container.setOnClickListener(new ButtonClickListener(6, this));
    }
}
