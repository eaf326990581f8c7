package com.google.android.gms.internal.ads;

import java.util.List;
import java.util.Map;

import app.list.AppInfo;

/**
 * The state of the app list: a is the ticked count, b is unused by the list, c maps package
 * names to their ticked flag, d holds the loaded apps and e the search text.
 */
public final class BM {
    public int a;
    public boolean b;
    public Object c;
    public Object d;
    public String e;

    /**
     * Recomputes which rows show for the search text e, and the ticked count a. With a search,
     * only apps whose name contains it (ignoring case) show, marked for highlighting.
     */
    public final void m() {
        String query = e.toLowerCase();
        int ticked = 0;
        for (Object o : (List) d) {
            AppInfo app = (AppInfo) o;
            boolean match = query.isEmpty() || app.label.toLowerCase().contains(query);
            app.isEnabled = match;
            app.isHidden = match && !query.isEmpty();
            app.searchText = e;
            if (app.isChecked) {
                ticked++;
            }
        }
        a = ticked;
    }
}
