/*
 * Provider-backed factory whose get builds one of two scheduling objects, chosen by the id given
 * to the constructor. All four providers are read on each call, and their results are cast to the
 * types the chosen branch expects. The providers must therefore be wired to match the id, or the
 * casts fail.
 */
package app.transport.runtime;

import app.transport.scheduling.SchedulerConfig;
import app.transport.scheduling.DefaultScheduler;
import app.transport.scheduling.Scheduler;
import app.transport.factory.Factory;
import app.transport.encoding.EventEncoder;
import app.transport.scheduling.SchedulingModule;
import app.transport.storage.EventStore;
import app.transport.worker.WorkerQueue;
import app.di.Provider;

import android.content.Context;

import java.util.concurrent.Executor;

public final class RuntimeFactory implements Factory {
  /**
   * 0 builds a SchedulingModule; any other value builds a DefaultScheduler.
   */
  public final int id;
  public final Provider contextProvider;
  public final Provider storeProvider;
  public final Provider registryProvider;
  public final Provider queueProvider;

  public RuntimeFactory(
      Provider x,
      Provider y,
      Factory z,
      Provider a,
      int w) {
    this.id = w;
    this.contextProvider = x;
    this.storeProvider = y;
    this.registryProvider = z;
    this.queueProvider = a;
  }

  @Override
  public final Object get() {
    int typeCode = this.id;
    Provider syncFactory = queueProvider;
    Provider dependentProvider2 = registryProvider;
    Provider dependentProvider1 = storeProvider;
    Provider contextProvider = this.contextProvider;
    switch (typeCode) {
      case 0:
        Context context = (Context) contextProvider.get();
        EventStore eventStore = (EventStore) dependentProvider1.get();
        SchedulerConfig schedulerConfig = (SchedulerConfig) dependentProvider2.get();
        EventEncoder encoder = (EventEncoder) syncFactory.get();
        return new SchedulingModule(context, eventStore, schedulerConfig);
      default:
        // For other ids the first provider must yield an Executor and the third a Scheduler,
        // whereas id 0 expects a Context and a SchedulerConfig from them. A mismatch throws
        // ClassCastException.
        Executor executor = (Executor) contextProvider.get();
        EventStore store = (EventStore) dependentProvider1.get();
        Scheduler scheduler = (Scheduler) dependentProvider2.get();
        WorkerQueue workerQueue = (WorkerQueue) syncFactory.get();
        return new DefaultScheduler(executor, store, scheduler, workerQueue);
    }
  }
}
