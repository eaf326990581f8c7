package app.dialog;

import app.list.Refreshable;

import android.view.View;

/**
 * A Refreshable that calls the listener with the stored view. Both kind values do the same thing.
 */
public final class ClickRunnable implements Refreshable {

    public final int kind;
    public final View view;
    public final View.OnClickListener listener;

    public ClickRunnable(int i, View.OnClickListener onClickListener, View view) {
        this.kind = i;
        this.listener = onClickListener;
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
