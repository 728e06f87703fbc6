// Stand-in for Facebook Audience Network's Ad (not served by Maven Central): the ad a listener
// callback is about.
package com.facebook.ads;

public interface Ad {
}
