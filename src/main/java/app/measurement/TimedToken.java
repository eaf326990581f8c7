/*
 * Records a tag together with the SystemClock.elapsedRealtime() reading taken when the token is
 * created.
 */
package app.measurement;

import android.os.SystemClock;

import time.SystemTimeSource;

public final class TimedToken {
    public final long startTime;
    public final String tag;

    public TimedToken(MeasurementEngine engine, String tag) {
        this.tag = tag;
        ((SystemTimeSource) engine.getClock()).getClass();
        // Counts from boot, so changes to the wall clock do not affect it.
        this.startTime = SystemClock.elapsedRealtime();
    }
}
