/*
 * Maps the scheduler's job tag to a job: "job_demo_tag" yields a RunAfterBootJob, and every other
 * tag yields null.
 */
package com.midaza.appvaultlocker.service;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class DemoJobCreator implements JobCreator {

    @Override
    public Job create(String tag) {
        switch (tag) {
            case "job_demo_tag":
                return new RunAfterBootJob();
            default:
                return null;
        }
    }
}
