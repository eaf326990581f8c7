/*
 * Runnable that, when built with the JobServiceHelper constructor, logs through the logger's
 * statusLog that the last upload request was processed and then asks the helper's host, cast to
 * JobHost, to finish the job with the given parameters. Fields are typed Object so run() can cast
 * them according to kind.
 */
package app.behavior;

import app.measurement.JobHost;
import app.measurement.MeasurementLogger;

import android.app.job.JobParameters;
import android.view.View;

import jobs.JobServiceHelper;

public final class JobFinishRunnable implements Runnable {

    // Selects which of the two tasks run() performs; this constructor always sets 1.
    public final int kind;
    public final Object service;
    public final Object measurement;
    public final Object jobParameters;

    public JobFinishRunnable(JobServiceHelper helper, MeasurementLogger logger, JobParameters jobParameters) {
        this.kind = 1;
        this.service = helper;
        this.measurement = logger;
        this.jobParameters = jobParameters;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                View view = (View) measurement;
                if (view != null) {
                    ((SwipeDismissBehavior)jobParameters).getClass();
                }
                break;
            default:
                JobServiceHelper helper = (JobServiceHelper) service;
                MeasurementLogger logger = (MeasurementLogger) measurement;
                JobParameters jobParameters = (JobParameters) this.jobParameters;
                // getClass() on helper throws NullPointerException if it is null, before anything
                // is logged or the job is finished.
                helper.getClass();
                logger.statusLog.log("AppMeasurementJobService processed last upload request.");
                ((JobHost) helper.host).finishJob(jobParameters);
                break;
        }
    }
}
