/*
 * Carries one of two requests from the dynamite service onto a worker thread. Kind 0 builds the
 * app info and queues an IndexedTask for when the remote service connects; any other kind answers
 * the request's receiver with the runtime's collection-enabled state.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import work.IndexedTask;

public final class ServiceCallTask implements Runnable {

    public final int taskKind;
    public final com.google.android.gms.internal.measurement.X_2 request;
    public final AppMeasurementDynamiteService service;

    public ServiceCallTask(AppMeasurementDynamiteService service, com.google.android.gms.internal.measurement.X_2 request, int taskKind) {
        this.taskKind = taskKind;
        this.request = request;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (this.taskKind) {
            case 0:
                // Thread and initialization checks come before buildAppInfo, which is called with
                // false; the task runs only once the connector is connected.
                ServiceConnector connector = this.service.w.obtainServiceConnector();
                connector.checkOnWorkerThread();
                connector.ensureInitialized();
                AppInfo appInfo = connector.buildAppInfo(false);
                connector.runWhenConnected(new IndexedTask(connector, appInfo, this.request, 26));
                return;
            default:
                AppMeasurementDynamiteService dynamiteService = this.service;
                com.google.android.gms.internal.measurement.X_2 receiver = this.request;
                ResultHelper resultHelper = dynamiteService.w.resultHelper;
                MeasurementRuntime.checkHelper(resultHelper);
                MeasurementRuntime runtime = dynamiteService.w;
                // Only a non-null Boolean.TRUE counts as enabled: a null enabledFlag or FALSE both
                // send false to the receiver.
                boolean enabled = true;
                if (runtime.enabledFlag == null || !runtime.enabledFlag.booleanValue()) {
                    enabled = false;
                }
                resultHelper.sendBoolean(receiver, enabled);
                return;
        }
    }
}
