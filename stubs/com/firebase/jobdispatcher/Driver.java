// Stand-in for Firebase JobDispatcher's Driver (not served by Maven Central): the backend that
// runs scheduled jobs.
package com.firebase.jobdispatcher;

public interface Driver {

    /**
     * Schedules the job.
     *
     * @return {@link FirebaseJobDispatcher#SCHEDULE_RESULT_SUCCESS} or an error result
     */
    int schedule(Job job);
}
