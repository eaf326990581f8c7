/*
 * Runs one of many small jobs, picked by taskKind, with target and payload holding that job's two
 * inputs; their types depend on the kind. Kinds 0 to 10 handle measurement work: conditional
 * property storage, trigger URI queuing, interceptor and identity updates, session id replies, DMA
 * consent, collection toggling, screen reporting, service reconnection, pending engine tasks and
 * engine startup. Kinds 11 to 16 run AsyncResult continuations and listener calls, kind 17 reports
 * a finished Future, and any other kind drains a BoundedDispatcher queue. Each constructor orders
 * its arguments differently, so a caller must put each object in the slot its kind casts.
 */
package app.measurement;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.RemoteException;
import android.util.SparseArray;

import com.google.android.gms.internal.ads.YK;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import callbacks.IconTinter;
import checks.Checks;
import common.EmptyContext;
import core.Component;
import dispatch.BoundedDispatcher;
import errors.ExceptionHandler;
import executors.CallbackExecutor;
import executors.ValueHolder;
import tasks.AsyncResult;
import tasks.CancelCallback;
import tasks.ContinuationRunner;
import tasks.ExecutionFailure;
import tasks.ExecutorProvider;
import tasks.FailureCallback;
import tasks.ListenerEntry;
import tasks.ResultCallback;
import tasks.SuccessCallback;
import text.StringDescriber;
import time.SystemTimeSource;

public final class TaskRunnable implements Runnable {

    /**
     * Picks the branch in run() and also decides toString, which describes only kind 17.
     */
    public final int taskKind;
    /**
     * Not final because the dispatcher branch replaces it with each next queued Runnable as it
     * drains.
     */
    public Object target;
    public final Object payload;

    /**
     * The only constructor with a fixed kind, 9, which queues runnable on the engine and then runs
     * the engine's pending tasks.
     */
    public TaskRunnable(MeasurementEngine engine, Runnable runnable) {
        this.taskKind = 9;
        this.target = engine;
        this.payload = runnable;
    }

    /**
     * Hands the AsyncResult in target to a ResultCallback; the null check and the call both run
     * under the entry's lock, and a null listener means nothing is called.
     */
    private final void notifySuccess() {
        synchronized (((ListenerEntry) payload).lock) {
            if (((ListenerEntry) payload).listener != null) {
                ((ResultCallback) ((ListenerEntry) payload).listener).onResult((AsyncResult) this.target);
            }
        }
    }

    /**
     * Same locking as notifySuccess, but for a FailureCallback; a result with no failure stops at
     * checkNotNull before the callback is reached.
     */
    private final void notifyFailure() {
        synchronized (((ListenerEntry) payload).lock) {
            if (((ListenerEntry) payload).listener != null) {
                Exception failure = ((AsyncResult) this.target).getFailure();
                Checks.checkNotNull(failure);
                ((FailureCallback) ((ListenerEntry) payload).listener).onFailure(failure);
            }
        }
    }

