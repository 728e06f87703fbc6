/*
 * Robolectric tests of the start splash. With no active network it shows a connectivity toast,
 * then opens HomeActivity and finishes after a delay between 5.4 and 5.6 seconds. parseSplashAds
 * writes each array entry's four ad keys into the SplashAdsData static fields in turn. A missing
 * key stops parsing and keeps whatever was already set.
 */
package com.midaza.appvaultlocker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartSplashActivityTest {

	@Test
	public void offlineSplashToastsThenOpensHome() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what makes the splash treat the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		StartSplashActivity splash = Robolectric.buildActivity(StartSplashActivity.class).setup().get();
		assertEquals("Please check the internet connectivity", ShadowToast.getTextOfLatestToast());
		// At 5.4 s nothing has started yet; 0.2 s later HomeActivity has started and the splash is
		// finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5400));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void lastAdWinsAndMissingKeyStops() throws Exception {
		// The activity is only created, not set up, so no network check or timer runs.
		StartSplashActivity splash = Robolectric.buildActivity(StartSplashActivity.class).get();
		splash.parseSplashAds(new JSONArray("[{adsoneicon:i1,adsoneurl:u1,adstwoicon:i2,adstwourl:u2},"
				+ "{adsoneicon:j1,adsoneurl:v1,adstwoicon:j2,adstwourl:v2}]"));
		// Each entry overwrites all four fields, so the values from the last entry remain.
		assertEquals("j1 v1 j2 v2", SplashAdsData.adsOneIcon + " " + SplashAdsData.adsOneUrl + " "
				+ SplashAdsData.adsTwoIcon + " " + SplashAdsData.adsTwoUrl);
		splash.parseSplashAds(new JSONArray("[{adsoneicon:k1,adsoneurl:w1,adstwourl:w2},"
				+ "{adsoneicon:m1,adsoneurl:x1,adstwoicon:m2,adstwourl:x2}]"));
		// The first entry lacks adstwoicon. Its first icon and URL are applied, parsing stops at
		// the missing key, and the second-ad fields keep j2 and v2. The second entry is never
		// read.
		assertEquals("k1 w1 j2 v2", SplashAdsData.adsOneIcon + " " + SplashAdsData.adsOneUrl + " "
				+ SplashAdsData.adsTwoIcon + " " + SplashAdsData.adsTwoUrl);
		splash.parseSplashAds(new JSONArray("[]"));
		// An empty array changes nothing.
		assertEquals("k1", SplashAdsData.adsOneIcon);
		// The fields are static, so they are reset to keep them out of other tests.
		SplashAdsData.adsOneIcon = SplashAdsData.adsOneUrl = SplashAdsData.adsTwoIcon = SplashAdsData.adsTwoUrl = null;
	}
}
