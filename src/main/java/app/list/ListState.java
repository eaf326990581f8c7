/*
 * Mutable list state shared by the list screen and its loaders; filter must run again after apps
 * or query change, and query must be non-null when it does.
 */
package app.list;

import java.util.List;
import java.util.Map;

/**
 * The state of the app list: the ticked count, the ticked flag by package name, the loaded apps
 * and the search text.
 */
public final class ListState {
    public int checkedCount;
    public Map<String, Boolean> checked;
    public List<AppInfo> apps;
    public String query;

    /**
     * Recomputes which rows show for the search text, and the ticked count. With a search, only
     * apps whose name contains it (ignoring case) show, marked for highlighting.
     */
    public final void filter() {
        String lowerQuery = query.toLowerCase();
        int ticked = 0;
        for (AppInfo app : apps) {
            // An empty query matches every app; for example query "Cam" matches the label "Camera"
            // because both are lowercased first.
            boolean match = lowerQuery.isEmpty() || app.label.toLowerCase().contains(lowerQuery);
            app.isEnabled = match;
            // Set for a match under a non-empty search, which is what marks the row for
            // highlighting; with no search it is false for every app.
            app.isHidden = match && !lowerQuery.isEmpty();
            app.searchText = query;
            // The count covers every ticked app, matched or not, so a search does not change it.
            if (app.isChecked) {
                ticked++;
            }
        }
        checkedCount = ticked;
    }
}
