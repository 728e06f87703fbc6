// Stand-in for Firebase JobDispatcher's FirebaseJobDispatcher (not served by Maven Central):
// builds jobs and hands them to its Driver.
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {

    public static final int SCHEDULE_RESULT_SUCCESS = 0;
    /** The job's service could not be found. */
    public static final int SCHEDULE_RESULT_BAD_SERVICE = 4;

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /**
     * Schedules the job, throwing when the driver cannot.
     *
     * @throws IllegalStateException if the driver reports an error
     */
    public void mustSchedule(Job job) {
        // Unlike the library, which throws its own ScheduleFailedException here, this stub throws
        // IllegalStateException carrying the tag and the result.
        int result = driver.schedule(job);
        if (result != SCHEDULE_RESULT_SUCCESS) {
            throw new IllegalStateException("Job " + job.getTag() + " not scheduled: " + result);
        }
    }
}
