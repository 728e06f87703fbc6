/*
 * Firebase JobDispatcher entry point that does the same work as the platform job: it starts
 * PasswordService and then the StartPreviewServiceReceiver component. The foreground start is used
 * on Android O and later. All work is handed off to those components, so the job ends as soon as
 * both starts are issued.
 */
package com.midaza.appvaultlocker.service;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;

public class JobService extends com.firebase.jobdispatcher.JobService {

    @Override
    public boolean onStartJob(JobParameters job) {
        Log.v("Running", "====>>>>JobService");

        // The own package name makes both start intents target only this app.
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
        return false;    // Answers the question: "Is there still work going on?"
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        Log.v("Stopping", "====>>>>JobService");
        return true;    // Answers the question: "Should this job be retried?"
    }
}
