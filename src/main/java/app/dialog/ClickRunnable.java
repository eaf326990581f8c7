/*
 * Refreshable whose refresh() calls the stored listener's onClick with the stored view.
 */
package app.dialog;

import app.list.Refreshable;

import android.view.View;

public final class ClickRunnable implements Refreshable {

    /**
     * Branch selector for refresh(); both branches make the same onClick call, so its value
     * doesn't change behavior.
     */
    public final int kind;
    public final View view;
    public final View.OnClickListener listener;

    public ClickRunnable(int kind, View.OnClickListener listener, View view) {
        this.kind = kind;
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void refresh() {
        switch (kind) {
            case 0:
                listener.onClick(view);
                return;
            default:
                listener.onClick(view);
                return;
        }
    }
}
