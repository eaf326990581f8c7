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

import java.util.List;

/**
 * One class with two layouts, selected by kind. The fields hold different view types per kind, so
 * each cast is valid only for the matching kind.
 */
public final class AppListView {
    public final int kind; // 0 = list with progress bar, 1 = clickable bar with label
    public final AppCompatActivity host;
    public final ViewGroup container;
    public final View progressOrContent;
    public final Object adapter;
    public Object state; // holder for the long-click listener

    /**
     * state stays null here. Long presses show no menu until a caller stores an
     * AppMenuClickListener in it.
     */
    public AppListView(AppCompatActivity host, ListController screen) {
        AppListAdapter a1;
        this.kind = 0;
        this.host = host;

        this.container = (RecyclerView) host.findViewById(R.id.app_list);
        this.progressOrContent = (ProgressBar) host.findViewById(R.id.list_progress);

        AppListScreen as2 = (AppListScreen) screen;
        // The adapter holds the same list object as state.apps, so changes to that list appear after
        // notifyChanged.
        List items = as2.state.apps;
        a1 = new AppListAdapter();
        a1.context = host;
        a1.items = items;
        this.adapter = a1;
        ((AppListAdapter) this.adapter).clickCallback = new Callback(10, as2);
        ((AppListAdapter) this.adapter).longClickCallback = new Callback(11, this);

        // If the first cache size throws, the error is logged and a size of 0 is used instead.
        try {
            RecyclerView rv = (RecyclerView) this.container;
            rv.setItemViewCacheSize(-1);
        } catch (Exception e) {
            Analytics.logEvent("AppList_setCacheSize_err");
            RecyclerView rv = (RecyclerView) this.container;
            rv.setItemViewCacheSize(0);
        }

        LinearLayoutManager lm = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
        RecyclerView rv = (RecyclerView) this.container;
        rv.setLayoutManager(lm);
        RecyclerView rv2 = (RecyclerView) this.container;
        rv2.setAdapter((AppListAdapter) this.adapter);
    }

    /**
     * Kind 0 retints the progress bar and redraws the list. Any other kind restyles only the icon,
     * the bar background and the label colour.
     */
    public final void applyTheme() {
        switch (this.kind) {
            case 0: {
                ProgressBar pb = (ProgressBar) this.progressOrContent;
                ColorStateList csl0 = ColorStateList.valueOf(ThemeColors.getAccentColor());
                String hex = (ThemeColors.isDarkTheme() ? "#424242" : "#eeeeee");
                ColorStateList csl1 = ColorStateList.valueOf(ThemeColors.getColorFromHex(hex));
                pb.setProgressTintList(csl0);
                pb.setProgressBackgroundTintList(csl1);
                pb.setIndeterminateTintList(csl0);
                ((AppListAdapter) this.adapter).observable.notifyChanged();
                AppPrefs.applyWindow(host.getWindow());
                return;
            }
            default: {
                AppPrefs.tintImage(host, R.id.uninstall_icon, ThemeColors.getIconTint());
                LinearLayout ll = (LinearLayout) this.container;
                ll.setBackgroundResource(ThemeColors.isDarkTheme() ? R.drawable.circle_grey : R.drawable.circle_grey_dark_theme);
                TextView tv = (TextView) this.progressOrContent;
                tv.setTextColor(ThemeColors.getTextColor());
                return;
            }
        }
    }

    /**
     * Valid only for kind 0. true hides the list and shows the progress bar, and false does the
     * reverse. A null argument throws on unboxing.
     */
    public final void setLoading(Boolean loading) {
        this.container.setVisibility(loading ? View.GONE : View.VISIBLE);
        this.progressOrContent.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Kind 1: adapter holds the listener, not an adapter. applyTheme's default branch relies on
     * container being a LinearLayout and progressOrContent a TextView.
     */
    public AppListView(AppCompatActivity host, ListController listener, ListState holder) {
        this.kind = 1;
        this.host = host;
        this.adapter = listener;
        this.state = holder;
        this.container = (LinearLayout) host.findViewById(R.id.uninstall_bar);
        this.progressOrContent = (TextView) host.findViewById(R.id.uninstall_text);
        LinearLayout ll = (LinearLayout) this.container;
        ll.setOnClickListener(new ButtonClickListener(6, this));
    }
}
