// Stand-in for Firebase JobDispatcher's JobService (not served by Maven Central): a Service
// that runs onStartJob each time it is started (GooglePlayDriver starts it to run a job). It
// stops itself when onStartJob reports no work going on; onStopJob is called if it is
// destroyed while the job still runs.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    static final String EXTRA_TAG = "com.firebase.jobdispatcher.TAG";
    static final String EXTRA_EXTRAS = "com.firebase.jobdispatcher.EXTRAS";

    private JobParameters runningJob;

    /** @return whether work is still going on */
    public abstract boolean onStartJob(JobParameters job);

    /** @return whether the job should be retried */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JobParameters job = new Job.Builder()
                .setService(getClass())
                .setTag(intent.getStringExtra(EXTRA_TAG))
                .setExtras(intent.getBundleExtra(EXTRA_EXTRAS))
                .build();
        if (onStartJob(job)) {
            runningJob = job;
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (runningJob != null) {
            // The answer is ignored, so nothing is retried; in the library a true return has the
            // job rescheduled.
            onStopJob(runningJob);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
