// Stand-in for Firebase JobDispatcher's GooglePlayDriver (not served by Maven Central), whose
// backend is Google Play services. This one runs a scheduled job at once: it starts the job's
// JobService with the job's tag and extras.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

public final class GooglePlayDriver implements Driver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    @Override
    public int schedule(Job job) {
        Intent intent = new Intent(context, job.getService())
                .putExtra(JobService.EXTRA_TAG, job.getTag())
                .putExtra(JobService.EXTRA_EXTRAS, job.getExtras());
        if (context.startService(intent) == null) {
            return FirebaseJobDispatcher.SCHEDULE_RESULT_BAD_SERVICE;
        }
        return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
    }
}
