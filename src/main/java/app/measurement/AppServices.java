/*
 * Gives measurement components shared access to the Android context, clock, upload store, logger
 * and task scheduler.
 */
package app.measurement;

import android.content.Context;

import store.UploadStore;
import time.TimeSource;

public interface AppServices {

    Context getContext();

    TimeSource getClock();

    UploadStore getUploadStore();

    EventLog getLogger();

    TaskScheduler getTaskExecutor();
}
