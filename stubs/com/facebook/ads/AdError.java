// Stand-in for Facebook Audience Network's AdError (not served by Maven Central): the error
// passed to InterstitialAdListener.onError, which the stand-in never calls.
package com.facebook.ads;

public class AdError {
}
