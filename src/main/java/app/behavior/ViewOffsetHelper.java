package app.behavior;

import android.view.View;

import viewutil.ViewOffsets;

/**
 * Moves a view so that its top sits <code>pendingOffset</code> below the top it had
 * at the last layout, and its left at the left it had at the last layout.
 */
final public class ViewOffsetHelper {

    public int layoutTop;
    public int layoutLeft;
    public final View view;
    public int pendingOffset;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * The shift is measured from the current top rather than the layout top. For example,
     * layoutTop 100, top 110 and pendingOffset 20 give offsetY 10.
     */
    public final void applyOffsets() {
        int offsetY = this.pendingOffset - (this.view.getTop() - this.layoutTop);
        View view = this.view;
        ViewOffsets.offsetVertically(view, offsetY);
        ViewOffsets.offsetHorizontally(view, 0 - (view.getLeft() - this.layoutLeft));
    }
}
