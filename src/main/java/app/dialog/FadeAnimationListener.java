/*
 * The callback is a ClickRunnable stored as a Refreshable, so the end of the animation leads to a
 * click on that runnable's view. Cancel and repeat add nothing; Android's Animator still calls
 * onAnimationEnd after a cancel, so the color and callback then run as well.
 */
package app.dialog;

import app.list.Refreshable;

import android.animation.Animator;
import android.view.View;

/**
 * Shows a background resource while the animation runs, then sets a plain color and
 * runs the callback.
 */
public final class FadeAnimationListener implements Animator.AnimatorListener {
    public final View view;
    public final int backgroundRes;
    public final int color;
    public final Refreshable callback;

    public FadeAnimationListener(View view,
                                 int backgroundRes,
                                 int color,
                                 ClickRunnable callback) {
        this.view = view;
        this.backgroundRes = backgroundRes;
        this.color = color;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setBackgroundResource(backgroundRes);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The final color is set before the callback, so the callback sees the plain background.
        view.setBackgroundColor(color);
        callback.refresh();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
