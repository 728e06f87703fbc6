/*
 * Tests of the background lock. PasswordService runs a monitor thread that reads usage stats to
 * find the front app and opens a lock screen when that app is locked. Its settings arrive as
 * broadcasts whose action and extra share one name. PasswordReceiver decides for a single package
 * at a time. setUp installs two apps, grants usage access and locks only Zeta. plan queues all
 * foreground changes before the service starts, and next then sleeps the test until the monitor
 * should have seen the next one.
 */
package com.midaza.appvaultlocker.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Looper;

import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.activity.*;
import com.midaza.appvaultlocker.settings.AppStateHelper;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;

/** The background lock: PasswordService's monitor and PasswordReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PasswordServiceTest {
	private static final String ZETA = "com.example.zeta", ALPHA = "com.example.alpha";
	private final Application app = RuntimeEnvironment.getApplication();
	private PasswordService service;
	private long start;

	@Before
	public void setUp() {
		LockHomeActivityTest.install(ZETA, "Zeta");
		LockHomeActivityTest.install(ALPHA, "Alpha");
		LockHomeActivityTest.usageAccess(true);
		LockService lock = new LockService(app);
		lock.initialize();
		lock.lockApp(ZETA);
	}

	@After
	public void tearDown() throws InterruptedException {
		stop(service);
	}

	/** Ends the service's monitor thread before the next test. */
	static void stop(PasswordService service) throws InterruptedException {
		if (service != null) {
			// Setting stopped lets the monitor loop end. join waits for it, so the thread cannot
			// start activities during a later test.
			service.stopped = true;
			((Thread) ReflectionHelpers.getField(service, "monitorThread")).join();
		}
	}

	/** Which app is in front, one each 1.2 s from now on (usage stats go by the real clock), all given before the monitor starts. */
	private void plan(String... packages) {
		start = System.currentTimeMillis();
		for (int i = 0; i < packages.length; i++) {
			// App i comes to the front at start + i * 1200 ms, so the third app appears 2400 ms
			// after the first.
			long at = start + i * 1200;
			shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
					ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packages[i])
							.setFirstTimeStamp(at).setLastTimeStamp(at).setLastTimeUsed(at).build());
		}
	}

	/** Waits for the next planned app to come to the front and for the monitor (300 ms polls) to see it. */
	private void next(int moves) throws InterruptedException {
		// moves counts the slots to skip. next(0) waits inside the first slot.
		start += moves * 1200;
		// The test wakes 800 ms into the slot, for example at start + 2000 for the slot at start +
		// 1200. That leaves time for at least two polls. Math.max keeps the sleep from going
		// negative when the test is already late.
		Thread.sleep(Math.max(0, start + 800 - System.currentTimeMillis()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String lockScreen() {
		Intent next = shadowOf(app).getNextStartedActivity();
		// Because each call takes the next started activity, this returns null when nothing has
		// been started since the last call.
		return next == null ? null : next.getComponent().getShortClassName() + " " + next.getStringExtra("lock_package_name");
	}

	private void send(String setting, Object value) {
		Intent intent = new Intent(setting);
		// Boolean values are sent as boolean extras and all other values as long extras.
		app.sendBroadcast(value instanceof Boolean ? intent.putExtra(setting, (Boolean) value)
				: intent.putExtra(setting, ((Number) value).longValue()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void lockedAppInFrontOpensLockScreen() throws Exception {
		plan(ZETA);
		service = Robolectric.buildService(PasswordService.class).create().startCommand(0, 1).get();
		assertNotNull(shadowOf(service).getLastForegroundNotification());
		next(0);
		assertEquals(".activity.UnlockByGestureActivity " + ZETA, lockScreen());
	}

	@Test
	public void settingsAndGraceTime() throws Exception {
		// There are nine slots of 1.2 s each, and each next call below steps through them in
		// order.
		plan(ZETA, ZETA, ALPHA, ZETA, ALPHA, ZETA, ALPHA, ZETA, ALPHA);
		AppStateHelper.setPinLock(true);
		AppVaultApplication.getInstance().setLockEnabled(false);
		service = Robolectric.buildService(PasswordService.class).create().get();
		next(0);
		assertNull(lockScreen()); // lock off
		send("LOCK_SERVICE_LOCKSTATE", true);
		next(1);
		assertEquals(".activity.UnlockByPinActivity " + ZETA, lockScreen());
		send("LOCK_SERVICE_LASTTIME", new Date().getTime()); // unlocked just now: 3 s of grace
		next(1);
		next(1);
		assertNull(lockScreen());
		send("LOCK_SERVICE_LEAVEAMENT", true); // a leave time of 0: locks again at once
		send("LOCK_SERVICE_LEAVERTIME", 0);
		send("LOCK_SERVICE_LASTTIME", new Date().getTime());
		next(1);
		next(1);
		// With a leave time of 0, coming back to Zeta two slots later opens the PIN screen again.
		assertEquals(".activity.UnlockByPinActivity " + ZETA, lockScreen());
		send("LOCK_SERVICE_LEAVERTIME", 60000); // of a minute: let through
		send("LOCK_SERVICE_LASTTIME", new Date().getTime());
		next(1);
		next(1);
		next(1); // an unlocked app
		assertNull(lockScreen());
	}

	/** Another app, without the permission, can't turn the lock off; a destroyed service ends its monitor thread. */
	@Test
	public void lockSettingsComeOnlyFromTheAppAndEndWithTheService() throws Exception {
		ServiceController<PasswordService> controller = Robolectric.buildService(PasswordService.class).create();
		service = controller.get();
		// The broadcast is sent from Zeta's package context, so it comes from an app other than
		// this one.
		app.createPackageContext(ZETA, 0).sendBroadcast(new Intent("LOCK_SERVICE_LOCKSTATE").putExtra("LOCK_SERVICE_LOCKSTATE", false));
		shadowOf(Looper.getMainLooper()).idle();
		// lockState is a static field, read directly, and it still holds true.
		assertEquals(true, ReflectionHelpers.getStaticField(PasswordService.class, "lockState"));
		controller.destroy();
		Thread monitor = ReflectionHelpers.getField(service, "monitorThread");
		// The bounded join makes a thread that keeps running fail the assertion instead of hanging
		// the test.
		monitor.join(2000);
		assertFalse(monitor.isAlive());
	}

	@Test
	public void receiverHonoursLockUserModeAndSkip() {
		AppVaultApplication vault = AppVaultApplication.getInstance();
		Intent start = new Intent().putExtra("EX_PKG_NAME", ZETA);
		new PasswordReceiver().onReceive(app, start);
		// Zeta is locked, so the receiver opens the default gesture screen. Alpha is not locked,
		// so nothing opens for it.
		assertEquals(".activity.UnlockByGestureActivity " + ZETA, lockScreen());
		new PasswordReceiver().onReceive(app, new Intent().putExtra("EX_PKG_NAME", ALPHA));
		assertNull(lockScreen());

		AppStateHelper.setSkipNextLock(true);
		new PasswordReceiver().onReceive(app, start);
		assertNull(lockScreen());
		// The skip flag covers exactly one request and is cleared once it has been used.
		assertFalse(AppStateHelper.isSkipNextLock());

		// Either user mode or a disabled lock stops the lock screen from opening.
		vault.setUserMode(true);
		new PasswordReceiver().onReceive(app, start);
		assertNull(lockScreen());
		vault.setUserMode(false);
		vault.setLockEnabled(false);
		new PasswordReceiver().onReceive(app, start);
		assertNull(lockScreen());
		vault.setLockEnabled(true);
		AppStateHelper.setPinLock(true);
		new PasswordReceiver().onReceive(app, start);
		// With the PIN lock on, the receiver picks the PIN screen instead.
		assertEquals(".activity.UnlockByPinActivity " + ZETA, lockScreen());
	}
}
