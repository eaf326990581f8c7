// Stand-in for Firebase Analytics' measurement client: records events while collection is on,
// and runs its tasks in order on one thread.
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MeasurementClient {
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final ExecutorService tasks = Executors.newSingleThreadExecutor();
    public volatile boolean collectionEnabled = true;

    public void runTask(Runnable task) {
        tasks.execute(task);
    }

    public void record(String name, Bundle params) {
        if (collectionEnabled) {
            events.add(name);
            Log.d("FA", "Logging event: " + name + (params == null ? "" : " " + params));
        }
    }
}
