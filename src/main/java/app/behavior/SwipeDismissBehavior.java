/*
 * Vertical drag tracking for a coordinator child: interception starts once an ongoing drag moves
 * more than the system touch slop, and onTouchEvent follows the active pointer, feeds events into
 * the velocity tracker while one exists, and reports whether a drag is in progress. Pointer id,
 * last y, drag flag and tracker are shared by both methods.
 */
package app.behavior;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.internal.measurement.F0_2;

import views.TouchHelper;

/**
 * Behavior that tracks vertical drags of its child with a velocity tracker.
 */
public abstract class SwipeDismissBehavior extends HeaderBehavior {

    /**
     * -1 means no pointer is being followed; moves are then not intercepted.
     */
    public int activePointerId = -1;
    public VelocityTracker velocityTracker;
    public boolean isDragging;
    public int lastTouchY;
    /**
     * Negative until the first intercept call, which loads the scaled slop from the parent's
     * context.
     */
    public int touchSlop = -1;

    public SwipeDismissBehavior() {
    }

    public SwipeDismissBehavior(int initVariable) {
        super(initVariable);
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        boolean interceptTouch = false;
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }
        // 2 is ACTION_MOVE. With slop 8 and lastTouchY 100, a move to y 109 differs by 9, so the
        // touch is taken and 109 becomes the new reference.
        if (event.getActionMasked() == 2 && this.isDragging) {
            int i = this.activePointerId;
            if (i == -1) {
                return false;
            }
            int findPointerIndex = event.findPointerIndex(i);
            if (findPointerIndex == -1) {
                return false;
            }
            int y = (int) event.getY(findPointerIndex);
            if (Math.abs(y - this.lastTouchY) > this.touchSlop) {
                this.lastTouchY = y;
                return true;
            }
        }
        // 0 is ACTION_DOWN; every other action only feeds the tracker and declines interception.
        if (event.getActionMasked() != 0) {
            VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.addMovement(event);
            }
            return interceptTouch;
        }
        this.activePointerId = -1;
        event.getX();
        event.getY();
        TouchHelper.onDown(child);
        throw null;
    }

    @Override
    public final boolean onTouchEvent(View child, MotionEvent event) {
        boolean limitReached = false;
        boolean useSecondPointer = true;
        int actionMasked = event.getActionMasked();
        switch (actionMasked) {
            // 1 is ACTION_UP; computeCurrentVelocity(1000) yields pixels per second. Without a
            // tracker, control falls into the cancel cleanup.
            case 1:
                VelocityTracker velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    this.velocityTracker.computeCurrentVelocity(1000);
                    this.velocityTracker.getYVelocity(this.activePointerId);
                    F0_2.q(child);
                    throw null;
                }
                // fall through
            case 3:
                // 3 is ACTION_CANCEL: end the drag and forget the pointer.
                this.isDragging = false;
                this.activePointerId = -1;
                VelocityTracker velocityTracker2 = this.velocityTracker;
                if (velocityTracker2 != null) {
                    velocityTracker2.recycle();
                    // Nulled after recycle so later events skip the returned tracker.
                    this.velocityTracker = null;
                    break;
                } else {
                    break;
                }
            case 2:
                // If the followed pointer isn't in this event, the move is declined without
                // touching the tracker.
                int findPointerIndex = event.findPointerIndex(this.activePointerId);
                if (findPointerIndex != -1) {
                    this.lastTouchY = (int) event.getY(findPointerIndex);
                    F0_2.q(child);
                    throw null;
                }
                return false;
            case 6:
                // A pointer went up: follow the other one.
                if (event.getActionIndex() != 0) {
                    useSecondPointer = false;
                }
                // When the lifted pointer is at index 0 the one at index 1 is followed, otherwise
                // index 0, so only the first two pointers are chosen from.
                this.activePointerId = event.getPointerId(useSecondPointer ? 1 : 0);
                // Adding 0.5 rounds to the nearest pixel, e.g. 10.6 becomes 11.
                this.lastTouchY = (int) (event.getY(useSecondPointer ? 1 : 0) + 0.5f);
                break;
        }
        VelocityTracker velocityTracker3 = this.velocityTracker;
        if (velocityTracker3 != null) {
            velocityTracker3.addMovement(event);
        }
        // The return value mirrors isDragging.
        if (this.isDragging) {
            limitReached = true;
        }
        return limitReached;
    }
}
