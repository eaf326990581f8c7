// Stand-in for Firebase Analytics' task that switches collection on or off (kind 2).
package com.google.firebase.analytics;

public final class CollectionSwitchTask implements Runnable {
    public final MeasurementClient measurement;
    public final Boolean enabled;
    public final int kind;

    public CollectionSwitchTask(MeasurementClient measurement, Boolean enabled, int kind) {
        this.measurement = measurement;
        this.enabled = enabled;
        this.kind = kind;
    }

    @Override
    public void run() {
        measurement.collectionEnabled = enabled;
    }
}
