/*
 * Robolectric tests of where the splash screen routes and what it starts. open() builds the splash
 * with an intent and idles the main looper so posted work runs, then returns the next activity it
 * started. startedServices() drains the application's queue of started services, so each call sees
 * only the services started since the last drain. In the default first-start state the splash
 * schedules jobs, starts both services and opens the starting steps. Once first start is cleared,
 * the lock type picks the check screen and a deep link is passed on only when it is not empty.
 */
package com.midaza.appvaultlocker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evernote.android.job.JobManager;
import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.service.JobService;
import com.midaza.appvaultlocker.service.PasswordService;
import com.midaza.appvaultlocker.settings.AppStateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

	private static Intent open(Intent intent) {
		Activity splash = Robolectric.buildActivity(ActivitySplash.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(splash).getNextStartedActivity();
	}

	private static List<String> startedServices() {
		ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
		List<String> names = new ArrayList<>();
		// Each getNextStartedService call removes one intent, so the loop ends at null with the
		// queue empty.
		for (Intent i; (i = app.getNextStartedService()) != null; ) {
			names.add(i.getComponent().getClassName());
		}
		return names;
	}

	@Test
	public void firstOpenSchedulesJobsStartsServiceAndOpensStartingSteps() {
		// Nothing has cleared first start here, so the splash opens StartingStepsActivity.
		Intent next = open(new Intent());
		assertEquals(StartingStepsActivity.class.getName(), next.getComponent().getClassName());
		// Two schedules are checked: a request tagged job_demo_tag in the JobManager library and a
		// pending platform JobScheduler job with id 1.
		assertFalse(JobManager.instance().getAllJobRequestsForTag("job_demo_tag").isEmpty());
		JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
		assertNotNull(scheduler.getPendingJob(1));
		List<String> services = startedServices();
		assertTrue(services.contains(JobService.class.getName()));
		assertTrue(services.contains(PasswordService.class.getName()));
	}

	@Test
	public void routesByLockTypeAndForwardsOnlyANonEmptyDeepLink() {
		// With first start cleared and lock disabled, the splash opens the gesture check, forwards
		// the deep link and does not start PasswordService.
		AppStateHelper.setFirstStart(false);
		AppVaultApplication.getInstance().setLockEnabled(false);
		Intent next = open(new Intent().putExtra("deepLink", "vault://pics"));
		assertEquals(ActivityCheckGesture.class.getName(), next.getComponent().getClassName());
		assertEquals("vault://pics", next.getStringExtra("deepLink"));
		assertFalse(startedServices().contains(PasswordService.class.getName()));

		// Pin lock sends the splash to ActivityCheckPin. An empty deep link is dropped, giving a
		// null extra, while a non-empty one is still forwarded.
		AppStateHelper.setPinLock(true);
		next = open(new Intent().putExtra("deepLink", ""));
		assertEquals(ActivityCheckPin.class.getName(), next.getComponent().getClassName());
		assertNull(next.getStringExtra("deepLink"));
		next = open(new Intent().putExtra("deepLink", "vault://pics"));
		assertEquals("vault://pics", next.getStringExtra("deepLink"));
	}
}
