/*
 * Shared interpolator instances for motion specs, plus linear interpolation helpers that map a
 * fraction to a value.
 */
package app.motion;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class MotionMath {

    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();

    public static final U.b_2 fastOutSlowInInterpolator = new U.b_2();

    public static final U.a_2 fastOutLinearInInterpolator = new U.a_2();

    public static final U.c_2 linearOutSlowInInterpolator = new U.c_2();

    static {
        new DecelerateInterpolator();
    }

    /**
     * Example: lerp(10, 20, 0.25) = 10 + 0.25 * 10 = 12.5; fractions outside 0..1 extrapolate.
     */
    public static float lerp(float startValue, float endValue, float fraction) {
        return startValue + (fraction * (endValue - startValue));
    }

    /**
     * Clamps outside [start, end] and remaps inside; e.g. start 0.2, end 0.6, fraction 0.4 gives
     * progress 0.5, the midpoint. Equal start and end never divide, since one bound check always
     * returns first.
     */
    public static float lerpInRange(
            float startValue, float endValue, float start, float end, float fraction) {
        if (fraction <= start) {
            return startValue;
        }
        if (fraction >= end) {
            return endValue;
        }
        float progress = (fraction - start) / (end - start);
        return lerp(startValue, endValue, progress);
    }

    /**
     * Example: lerpRounded(0.5, 0, 3) = round(1.5) + 0 = 2, since Math.round rounds halves up.
     */
    public static int lerpRounded(float fraction, int startValue, int endValue) {
        return Math.round(fraction * (endValue - startValue)) + startValue;
    }
}