    @Override
    public final void run() {
        switch (this.taskKind) {
            // Kind 0: target is a ConditionalProperty and payload a ServiceEndpoint. A null user
            // property value clears the property and any other value stores it; nothing happens
            // when no AppInfo exists for the appId.
            case 0:
                ((ServiceEndpoint) this.payload).engine.checkStarted();
                ConditionalProperty property = (ConditionalProperty) this.target;
                if (property.userProperty.getValue() == null) {
                    MeasurementEngine propertyEngine = ((ServiceEndpoint) this.payload).engine;
                    propertyEngine.getClass();
                    String appId = property.appId;
                    // A null appId fails here before the lookup.
                    Checks.checkNotNull(appId);
                    AppInfo appInfo = propertyEngine.findAppInfo(appId);
                    if (appInfo != null) {
                        propertyEngine.clearConditionalProperty(property, appInfo);
                    }
                } else {
                    MeasurementEngine propertyEngine = ((ServiceEndpoint) this.payload).engine;
                    propertyEngine.getClass();
                    String appId = property.appId;
                    Checks.checkNotNull(appId);
                    AppInfo appInfo = propertyEngine.findAppInfo(appId);
                    if (appInfo != null) {
                        propertyEngine.storeConditionalProperty(property, appInfo);
                    }
                }
                return;
            case 1:
                // Kind 1: target is an EventFrontend and payload a list of TriggerUri; below API
                // 30 nothing is queued or processed.
                EventFrontend triggerFrontend = (EventFrontend) this.target;
                List list = (List) this.payload;
                triggerFrontend.checkOnWorkerThread();
                if (Build.VERSION.SDK_INT < 30) {
                    return;
                }
                SparseArray registeredTimes = triggerFrontend.getSettings().getTriggerTimestamps();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    TriggerUri triggerUri = (TriggerUri) it.next();
                    // Queues a trigger only if its id has no stored timestamp or the stored one is
                    // older: with 1000 stored, an incoming 1500 is queued, while 1000 or 900 is
                    // skipped.
                    if (!registeredTimes.contains(triggerUri.id) || ((Long) registeredTimes.get(triggerUri.id)).longValue() < triggerUri.timestamp) {
                        triggerFrontend.getTriggerQueue().add(triggerUri);
                    }
                }
                // Called whether or not any trigger was added.
                triggerFrontend.processTriggerQueue();
                return;
            case 2:
                // Kind 2: target is the new interceptor, which may be null, and payload the
                // service whose runtime supplies the frontend.
                EventFrontend interceptFrontend = ((AppMeasurementDynamiteService) this.payload).w.frontend;
                MeasurementRuntime.checkComponent(interceptFrontend);
                IconTinter interceptor = (IconTinter) this.target;
                interceptFrontend.checkOnWorkerThread();
                interceptFrontend.ensureInitialized();
                // A non-null interceptor may only replace no interceptor or itself; a different
                // one over an existing one fails checkState, and null clears it.
                if (interceptor != null) {
                    IconTinter current = interceptFrontend.interceptor;
                    if (interceptor != current) {
                        Checks.checkState("EventInterceptor already set.", current == null);
                    }
                }
                interceptFrontend.interceptor = interceptor;
                return;
            case 3:
                // Kind 3: payload becomes the current identity. onIdChanged fires only when an
                // earlier id existed and differs: a change from a to b fires it, but null to a or
                // a to a does not.
                EventFrontend identityFrontend = (EventFrontend) this.target;
                String newId = (String) this.payload;
                IdentityStore identityStore = identityFrontend.getIdentityStore();
                String previousId = identityStore.currentId;
                boolean changed = previousId != null && !previousId.equals(newId);
                identityStore.currentId = newId;
                if (changed) {
                    ((EventFrontend) this.target).getIdentityStore().onIdChanged();
                }
                return;
            case 4:
                // Kind 4: answers target, a remote receiver, with the session id. Null is sent
                // when analytics storage consent is denied, when the session has timed out at the
                // current wall-clock time, or when the stored id is 0.
                Component sessionManager = ((EventFrontend) this.payload).getSessionManager();
                Long sessionId;
                if (!sessionManager.getSettings().getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    sessionManager.getLogger().debugLog.log("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                } else {
                    PersistedSettings sessionSettings = sessionManager.getSettings();
                    ((SystemTimeSource) sessionManager.getClock()).getClass();
                    if (!sessionSettings.hasSessionTimedOut(System.currentTimeMillis()) && sessionManager.getSettings().sessionId.get() != 0L) {
                        sessionId = sessionManager.getSettings().sessionId.get();
                    } else {
                        sessionId = null;
                    }
                }
                if (sessionId != null) {
                    ResultHelper resultHelper = ((MeasurementRuntime) ((EventFrontend) this.payload).runtime).resultHelper;
                    MeasurementRuntime.checkHelper(resultHelper);
                    resultHelper.sendLong((com.google.android.gms.internal.measurement.X_2) this.target, sessionId);
                } else {
                    // A RemoteException from the null reply is logged, not rethrown.
                    try {
                        ((com.google.android.gms.internal.measurement.X_2) this.target).m0(null);
                    } catch (RemoteException e) {
                        EventLog eventLog = ((MeasurementRuntime) ((EventFrontend) this.payload).runtime).eventLog;
                        MeasurementRuntime.checkLog(eventLog);
                        eventLog.errorLog.logValue(e, "getSessionId failed with exception");
                    }
                }
                return;
            case 5:
                // Kind 5: target is the proposed DmaConsent and payload the EventFrontend. The
                // stored consent is parsed from the preference dma_consent_settings, and a
                // proposal whose source does not outrank the stored source is logged and dropped.
                PersistedSettings consentSettings = ((EventFrontend) this.payload).getSettings();
                DmaConsent proposed = (DmaConsent) this.target;
                consentSettings.checkOnWorkerThread();
                consentSettings.checkOnWorkerThread();
                DmaConsent stored = DmaConsent.parse(consentSettings.getPreferences().getString("dma_consent_settings", null));
                if (!ConsentRules.outranks(proposed.source, stored.source)) {
                    ((EventFrontend) this.payload).getLogger().warnLog.logValue((Integer) ((DmaConsent) this.target).source, "Lower precedence consent source ignored, proposed source");
                    return;
                }
                SharedPreferences.Editor edit = consentSettings.getPreferences().edit();
                edit.putString("dma_consent_settings", proposed.encoded);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                edit.apply();
                ((EventFrontend) this.payload).getLogger().verboseLog.logValue((DmaConsent) this.target, "Setting DMA consent(FE)");
                ServiceConnector consentConnector = ((EventFrontend) this.payload).getServiceConnector();
                consentConnector.checkOnWorkerThread();
                consentConnector.ensureInitialized();
                // Older remote services cannot take the consent sync task.
                if (consentConnector.isRemoteAvailable() && consentConnector.getUtils().getServiceVersion() < 241200) {
                    ((EventFrontend) this.payload).getServiceConnector().refreshConsent(false);
                    return;
                }
                // Reached when no remote service is available or its version is at least 241200;
                // the ConsentSyncTask runs once connected.
                ServiceConnector syncConnector = ((EventFrontend) this.payload).getServiceConnector();
                syncConnector.checkOnWorkerThread();
                syncConnector.ensureInitialized();
                syncConnector.runWhenConnected(new ConsentSyncTask(syncConnector, 0));
                return;
            case 6:
                ((EventFrontend) this.payload).setCollectionEnabled((Boolean) this.target, true);
                return;
            case 7:
                // Kind 7: sends the current screen to the bound service, or only logs when none is
                // bound. A null ScreenInfo sends id 0 with a null name and class, and
                // recordHeartbeat runs only after a send that did not throw.
                ServiceConnector screenConnector = (ServiceConnector) this.payload;
                RemoteService remoteService = screenConnector.service;
                if (remoteService == null) {
                    screenConnector.getLogger().errorLog.log("Failed to send current screen to service");
                    return;
                }
                try {
                    ScreenInfo screenInfo = (ScreenInfo) this.target;
                    if (screenInfo == null) {
                        remoteService.sendCurrentScreen(0L, null, null, ((ServiceConnector) this.payload).getContext().getPackageName());
                    } else {
                        remoteService.sendCurrentScreen(screenInfo.screenId, screenInfo.screenName, screenInfo.screenClass, ((ServiceConnector) this.payload).getContext().getPackageName());
                    }
                    ((ServiceConnector) this.payload).recordHeartbeat();
                    return;
                } catch (RemoteException e) {
                    ((ServiceConnector) this.payload).getLogger().errorLog.logValue(e, "Failed to send current screen to the service");
                    return;
                }
            case 8:
                // Kind 8: a disconnect only clears the service, logs componentName and tries to
                // reconnect when a service was bound, so a repeated disconnect does nothing.
                ServiceConnector disconnected = ((ServiceConnectionHandler) this.payload).connector;
                ComponentName componentName = (ComponentName) this.target;
                disconnected.checkOnWorkerThread();
                if (disconnected.service != null) {
                    disconnected.service = null;
                    disconnected.getLogger().verboseLog.logValue(componentName, "Disconnected from device MeasurementService");
                    disconnected.checkOnWorkerThread();
                    disconnected.connectIfNeeded();
                    return;
                }
                return;
            case 9:
                ((MeasurementEngine) this.target).checkStarted();
                MeasurementEngine queueEngine = (MeasurementEngine) this.target;
                Runnable runnable = (Runnable) this.payload;
                queueEngine.getTaskExecutor().checkOnWorkerThread();
                if (queueEngine.pendingTasks == null) {
                    queueEngine.pendingTasks = new ArrayList<>();
                }
                queueEngine.pendingTasks.add(runnable);
                ((MeasurementEngine) this.target).runPendingTasks();
                return;
            case 10:
                // Kind 10: engine startup on the worker thread. The monitor, database, upload
                // settings source, state store, batcher, tracker, auditor and uploader are built
                // in that order; then the created and initialized component counts are compared.
                MeasurementEngine engine = (MeasurementEngine) this.payload;
                engine.getTaskExecutor().checkOnWorkerThread();
                engine.monitor = new EngineMonitor(engine);
                EventDatabase engineDatabase = new EventDatabase(engine);
                engineDatabase.setUp();
                engine.database = engineDatabase;
                UploadSettings uploadSettings = engine.getUploadSettings();
                SettingsSource settingsSource = engine.settingsSource;
                Checks.checkNotNull(settingsSource);
                uploadSettings.source = settingsSource;
                EngineStateStore stateStore = new EngineStateStore(engine);
                stateStore.setUp();
                engine.stateStore = stateStore;
                UploadBatcher batcher = new UploadBatcher(engine);
                batcher.setUp();
                engine.batcher = batcher;
                UploadTracker tracker = new UploadTracker(engine);
                tracker.setUp();
                engine.tracker = tracker;
                UploadAuditor auditor = new UploadAuditor(engine);
                auditor.setUp();
                engine.auditor = auditor;
                engine.uploader = new NetworkUploader(engine);
                if (engine.createdComponents != engine.initializedComponents) {
                    engine.getLogger().errorLog.logValues(engine.createdComponents, engine.initializedComponents, "Not all upload components initialized");
                }
                // Set even when the counts differ; a mismatch is only logged.
                engine.initialized = true;
                engine.getTaskExecutor().checkOnWorkerThread();
                EventDatabase startupDatabase = engine.database;
                MeasurementEngine.requireInitialized(startupDatabase);
                startupDatabase.pruneOnStartup();
                EventDatabase triggerDatabase = engine.database;
                MeasurementEngine.requireInitialized(triggerDatabase);
                triggerDatabase.checkOnWorkerThread();
                triggerDatabase.verifyInitialized();
                // Pruning runs only when the database file exists and STALE_TRIGGER_URI_AGE is
                // non-zero. A row goes when its timestamp is further than that age from now in
                // either direction: with age 1000 and now 5000, rows at 3999 and 6001 are deleted
                // and a row at 4000 stays.
                if (triggerDatabase.getContext().getDatabasePath("google_app_measurement.db").exists() && ((Long) Flags.STALE_TRIGGER_URI_AGE.get(null)).longValue() != 0) {
                    SQLiteDatabase sqlDatabase = triggerDatabase.getDatabase();
                    Flag staleAge = Flags.STALE_TRIGGER_URI_AGE;
                    ((SystemTimeSource) triggerDatabase.getClock()).getClass();
                    int deleted = sqlDatabase.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(staleAge.get(null))});
                    if (deleted > 0) {
                        triggerDatabase.getLogger().verboseLog.logValue(Integer.valueOf(deleted), "Deleted stale trigger uris. rowsDeleted");
                    }
                }
                // Stores the first startup time only while it is unset; a non-zero value is kept.
                if (engine.stateStore.initTimestamp.a() == 0) {
                    YK initTimestamp = engine.stateStore.initTimestamp;
                    ((SystemTimeSource) engine.getClock()).getClass();
                    initTimestamp.c(System.currentTimeMillis());
                }
                engine.onStartupComplete();
                return;
            case 11:
                // Kind 11: applies a value continuation to the finished AsyncResult in target and
                // completes resultTask. A canceled source cancels the result without running the
                // continuation; an ExecutionFailure with an Exception cause fails it with that
                // cause, otherwise with the wrapper; any other Exception fails it directly.
                if (((AsyncResult) this.target).canceled) {
                    ((ContinuationRunner) this.payload).resultTask.markCanceled();
                    return;
                }
                Object outcome;
                try {
                    outcome = ((ContinuationRunner) this.payload).continuation.apply((AsyncResult) this.target);
                } catch (ExecutionFailure e) {
                    if (e.getCause() instanceof Exception) {
                        ((ContinuationRunner) this.payload).resultTask.setFailure((Exception) e.getCause());
                        return;
                    } else {
                        ((ContinuationRunner) this.payload).resultTask.setFailure(e);
                        return;
                    }
                } catch (Exception e) {
                    ((ContinuationRunner) this.payload).resultTask.setFailure(e);
                    return;
                }
                ((ContinuationRunner) this.payload).resultTask.setOutcome(outcome);
                return;
            case 12:
                // Kind 12: like kind 11 except that the source is not checked for cancellation and
                // the continuation returns another AsyncResult; a null return fails the runner
                // with a NullPointerException.
                AsyncResult continuationResult;
                try {
                    continuationResult = (AsyncResult) ((ContinuationRunner) this.payload).continuation.apply((AsyncResult) this.target);
                } catch (ExecutionFailure e) {
                    if (e.getCause() instanceof Exception) {
                        ((ContinuationRunner) this.payload).resultTask.setFailure((Exception) e.getCause());
                        return;
                    } else {
                        ((ContinuationRunner) this.payload).resultTask.setFailure(e);
                        return;
                    }
                } catch (Exception e) {
                    ((ContinuationRunner) this.payload).resultTask.setFailure(e);
                    return;
                }
                if (continuationResult == null) {
                    ((ContinuationRunner) this.payload).onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }
                // The runner is registered on the returned result as its success, failure and
                // cancel listener, each on ExecutorProvider.callbackExecutor, so that result's
                // outcome flows into the runner.
                ContinuationRunner runner = (ContinuationRunner) this.payload;
                CallbackExecutor executor = ExecutorProvider.callbackExecutor;
                ListenerEntry successEntry = new ListenerEntry(executor, (SuccessCallback) runner);
                continuationResult.listeners.enqueue(successEntry);
                continuationResult.flushListeners();
                ListenerEntry failureEntry = new ListenerEntry((Executor) executor, (FailureCallback) ((ContinuationRunner) this.payload));
                continuationResult.listeners.enqueue(failureEntry);
                continuationResult.flushListeners();
                ListenerEntry cancelEntry = new ListenerEntry(executor, (CancelCallback) ((ContinuationRunner) this.payload));
                continuationResult.listeners.enqueue(cancelEntry);
                continuationResult.flushListeners();
                return;
            case 13:
                // Kinds 13 to 15 deliver a finished result to the listener entry in payload.
                notifySuccess();
                return;
            case 14:
                notifyFailure();
                return;
            case 15:
                // Kind 15 passes only the outcome to a SuccessCallback, under the same lock and
                // null check as the helpers above.
                synchronized (((ListenerEntry) this.payload).lock) {
                    if (((ListenerEntry) this.payload).listener != null) {
                        ((SuccessCallback) ((ListenerEntry) this.payload).listener).onSuccess(((AsyncResult) this.target).getOutcome());
                    }
                }
                return;
            case 16:
                // Kind 16: runs the Callable and stores its value in the AsyncResult. Exceptions
                // are stored as they are, and any other Throwable, such as an Error, is wrapped in
                // a RuntimeException, so this branch always stores an Exception.
                try {
                    ((AsyncResult) this.target).setOutcome(((Callable) this.payload).call());
                    return;
                } catch (Exception e) {
                    ((AsyncResult) this.target).setFailure(e);
                    return;
                } catch (Throwable th) {
                    ((AsyncResult) this.target).setFailure(new RuntimeException(th));
                    return;
                }
            case 17:
                // Kind 17: target is the Future of a trigger registration and payload the
                // IconTinter that tracks it. An ExecutionException's cause, a RuntimeException or
                // an Error goes to onError and ends the branch.
                try {
                    Checks.getDone((Future) this.target);
                } catch (ExecutionException e) {
                    ((IconTinter) this.payload).onError(e.getCause());
                    return;
                } catch (RuntimeException e) {
                    ((IconTinter) this.payload).onError(e);
                    return;
                } catch (Error e) {
                    ((IconTinter) this.payload).onError(e);
                    return;
                }
                IconTinter callback = (IconTinter) this.payload;
                ((EventFrontend) callback.owner).checkOnWorkerThread();
                // With TRIGGER_TIMESTAMPS_ENABLED, the trigger's timestamp is saved under its id
                // and triggerBackoff is reset to 1; in both paths registeringTrigger is cleared
                // before processTriggerQueue runs.
                if (((EventFrontend) callback.owner).getConfig().isEnabled(null, Flags.TRIGGER_TIMESTAMPS_ENABLED)) {
                    SparseArray timestamps = ((EventFrontend) callback.owner).getSettings().getTriggerTimestamps();
                    TriggerUri registered = (TriggerUri) callback.data;
                    timestamps.put(registered.id, Long.valueOf(registered.timestamp));
                    ((EventFrontend) callback.owner).getSettings().saveTriggerTimestamps(timestamps);
                    ((EventFrontend) callback.owner).registeringTrigger = false;
                    ((EventFrontend) callback.owner).triggerBackoff = 1;
                    ((EventFrontend) callback.owner).getLogger().infoLog.logValue(((TriggerUri) callback.data).uri, "Successfully registered trigger URI");
                    ((EventFrontend) callback.owner).processTriggerQueue();
                    return;
                }
                ((EventFrontend) callback.owner).registeringTrigger = false;
                ((EventFrontend) callback.owner).processTriggerQueue();
                ((EventFrontend) callback.owner).getLogger().infoLog.logValue(((TriggerUri) callback.data).uri, "registerTriggerAsync ran. uri");
                return;
            default:
                // Keeps draining queued tasks; after 16 runs it hands the thread back once the delegate wants it.
                int runCount = 0;
                do {
                    try {
                        ((Runnable) this.target).run();
                    } catch (Throwable th) {
                        // A throwing task goes to the uncaught-exception handler, so the loop
                        // still moves on to the next task.
                        ExceptionHandler.handleUncaught(EmptyContext.INSTANCE, th);
                    }
                    BoundedDispatcher dispatcher = (BoundedDispatcher) this.payload;
                    AtomicIntegerFieldUpdater runningUpdater = BoundedDispatcher.RUNNING_WORKERS;
                    Runnable nextTask = dispatcher.nextTask();
                    if (nextTask == null) {
                        return;
                    }
                    this.target = nextTask;
                    runCount++;
                } while (runCount < 16 || !((BoundedDispatcher) this.payload).delegate.isDispatchNeeded());
                BoundedDispatcher redispatcher = (BoundedDispatcher) this.payload;
                redispatcher.delegate.dispatch(redispatcher, this);
                return;
        }
    }

    @Override
    public final String toString() {
        // Only kind 17 gets a custom description: the simple class name followed by the
        // IconTinter, appended as the describer's next value. Every other kind uses
        // Object.toString.
        if (this.taskKind != 17) {
            return super.toString();
        }
        StringDescriber describer = new StringDescriber(TaskRunnable.class.getSimpleName(), 0);
        IconTinter callback = (IconTinter) this.payload;
        ValueHolder holder = new ValueHolder();
        ((ValueHolder) describer.tail).next = holder;
        describer.tail = holder;
        holder.value = callback;
        return describer.toString();
    }

    /**
     * Takes payload first and target last, the reverse of the constructor below.
     */
    public TaskRunnable(Object payload, int taskKind, Object target) {
        this.taskKind = taskKind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Takes target first, then payload, then the kind.
     */
    public TaskRunnable(Object target, Object payload, int taskKind) {
        this.taskKind = taskKind;
        this.target = target;
        this.payload = payload;
    }
}
