/*
 * Animator listener that paints a view's background for the length of an animation, then settles
 * the final colour and runs a Refreshable.
 */
package app.anim;

import android.animation.Animator;
import android.view.View;

import app.list.Refreshable;

/**
 * Shows one background colour while the animation runs, then the other, and runs the action.
 */
public final class ColorFadeListener implements Animator.AnimatorListener {
    public final View view;
    public final int fromColor;
    public final int toColor;
    public final Refreshable action;
    public final int kind;

    public ColorFadeListener(View view, int fromColor, int toColor, Refreshable action, int kind) {
        this.view = view;
        this.fromColor = fromColor;
        this.toColor = toColor;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The starting colour is applied when the animation begins, not when the listener is
        // built.
        view.setBackgroundColor(fromColor);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setBackgroundColor(toColor);
        // The view's ViewPropertyAnimator is shared by every animate() call on it, so the listener
        // is detached to keep a later animation from running this action again.
        view.animate().setListener(null);
        // The action runs last, after the background has its final colour.
        action.refresh();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
