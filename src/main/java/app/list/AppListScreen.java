/*
 * Builds the app-list screen from the activity's views. It creates the shared ListState, the
 * memory header, the main app list, the search bar, the uninstall bar and the sort footer, and
 * wires their listeners back to this controller. The list adapter reads state.apps, and both the
 * search watcher and row clicks lead back to this object. refresh re-filters that state, redraws
 * the list and reports the checked count to an optional listener.
 */
package app.list;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lordabex.easyuninstaller.R;
import com.lordabex.easyuninstaller.activities.MainActivity;

import app.action.BoundAction;
import androidx.appcompat.app.AppCompatActivity;
import app.footer.SortFooter;
import app.header.HeaderViews;
import listeners.ButtonClickListener;
import prefs.PrefsHelper;
import app.sort.SortSource;

import java.util.ArrayList;
import java.util.HashMap;

public final class AppListScreen implements ListController {
    public final AppCompatActivity activity;
    public final ListState state;
    public final SortSource sortSource;

    public final HeaderViews headerViews;
    public final AppListView appList;
    public final SearchBar searchBar;
    public final AppListView secondaryList;
    public final SortFooter footerViews;

    /**
     * This field is optional: refresh skips the count update while it is null, and the constructor
     * never sets it.
     */
    public PrefsHelper listener;

    public AppListScreen(AppCompatActivity activity, SortSource sortSource) {
        // The state fields must be set before either AppListView is built. The first constructor
        // takes state.apps as the adapter's item list, and the second keeps the state object
        // itself.
        ListState listState = new ListState();
        listState.checked = new HashMap<>();
        listState.checkedCount = 0;
        listState.apps = new ArrayList<>();
        listState.query = "";
        this.state = listState;
        this.activity = activity;
        this.sortSource = sortSource;

        HeaderViews header = new HeaderViews();
        header.activity = activity;
        header.internalRow = activity.findViewById(R.id.memory_internal_row);
        header.internalText = activity.findViewById(R.id.memory_internal_text);
        header.externalRow = activity.findViewById(R.id.memory_external_row);
        header.externalText = activity.findViewById(R.id.memory_external_text);
        header.panel = activity.findViewById(R.id.memory_panel);
        header.divider = activity.findViewById(R.id.memory_divider);
        this.headerViews = header;

        this.appList = new AppListView(activity, this);
        SearchBar searchBar = new SearchBar();
        searchBar.dialogHost = activity;
        searchBar.listController = this;
        searchBar.searchButton = activity.findViewById(R.id.search_button);
        searchBar.searchContainer = activity.findViewById(R.id.search_panel);
        searchBar.searchField = activity.findViewById(R.id.search_field);
        searchBar.clearButton = activity.findViewById(R.id.search_close);
        // The search bar handles clicks on both of its buttons itself, and the text watcher also
        // receives this controller so text changes can reach the list.
        searchBar.searchButton.setOnClickListener(searchBar);
        searchBar.clearButton.setOnClickListener(searchBar);
        searchBar.searchField.addTextChangedListener(new SearchTextWatcher(searchBar, this));
        this.searchBar = searchBar;

        // This second view wraps the uninstall bar and keeps the state object rather than its app
        // list.
        this.secondaryList = new AppListView(activity, this, this.state);

        SortFooter footer = new SortFooter();
        footer.activity = activity;
        footer.button = activity.findViewById(R.id.sort_button);
        footer.label = activity.findViewById(R.id.sort_text);
        footer.button.setOnClickListener(new ButtonClickListener(7, footer));
        BoundAction sortAction = new BoundAction(footer, 3, this);
        SortOptions options = new SortOptions();
        // These defaults are overwritten just below from preferences, whose own fallbacks are sort
        // key 3 and reverse order.
        options.sortBy = 0;
        options.reverse = true;
        options.dialogHolder = activity;
        options.sortAction = sortAction;
        // Preferences are read through the MainActivity singleton rather than the passed activity,
        // so MainActivity.instance must already be set when this constructor runs.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.instance);
        options.prefs = prefs;
        // A stored value of 3 matches AppInfo's default install-time order; this only fills the
        // footer's options and does not change AppInfo.sortMode.
        int sortBy = prefs.getInt("sortBy", 3);
        options.sortBy = sortBy;
        options.reverse = prefs.getBoolean("isReverse", true);
        footer.options = options;
        this.footerViews = footer;
    }

    /**
     * state.filter() runs before the adapter is notified, so the list redraws from the updated
     * state. The listener, if set, receives state.checkedCount, which RowClickListener raises and
     * lowers on each check toggle.
     */
    public final void refresh() {
        this.state.filter();
        // The cast holds because the first AppListView constructor always installs an
        // AppListAdapter.
        AppListAdapter adapter = (AppListAdapter) this.appList.adapter;
        adapter.observable.notifyChanged();
        PrefsHelper listener = this.listener;
        if (listener != null) {
            int checkedCount = this.state.checkedCount;
            listener.updateCount(checkedCount);
        }
    }
}
