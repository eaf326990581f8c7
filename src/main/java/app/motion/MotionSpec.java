/*
 * Turns animator resources into per-property animation settings. Each ObjectAnimator adds its
 * value holders and an AnimatorTiming, both keyed by property name. Platform accelerate,
 * decelerate and default interpolators are replaced with MotionMath's shared instances. Equality
 * and hashing use only the timings.
 */
package app.motion;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

import n.l_2;

public final class MotionSpec {

    /**
     * One timing per property name, filled by createFromAnimators.
     */
    public final l_2 timings = new l_2();

    /**
     * Value holders per property name; equals and hashCode ignore them.
     */
    public final l_2 propertyValues = new l_2();

    /**
     * An AnimatorSet contributes its direct children, and a single animator becomes a one-item
     * list. Load errors, and the IllegalArgumentException from createFromAnimators, are logged and
     * return null, as does a null animator.
     */
    public static MotionSpec createFromResource(Context context, int id) {
        try {
            final Animator animator = AnimatorInflater.loadAnimator(context, id);
            if (animator instanceof AnimatorSet) {
                return createFromAnimators(((AnimatorSet) animator).getChildAnimations());
            }
            if (animator != null) {
                ArrayList<Animator> animatorList = new ArrayList<>();
                animatorList.add(animator);
                return createFromAnimators(animatorList);
            }
        } catch (Exception e) {
            Log.w(
                    "MotionSpec",
                    "Can't load animation resource ID #0x" + Integer.toHexString(id),
                    e);
        }
        return null;
    }

    public static MotionSpec createFromAnimators(ArrayList<Animator> animators) {
        MotionSpec motionSpec = new MotionSpec();
        for (int i = 0, count = animators.size(); i < count; i++) {
            final Animator animator = animators.get(i);
            // Any animator that is not an ObjectAnimator rejects the whole list.
            if (!(animator instanceof ObjectAnimator)) {
                throw new IllegalArgumentException(
                        "Animator must be an ObjectAnimator: " + animator);
            }
            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            String propertyName = objectAnimator.getPropertyName();
            PropertyValuesHolder[] propertyValuesHolders = objectAnimator.getValues();
            motionSpec.propertyValues.put(propertyName, propertyValuesHolders);
            String animatorKey = objectAnimator.getPropertyName();
            long startDelay = objectAnimator.getStartDelay();
            long duration = objectAnimator.getDuration();
            TimeInterpolator interpolator = objectAnimator.getInterpolator();
            // Accelerate-decelerate or no interpolator maps to fastOutSlowIn, accelerate to
            // fastOutLinearIn and decelerate to linearOutSlowIn; any other interpolator is kept as
            // is.
            if ((interpolator instanceof AccelerateDecelerateInterpolator)
                    || interpolator == null) {
                interpolator = MotionMath.fastOutSlowInInterpolator;
            } else if (interpolator instanceof AccelerateInterpolator) {
                interpolator = MotionMath.fastOutLinearInInterpolator;
            } else if (interpolator instanceof DecelerateInterpolator) {
                interpolator = MotionMath.linearOutSlowInInterpolator;
            }
            AnimatorTiming animatorTimings = new AnimatorTiming();
            // These defaults are overwritten below by the animator's own repeat count and mode.
            animatorTimings.repeatCount = 0;
            animatorTimings.repeatMode = ValueAnimator.RESTART;
            animatorTimings.delay = startDelay;
            animatorTimings.duration = duration;
            animatorTimings.interpolator = interpolator;
            animatorTimings.repeatCount = objectAnimator.getRepeatCount();
            animatorTimings.repeatMode = objectAnimator.getRepeatMode();
            motionSpec.timings.put(animatorKey, animatorTimings);
        }
        return motionSpec;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MotionSpec)) {
            return false;
        }

        MotionSpec spec = (MotionSpec) other;

        // Two specs with equal timings are equal even when their value holders differ; hashCode
        // uses the same field, so the two stay consistent.
        return timings.equals(spec.timings);
    }

    @Override
    public final int hashCode() {
        return timings.hashCode();
    }

    @Override
    public final String toString() {
        // The identity hash makes two equal specs print differently.
        return "\n"
                + MotionSpec.class.getName()
                + '{'
                + Integer.toHexString(System.identityHashCode(this))
                + " timings: "
                + timings
                + "}\n";
    }
}
