// Stand-in for Firebase JobDispatcher's RetryStrategy (not served by Maven Central): how a
// failed job is retried. The stand-in driver does not retry.
package com.firebase.jobdispatcher;

public final class RetryStrategy {

    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy();

    private RetryStrategy() {
    }
}
