/*
 * Scheduled job that starts PasswordService and then StartPreviewServiceReceiver as services of
 * this package. It reports SUCCESS once both start calls have been made, without waiting on
 * either.
 */
package com.midaza.appvaultlocker.service;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;

import com.evernote.android.job.Job;

public class RunAfterBootJob extends Job {
    @NonNull
    @Override
    protected Result onRunJob(Params params) {

        Log.d("hAh", "RunAfterBootService onStartCommand() method.");

        String packageName = getContext().getPackageName();
        Intent serviceIntent = new Intent(getContext(), PasswordService.class).setPackage(packageName);
        // Android O and later use startForegroundService to start a service here, and older
        // versions use plain startService.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            getContext().startForegroundService(serviceIntent);
        }else{
            getContext().startService(serviceIntent);
        }

        serviceIntent = new Intent(getContext(), StartPreviewServiceReceiver.class).setPackage(packageName);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            getContext().startForegroundService(serviceIntent);
        }else{
            getContext().startService(serviceIntent);
        }

        return Result.SUCCESS;
    }
}
