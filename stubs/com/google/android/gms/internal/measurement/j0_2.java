// Stand-in for Firebase Analytics' task that switches collection on or off (kind 2).
package com.google.android.gms.internal.measurement;

public final class j0_2 implements Runnable {
    public final i0_2 measurement;
    public final Boolean enabled;
    public final int kind;

    public j0_2(i0_2 measurement, Boolean enabled, int kind) {
        this.measurement = measurement;
        this.enabled = enabled;
        this.kind = kind;
    }

    @Override
    public void run() {
        measurement.collectionEnabled = enabled;
    }
}
