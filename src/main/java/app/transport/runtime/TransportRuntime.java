/*
 * Holds the collaborators that event-sending tasks reach through: an executor, a backend registry,
 * a scheduler, an event store and a worker queue, all fixed at construction.
 */
package app.transport.runtime;

import app.transport.model.TransportMetadata;
import app.transport.backend.BackendRegistry;
import app.transport.scheduling.Scheduler;
import app.transport.storage.EventStore;
import app.transport.worker.WorkerQueue;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class TransportRuntime implements TransportApi {
  public final Executor executor;
  public final BackendRegistry registry;
  public final Scheduler scheduler;
  public final EventStore eventStore;
  public final WorkerQueue workerQueue;
  /**
   * Shared logger named after TransportMetadata; SendEventRunnable writes its warnings through it.
   */
  public static final Logger LOGGER =
      Logger.getLogger(TransportMetadata.class.getName());

  public TransportRuntime(
      Executor executor,
      BackendRegistry registry,
      Scheduler scheduler,
      EventStore eventStore,
      WorkerQueue workerQueue) {
    this.executor = executor;
    this.registry = registry;
    this.scheduler = scheduler;
    this.eventStore = eventStore;
    this.workerQueue = workerQueue;
  }

}
