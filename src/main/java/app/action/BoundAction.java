/*
 * A Refreshable that binds a target and a payload, so a list action can be handed to a listener
 * and run later through refresh.
 */
package app.action;

import app.list.AppInfo;
import app.list.AppListScreen;
import app.list.ListState;
import app.list.Refreshable;
import app.uninstall.Uninstaller;
import prefs.PrefsHelper;

/**
 * An action bound to a target and a payload. Kind 3 carries the sort footer and the list screen
 * to SortOptions, which reads them. Kind 4 uninstalls the ticked apps of the list screen.
 */
public final class BoundAction implements Refreshable {
    public final Object target;
    public final int kind;
    public final Object payload;

    public BoundAction(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void refresh() {
        // Other kinds make refresh return without doing anything.
        if (kind == 4) {
            // Kind 4 expects a PrefsHelper target and an AppListScreen payload; any other types
            // throw ClassCastException here.
            PrefsHelper helper = (PrefsHelper) target;
            ListState state = ((AppListScreen) payload).state;
            for (AppInfo app : state.apps) {
                if (app.isChecked) {
                    // Each ticked app gets its own system uninstall request, so three ticked apps
                    // start three uninstall intents one after another.
                    Uninstaller.uninstall(helper.activity, app.packageName);
                }
            }
        }
    }
}
