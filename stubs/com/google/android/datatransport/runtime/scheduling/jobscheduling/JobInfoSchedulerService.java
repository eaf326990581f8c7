// Stand-in for Firebase datatransport's job service. Nothing is queued for upload here, so a
// started job is finished at once.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning false tells the system the job is already done; Firebase's service returns
        // true and calls jobFinished once its upload ends.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
