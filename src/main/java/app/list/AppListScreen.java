package app.list;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * Wires the header, the main list, the search bar, the secondary bar and the sort footer to the
 * one state object built in this constructor.
 */
public final class AppListScreen implements ListController {
    public final AppCompatActivity activity;
    public final ListState state;
    public final SortSource sortSource;

    public final HeaderViews headerViews;
    public final AppListView appList;
    public final SearchBar searchBar;
    public final AppListView secondaryList;
    public final SortFooter footerViews;

    public PrefsHelper listener;

    public AppListScreen(AppCompatActivity activity, SortSource sortSource) {
        HeaderViews h1;
        SearchBar sb1;
        AppListView av1;
        SortFooter j2;
        SortOptions so1;
        // The state fields must be set before either AppListView is built. The first constructor
        // takes state.apps as the adapter's item list, and the second keeps the state object itself.
        ListState listState = new ListState();
        listState.checked = new HashMap<>();
        listState.checkedCount = 0;
        listState.b = false;
        listState.apps = new ArrayList<>();
        listState.query = "";
        this.state = listState;
        this.activity = activity;
        this.sortSource = sortSource;

        h1 = new HeaderViews();
        h1.activity = activity;
        h1.primaryButton = (LinearLayout) activity.findViewById(R.id.memory_internal_row);
        h1.primaryLabel = (TextView) activity.findViewById(R.id.memory_internal_text);
        h1.secondaryButton = (LinearLayout) activity.findViewById(R.id.memory_external_row);
        h1.secondaryLabel = (TextView) activity.findViewById(R.id.memory_external_text);
        h1.extraButton = (LinearLayout) activity.findViewById(R.id.memory_panel);
        h1.headerView = activity.findViewById(R.id.memory_divider);
        this.headerViews = h1;

        this.appList = new AppListView(activity, this);
        sb1 = new SearchBar();
        sb1.dialogHost = activity;
        sb1.listController = this;
        sb1.searchIcon = (LinearLayout) activity.findViewById(R.id.search_button);
        sb1.searchContainer = (LinearLayout) activity.findViewById(R.id.search_panel);
        sb1.searchField = (EditText) activity.findViewById(R.id.search_field);
        sb1.clearButton = (ImageView) activity.findViewById(R.id.search_close);
        sb1.searchIcon.setOnClickListener(sb1);
        sb1.clearButton.setOnClickListener(sb1);
        sb1.searchField.addTextChangedListener(new SearchTextWatcher(sb1, this));
        this.searchBar = sb1;

        // This view is built only after this.state is assigned, because it keeps a reference to
        // that object.
        av1 = new AppListView(activity, this, this.state);
        this.secondaryList = av1;

        j2 = new SortFooter();
        j2.activity = activity;
        j2.button = (LinearLayout) activity.findViewById(R.id.sort_button);
        j2.label = (TextView) activity.findViewById(R.id.sort_text);
        LinearLayout ll0 = (LinearLayout) j2.button;
        ButtonClickListener cl0 = new ButtonClickListener(7, j2);
        ll0.setOnClickListener(cl0);
        BoundAction zr1 = new BoundAction(j2, 3, this);
        so1 = new SortOptions();
        so1.sortBy = 0;
        so1.reverse = true;
        so1.dialogHolder = activity;
        so1.sortAction = zr1;
        // Preferences are read through MainActivity.instance, not the activity passed in, so that
        // instance must already be set when this constructor runs.
        SharedPreferences sp2 = PreferenceManager.getDefaultSharedPreferences(MainActivity.instance);
        so1.prefs = sp2;
        // The defaults set just above are replaced at once by the stored "sortBy" and "isReverse"
        // values. These fall back to 3 and true when absent.
        int i1 = sp2.getInt("sortBy", 3);
        so1.sortBy = i1;
        so1.reverse = sp2.getBoolean("isReverse", true);
        j2.options = so1;
        this.footerViews = j2;
    }

    /**
     * state.filter() runs before the adapter is notified, so the list redraws from the updated state.
     * The listener, if set, receives state.checkedCount, which RowClickListener raises and lowers on each
     * check toggle.
     */
    public final void refresh() {
        this.state.filter();
        AppListAdapter rv = (AppListAdapter) this.appList.adapter;
        rv.observable.notifyChanged();
        PrefsHelper hh0 = this.listener;
        if (hh0 != null) {
            int i1 = this.state.checkedCount;
            hh0.updateCount(i1);
        }
    }
}
