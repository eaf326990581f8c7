/*
 * On each layout the child is first placed by layoutChildContent, then a ViewOffsetHelper, created
 * on the first layout and kept afterwards, records the child's new top and left and reapplies its
 * stored offset on top of them. A nonzero pendingOffset set on the behavior before layout is
 * handed to the helper once and then cleared.
 */
package app.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import coordinator.ViewBehavior;

/**
 * Behavior that lays out its child and then reapplies the child's offsets.
 */
public abstract class HeaderBehavior extends ViewBehavior {

    public ViewOffsetHelper offsetHelper;
    /**
     * Offset waiting for the next layout; 0 means none, so an offset of exactly 0 can't be queued
     * this way.
     */
    public int pendingOffset = 0;

    public HeaderBehavior() {
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
        layoutChildContent(coordinatorLayout, view, layoutDirection);

        if (this.offsetHelper == null) {
            this.offsetHelper = new ViewOffsetHelper(view);
        }
        ViewOffsetHelper viewOffsetHelper = this.offsetHelper;
        View view2 = viewOffsetHelper.view;
        viewOffsetHelper.layoutTop = view2.getTop();
        viewOffsetHelper.layoutLeft = view2.getLeft();
        this.offsetHelper.applyOffsets();
        int offest = this.pendingOffset;
        if (offest != 0) {
            ViewOffsetHelper viewOffsetHelper2 = this.offsetHelper;
            if (viewOffsetHelper2.pendingOffset != offest) {
                viewOffsetHelper2.pendingOffset = offest;
                viewOffsetHelper2.applyOffsets();
            }
            this.pendingOffset = 0;
        }
        return true;
    }

    public void layoutChildContent(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
        coordinatorLayout.q(view, layoutDirection);
    }

    public HeaderBehavior(int initVariable) {
    }
}
