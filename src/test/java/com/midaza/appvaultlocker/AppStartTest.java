/*
 * Checks that following the start-up screens from the launcher intent, without printing, ends on
 * HomeActivity rather than on a screen where the chain stops.
 */
package com.midaza.appvaultlocker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.midaza.appvaultlocker.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherReachesHomeHub() throws Exception {
		Activity last = Start.launch(false);
		assertEquals(HomeActivity.class, last.getClass());
	}
}
