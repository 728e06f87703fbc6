/*
 * Robolectric tests of what starts PasswordService and StartPreviewServiceReceiver: the boot
 * broadcast, runtime broadcasts, and jobs from three schedulers. The tests also check the device
 * admin receiver's messages and the accessibility service declaration. started() drains the shadow
 * application's queue of started services, so each assertion sees only what was started since the
 * previous call. The service field keeps any PasswordService a test creates, so tearDown can end
 * its monitor thread through PasswordServiceTest.stop.
 */
package com.midaza.appvaultlocker.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.app.job.JobScheduler;
import android.content.*;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.v14.PlatformAlarmService;
import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.activity.LockHomeActivity;
import com.midaza.appvaultlocker.data.LockedApp;
import com.midaza.appvaultlocker.data.TimeManagerInfo;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** What starts the background lock (broadcasts, three kinds of job), device admin, accessibility. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundStartTest {
	/**
	 * This is the started() output expected when both services start, in this order.
	 */
	private static final String BOTH = "[PasswordService, StartPreviewServiceReceiver]";
	private final Application app = RuntimeEnvironment.getApplication();
	private PasswordService service;

	@After
	public void tearDown() throws InterruptedException {
		// stop does nothing when service is null, which covers tests that never create one.
		PasswordServiceTest.stop(service);
	}

	/** The services started since the last call. */
	private String started() {
		List<String> out = new ArrayList<>();
		// substring(9) drops the nine-character ".service." prefix of the short class name, so
		// ".service.PasswordService" becomes "PasswordService".
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) out.add(i.getComponent().getShortClassName().substring(9));
		return out.toString();
	}

	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		// Idling the main looper delivers the broadcast to its receivers before the test makes its
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> rows() {
		List<String> out = new ArrayList<>();
		for (LockedApp a : new LockService(app).getLockedApps()) out.add(a.getPackageName());
		return out;
	}

	@Test
	public void broadcastsStartTheLockAndKeepTheAppTable() {
		// Zeta gets a row in three tables, so the removal broadcast below can be checked to clear
		// all three.
		new LockService(app).addPackage("com.example.zeta");
		new GuestModelService(app).addGuest("com.example.zeta");
		new LockDurationService(app).addLockDuration("com.example.zeta", new TimeManagerInfo(1L));
		broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(BOTH, started());

		// packages, screen, clock and wifi reach the receiver the running PasswordService registers
		// (targeting API 26+, the manifest one gets no package broadcasts)
		service = Robolectric.buildService(PasswordService.class).create().get();
		broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.new")));
		broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.zeta")));
		// The added package gained a row, and the removed package lost its row.
		assertEquals("[com.example.new]", rows().toString());
		assertFalse(new GuestModelService(app).hasGuests());
		assertTrue(new LockDurationService(app).getLockDurations(new TimeManagerInfo(1L)).isEmpty());
		for (String action : new String[]{Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT}) {
			broadcast(new Intent(action));
			// The action is passed as the assertion message, so a failure names the broadcast that
			// did not start both services.
			assertEquals(action, BOTH, started());
		}
		broadcast(new Intent(Intent.ACTION_TIME_TICK));
		// A clock tick starts only StartPreviewServiceReceiver, not PasswordService.
		assertEquals("[StartPreviewServiceReceiver]", started());
		broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
		// The application's wifiEnabled flag follows the state extra of each wifi broadcast.
		assertTrue(AppVaultApplication.getInstance().wifiEnabled);
		broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
		assertFalse(AppVaultApplication.getInstance().wifiEnabled);

		// startCommand runs onStartCommand. That call must post a foreground notification and
		// start PasswordService.
		StartPreviewServiceReceiver keeper = Robolectric.buildService(StartPreviewServiceReceiver.class).create().startCommand(0, 1).get();
		assertNotNull(shadowOf(keeper).getLastForegroundNotification());
		assertEquals("[PasswordService]", started());
	}

	@Test
	public void jobsScheduledByHomeStartTheLock() throws Exception {
		Robolectric.buildActivity(LockHomeActivity.class).setup();
		// the Firebase dispatcher stand-in starts service.JobService at once
		Intent dispatched = shadowOf(app).getNextStartedService();
		assertEquals(JobService.class.getName(), dispatched.getComponent().getClassName());
		// This call only empties the queue, so the next check sees just what JobService starts.
		started();
		Robolectric.buildService(JobService.class, dispatched).create().startCommand(0, 1);
		assertEquals(BOTH, started());

		// the platform job 1 runs JobScheduleService (Robolectric has no JobParameters to give)
		assertEquals(JobScheduleService.class.getName(),
				app.getSystemService(JobScheduler.class).getPendingJob(1).getService().getClassName());
		Robolectric.buildService(JobScheduleService.class).create().get().onStartJob(null);
		assertEquals(BOTH, started());

		// android-job runs "job_demo_tag" with the creator AddReceiver registered, as its service does
		int id = JobManager.instance().getAllJobRequestsForTag("job_demo_tag").iterator().next().getJobId();
		// onHandleWork is not callable from here, so setAccessible(true) opens it for a direct
		// call.
		Method work = PlatformAlarmService.class.getDeclaredMethod("onHandleWork", Intent.class);
		work.setAccessible(true);
		// The "EXTRA_JOB_ID" extra tells the service which stored job request to run.
		work.invoke(Robolectric.buildService(PlatformAlarmService.class).create().get(), new Intent().putExtra("EXTRA_JOB_ID", id));
		assertEquals(BOTH, started());
	}

	@Test
	public void deviceAdminAndAccessibility() throws Exception {
		SampleDeviceAdmin admin = new SampleDeviceAdmin();
		// onReceive is called directly, and the latest toast text shows which branch ran.
		admin.onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
		assertEquals("activation", ShadowToast.getTextOfLatestToast());
		admin.onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED));
		assertEquals("Deactivate", ShadowToast.getTextOfLatestToast());
		// A one-element array lets the anonymous receiver hand its result back to the test.
		final CharSequence[] warning = new CharSequence[1];
		// The ordered broadcast goes to SampleDeviceAdmin first. The final receiver runs after it
		// and reads the warning the admin left in the result extras.
		app.sendOrderedBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLE_REQUESTED)
				.setComponent(new ComponentName(app, SampleDeviceAdmin.class)), null, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				warning[0] = getResultExtras(true).getCharSequence(DeviceAdminReceiver.EXTRA_DISABLE_WARNING);
			}
		}, null, Activity.RESULT_OK, null, null);
		// Idling runs the ordered broadcast chain, including the final receiver.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Ok to deactivate", String.valueOf(warning[0]));

		// GET_META_DATA is needed so that service.metaData is filled when the manifest entry is
		// read.
		ServiceInfo service = app.getPackageManager().getServiceInfo(
				new ComponentName(app, TheAccessibilityService.class), PackageManager.GET_META_DATA);
		assertEquals("android.permission.BIND_ACCESSIBILITY_SERVICE", service.permission);
		assertEquals(R.xml.accessibility_service_config, service.metaData.getInt("android.accessibilityservice"));
	}
}
