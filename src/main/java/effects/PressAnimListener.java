/*
 * Gives press feedback by halving a view's opacity for the animation's length, then hands control
 * to a Refreshable once it ends.
 */
package effects;

import android.animation.Animator;
import android.view.View;

import app.list.Refreshable;

/**
 * Dims the pressed view while its animation runs, then restores it and runs the action.
 */
public final class PressAnimListener implements Animator.AnimatorListener {
    public final View view;
    public final Refreshable action;

    public PressAnimListener(View view, Refreshable action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Dims at start; the end handler sets full opacity, whatever alpha the view had before.
        view.setAlpha(0.5F);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setAlpha(1.0F);
        // The animator is shared by the view, so the listener is removed before the action runs.
        view.animate().setListener(null);
        // The action runs last, once the view looks normal again.
        action.refresh();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
