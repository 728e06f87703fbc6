/*
 * Registers DemoJobCreator with the evernote JobManager each time the library asks for creators,
 * so the jobs it schedules can be built when they run.
 */
package com.midaza.appvaultlocker.service;

import android.content.Context;
import android.support.annotation.NonNull;

import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;

public final class AddReceiver extends JobCreator.AddJobCreatorReceiver {

    @Override
    protected void addJobCreator(@NonNull Context context, @NonNull JobManager jobManager) {
        jobManager.addJobCreator(new DemoJobCreator());
    }
}
