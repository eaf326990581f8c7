// Stand-in for Firebase Analytics' measurement client: records events while collection is on,
// and runs its tasks (f) in order on one thread.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class i0_2 {
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final ExecutorService tasks = Executors.newSingleThreadExecutor();
    public volatile boolean collectionEnabled = true;

    public void f(Runnable task) {
        tasks.execute(task);
    }

    public void record(String name, Bundle params) {
        if (collectionEnabled) {
            events.add(name);
            Log.d("FA", "Logging event: " + name + (params == null ? "" : " " + params));
        }
    }
}
