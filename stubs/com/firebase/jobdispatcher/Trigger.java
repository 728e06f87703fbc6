// Stand-in for Firebase JobDispatcher's Trigger (not served by Maven Central): when a job may
// run. The stand-in driver runs every job at once.
package com.firebase.jobdispatcher;

public final class Trigger {

    private Trigger() {
    }

    /** A job that runs between windowStart and windowEnd seconds from now. */
    public static Trigger executionWindow(int windowStart, int windowEnd) {
        // No bounds check here; the library throws for a negative start or for an end before the
        // start.
        return new Trigger();
    }
}
