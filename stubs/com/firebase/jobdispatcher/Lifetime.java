// Stand-in for Firebase JobDispatcher's Lifetime (not served by Maven Central): how long a
// scheduled job is kept.
package com.firebase.jobdispatcher;

public final class Lifetime {

    /** The job is kept across reboots. */
    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
