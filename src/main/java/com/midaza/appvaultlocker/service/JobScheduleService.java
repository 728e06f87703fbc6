/*
 * Platform JobScheduler entry point that starts PasswordService and the
 * StartPreviewServiceReceiver component whenever the job runs. It then passes the job's parameters
 * to a small AsyncTask, whose completion calls jobFinished on the main thread.
 */
package com.midaza.appvaultlocker.service;

import android.app.job.JobParameters;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

public class JobScheduleService extends android.app.job.JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        String thisPkgName = getApplicationContext().getPackageName();

        Intent startBlockingService = new Intent(getApplicationContext(), PasswordService.class).setPackage(thisPkgName);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getApplicationContext().startForegroundService(startBlockingService);
        } else {
            getApplicationContext().startService(startBlockingService);
        }

        startBlockingService = new Intent(getApplicationContext(), StartPreviewServiceReceiver.class).setPackage(thisPkgName);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getApplicationContext().startForegroundService(startBlockingService);
        } else {
            getApplicationContext().startService(startBlockingService);
        }
        // The task gets the same parameters it later passes to jobFinished.
        new JobFinishTask(this).execute(new JobParameters[]{jobParameters});
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks the scheduler not to reschedule the job when it is stopped early.
        return false;
    }

    /**
     * Raw AsyncTask: doInBackground and onPostExecute cast the Object values back to
     * JobParameters.
     */
    private static class JobFinishTask extends AsyncTask {
        private final android.app.job.JobService jobService;

        public JobFinishTask(android.app.job.JobService jobService) {
            this.jobService = jobService;
        }

        /**
         * Logs the numbers 1 through 10 and then returns the first parameter unchanged for
         * onPostExecute.
         */
        protected JobParameters doWork(JobParameters... params) {
            for (int i = 1; i <= 10; i++) {
                Log.e("number", "num" + i);
            }
            return params[0];
        }

        protected void finish(JobParameters jobParameters) {
            // Passing false tells the scheduler this run needs no reschedule.
            this.jobService.jobFinished(jobParameters, false);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return doWork((JobParameters[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            finish((JobParameters) result);
        }
    }
}
