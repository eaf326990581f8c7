/*
 * Immutable bundle of a row's menu listener, position and app, created per row so the title row
 * stays tied to its own entry.
 */
package app.menu;

import app.list.AppInfo;
import app.list.AppMenuClickListener;

/**
 * The title row of the row menu: the menu's listener, the row's position and its app.
 */
public final class TitleClickListener {
    public final AppMenuClickListener listener;
    public final int position;
    public final AppInfo item;

    public TitleClickListener(AppMenuClickListener listener, int position, AppInfo item) {
        this.listener = listener;
        this.position = position;
        this.item = item;
    }
}
