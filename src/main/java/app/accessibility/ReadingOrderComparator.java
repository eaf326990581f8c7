/*
 * Sorts accessibility nodes into traversal order by their screen bounds, comparing top, left,
 * bottom and then right edges.
 */
package app.accessibility;

import android.graphics.Rect;

import app.focus.BoundsSource;
import app.nodeinfo.NodeInfoWrapper;

import java.util.Comparator;

// Orders nodes top to bottom, then horizontally (mirrored when reversed)
public final class ReadingOrderComparator implements Comparator<NodeInfoWrapper> {
    /**
     * These scratch rects are reused on every compare to avoid allocation, so one instance must
     * not sort on two threads at once.
     */
    public final Rect firstBounds = new Rect();
    public final Rect secondBounds = new Rect();

    public final boolean reversed;

    public final BoundsSource host;

    public ReadingOrderComparator(boolean reversed, BoundsSource host) {
        this.reversed = reversed;
        this.host = host;
    }

    @Override
    public int compare(final NodeInfoWrapper left, final NodeInfoWrapper right) {
        Rect firstBounds = this.firstBounds;
        left.getBounds(firstBounds);
        Rect secondBounds = this.secondBounds;
        right.getBounds(secondBounds);

        if (firstBounds.top < secondBounds.top) {
            return -1;
        } else if (firstBounds.top > secondBounds.top) {
            return 1;
        } else if (firstBounds.left < secondBounds.left) {
            return reversed ? 1 : -1;
        } else if (firstBounds.left > secondBounds.left) {
            return reversed ? -1 : 1;
        } else if (firstBounds.bottom < secondBounds.bottom) {
            return -1;
        } else if (firstBounds.bottom > secondBounds.bottom) {
            return 1;
        } else if (firstBounds.right < secondBounds.right) {
            return reversed ? 1 : -1;
        } else if (firstBounds.right > secondBounds.right) {
            return reversed ? -1 : 1;
        } else {
            // Identical bounds compare as equal, so a stable sort keeps those nodes in their input
            // order.
            return 0;
        }
    }
}
