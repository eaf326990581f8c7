/*
 * Schedules one event for sending. It looks up the event's backend by name in the runtime's
 * registry, encodes the payload with it and queues a SendTask on the runtime's worker queue.
 * Failures are logged as warnings and never propagate out of run.
 */
package app.transport.runtime;

import app.tasks.SendTask;
import app.transport.backend.TransportBackend;
import app.transport.backend.impl.BackendImpl;
import app.transport.model.EventPayload;
import app.transport.model.TransportContext;
import app.transport.storage.LocalQueue;
import app.transport.worker.WorkerQueue;
import app.util.Callback;

import java.util.logging.Logger;

public final class SendEventRunnable implements Runnable {
  public final TransportRuntime runtime;
  public final TransportContext event;
  public final Callback callback;
  public final EventPayload context;

  public SendEventRunnable(
      TransportRuntime runtime,
      TransportContext event,
      Callback callback,
      EventPayload payload) {
    this.runtime = runtime;
    this.event = event;
    this.callback = callback;
    this.context = payload;
  }

  @Override
  public final void run() {
    TransportContext event = this.event;
    Callback callback = this.callback;
    EventPayload context = this.context;
    TransportRuntime runtime = this.runtime;
    runtime.getClass();

    Logger logger = TransportRuntime.LOGGER;
    try {
      TransportBackend backend = runtime.registry.get(event.backendName);
      // An unknown backend name is only logged, and nothing is queued.
      if (backend == null) {
        String message =
            "Transport backend '" + event.backendName + "' is not registered";
        logger.warning(message);
        new IllegalArgumentException(message);
      } else {
        // The backend is cast to BackendImpl and the queue to LocalQueue, so other implementations
        // raise ClassCastException, which the catch below logs.
        EventPayload encodedPayload = ((BackendImpl) backend).encode(context);
        WorkerQueue workerQueue = runtime.workerQueue;
        SendTask sendTask = new SendTask(runtime, event, encodedPayload, 1);
        ((LocalQueue) workerQueue).execute(sendTask);
      }
      callback.getClass();
    } catch (Exception ex) {
      // Any exception from the lookup, encoding or queuing ends up here and is logged as a warning
      // with its message.
      logger.warning("Error scheduling event " + ex.getMessage());
      callback.getClass();
    }
  }
}
