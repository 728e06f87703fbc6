/*
 * Robolectric tests of the lock home screen. Each test installs three launchable apps, grants
 * usage access and makes the list's AsyncTask run at once, except where a test queues it. Helpers
 * click and idle, find a list on either pager page, read the final alpha of a tab's fade and lay
 * out a list to read its app labels. Locks are checked through a new LockService on the same
 * application, which shows that the screen stores them rather than only displaying them.
 */
package com.midaza.appvaultlocker.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.*;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.*;

import com.midaza.appvaultlocker.FileUtils;
import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.Start;
import com.midaza.appvaultlocker.data.AudioHide;
import com.midaza.appvaultlocker.data.AudioHideDao.AudioHideDaoMaster;
import com.midaza.appvaultlocker.service.LockService;
import com.midaza.appvaultlocker.vault.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home screen: tabs and popup, the app list page, the vault page. */
@RunWith(RobolectricTestRunner.class)
public class LockHomeActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private LockHomeActivity home;

	/** Installs a launchable app. */
	public static void install(String pkg, String label) {
		// Installs the package and registers a MAIN/LAUNCHER resolve entry for it, so it shows up
		// in launcher queries.
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo info = new PackageInfo();
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.name = pkg + ".Main";
		ri.activityInfo.applicationInfo = info.applicationInfo = new ApplicationInfo();
		// The package name is set on the package, its ApplicationInfo and the launcher
		// ActivityInfo, which share one ApplicationInfo, so all three agree.
		info.packageName = ri.activityInfo.packageName = info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(pm).installPackage(info);
		shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
	}

	/** Grants or refuses usage access, as the user does in the system settings. */
	public static void usageAccess(boolean granted) {
		Application app = RuntimeEnvironment.getApplication();
		// Refusal uses MODE_DEFAULT, not MODE_IGNORED, so the access is simply not granted.
		shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
				app.getApplicationInfo().uid, app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_DEFAULT);
	}

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the list's background load, at once
		install("com.example.zeta", "Zeta");
		// The lower-case "beta" lets the tests check that sorting ignores case: it falls between
		// Alpha and Zeta.
		install("com.example.alpha", "Alpha");
		install("com.example.beta", "beta");
		usageAccess(true);
	}

	private void click(int id) {
		home.findViewById(id).performClick();
		idle();
	}

	private static void idle() {
		// One second of main-looper time lets tab fades, popup changes and posted work finish
		// after a click.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	private String started() {
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	private ListView page(int id) {
		ViewPager pager = home.findViewById(R.id.vp_main);
		View v = pager.getChildAt(0).findViewById(id);
		// The pager's child order does not fix which page is which, so the list is looked for in
		// child 0 and then in child 1.
		return (ListView) (v != null ? v : pager.getChildAt(1).findViewById(id));
	}

	/** The alpha a tab is left at when its fade ends. */
	private float fadedTo(int tab) {
		Animation a = home.findViewById(tab).getAnimation();
		Transformation t = new Transformation();
		// With the start time at 0, asking for the frame at 100000 ms is far past the end, so the
		// alpha returned is the one the fade stays at.
		a.setStartTime(0);
		a.getTransformation(100000, t);
		return t.getAlpha();
	}

	private static List<String> rows(ListView list) {
		// Measuring and laying out makes the ListView create child views for its rows.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		// The sort header gives the first two texts and each app row one label. With three apps
		// there are four children, so subList(2, 5) gives the three labels.
		return Start.texts(list).subList(2, list.getChildCount() + 1); // after the sort header
	}

	@Test
	public void tabsPopupAndBack() {
		home = Robolectric.buildActivity(LockHomeActivity.class).setup().get();
		ViewPager pager = home.findViewById(R.id.vp_main);
		click(R.id.tab_box);
		assertEquals(1, pager.getCurrentItem());
		// page 0 is the app list, page 1 the vault
		assertEquals(0, ((View) page(R.id.lv_apps).getParent()).getLeft());
		assertEquals(pager.getWidth(), ((View) page(R.id.lv_boxes).getParent()).getLeft());
		// The tab that is chosen fades to full alpha and the other tab to 0.3.
		assertEquals(1f, fadedTo(R.id.tab_box), 0.01);
		assertEquals(0.3f, fadedTo(R.id.tab_lock), 0.01);
		click(R.id.tab_lock);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(1f, fadedTo(R.id.tab_lock), 0.01);

		View popup = home.findViewById(R.id.layout_pop);
		click(R.id.btn_more);
		assertEquals(View.VISIBLE, popup.getVisibility());
		// A second click on btn_more hides the popup again; picking an entry also hides it and
		// opens its screen.
		click(R.id.btn_more);
		assertNotEquals(View.VISIBLE, popup.getVisibility());
		click(R.id.btn_more);
		click(R.id.lr_pop_log);
		assertEquals(CheckIntruderActivity.class.getName(), started());
		assertNotEquals(View.VISIBLE, popup.getVisibility());
		click(R.id.btn_more);
		click(R.id.lr_pop_set);
		assertEquals(ActivitySettings.class.getName(), started());

		// Back goes to HomeActivity and finishes this screen.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(HomeActivity.class.getName(), started());
		assertTrue(home.isFinishing());
	}

	@Test
	public void appListLocksAndSorts() {
		home = Robolectric.buildActivity(LockHomeActivity.class).setup().get();
		ListView list = page(R.id.lv_apps);
		assertEquals(Arrays.asList("Alpha", "beta", "Zeta"), rows(list));
		// Child 0 is the sort header, so child 3 is the third app row, Zeta.
		View zeta = list.getChildAt(3);
		assertNotNull(((ImageView) zeta.findViewById(R.id.iv_icon)).getDrawable());
		zeta.performClick();
		assertTrue(((CheckBox) zeta.findViewById(R.id.iv_lock)).isChecked());
		// The click both checks the row's lock box and stores the lock, shown by a new LockService
		// reading it back.
		assertTrue(new LockService(app).isLocked("com.example.zeta"));

		// A–Z by label ignoring case; default: locked first
		list.getChildAt(0).findViewById(R.id.sort_alpha).performClick();
		assertEquals(Arrays.asList("Alpha", "beta", "Zeta"), rows(list));
		list.getChildAt(0).findViewById(R.id.sort_default).performClick();
		// The default order puts locked apps first, so the locked Zeta moves to the top and child
		// 1 is Zeta again. Clicking it unlocks it.
		assertEquals(Arrays.asList("Zeta", "Alpha", "beta"), rows(list));
		list.getChildAt(1).performClick();
		assertFalse(new LockService(app).isLocked("com.example.zeta"));
	}

	/** An app in the list that is no longer installed leaves it on the UI thread, not under the rows shown. */
	@Test
	public void anUninstalledAppLeavesTheShownListSafely() {
		List<Runnable> load = new ArrayList<>();
		// Here the background load is queued rather than run, so the test can run it after the
		// rows are already showing.
		ShadowPausedAsyncTask.overrideExecutor(load::add);
		new LockService(app).initialize();
		// A package that is stored as locked but not installed, so the load must drop it from the
		// list.
		new LockService(app).addPackage("com.example.gone");
		home = Robolectric.buildActivity(LockHomeActivity.class).setup().get();
		ListView list = page(R.id.lv_apps);
		load.forEach(Runnable::run); // the load's thread, while the rows show
		// Forces a layout while the load's results are still waiting to be delivered on the UI
		// thread.
		list.layout(0, 0, list.getWidth(), list.getHeight() - 1); // a layout pass before the load ends
		idle();
		// After the posted results are delivered, only the three installed apps are shown.
		assertEquals(Arrays.asList("Alpha", "beta", "Zeta"), rows(list));
	}

	@Test
	public void lockWithoutUsageAccessAsksForIt() {
		usageAccess(false);
		home = Robolectric.buildActivity(LockHomeActivity.class).setup().get();
		ListView list = page(R.id.lv_apps);
		rows(list);
		// Without usage access the click does not lock Alpha; it asks for the usage access
		// settings and waits for a result.
		list.getChildAt(1).performClick();
		assertFalse(new LockService(app).isLocked("com.example.alpha"));
		assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
		// Clears the settings request so that the next started activity is the UsageTrans hint
		// posted after the idle.
		shadowOf(home).clearNextStartedActivities();
		idle();
		Intent hint = shadowOf(home).getNextStartedActivity();
		assertEquals(UsageTrans.class.getName(), hint.getComponent().getClassName());
		UsageTrans trans = Robolectric.buildActivity(UsageTrans.class, hint).setup().get();
		// Tapping anywhere on the hint's layout closes it.
		trans.findViewById(R.id.layout_usage_trans).performClick();
		assertTrue(trans.isFinishing());
	}

	@Test
	public void vaultPageCountsAndOpens() {
		ActivityController<LockHomeActivity> controller = Robolectric.buildActivity(LockHomeActivity.class).setup();
		home = controller.get();
		ListView boxes = page(R.id.lv_boxes);
		// Four vault boxes, each with its hidden count, all zero to start.
		assertEquals(Arrays.asList("Pictures", "0 hidden", "Videos", "0 hidden", "Audio", "0 hidden", "Files", "0 hidden"),
				Start.texts(boxes));
		Class<?>[] screens = {ImageHideActivity.class, VideoHideActivity.class, AudioHideActivity.class, FileHideActivity.class};
		// Drops the activities started during setup, so each box click below can be matched by its
		// order.
		shadowOf(home).clearNextStartedActivities();
		for (int i = 0; i < 4; i++) {
			boxes.getChildAt(i).performClick();
			assertEquals(screens[i].getName(), started());
		}
		// Writes one hidden audio row straight into the hideiaudio database that the page counts.
		new AudioHideDaoMaster(new AudioHideDaoMaster.DevOpenHelper(app, FileUtils.getDatabaseName(app, "hideiaudio"), null)
				.getWritableDatabase()).createSession().getAudioHideDao().insert(new AudioHide(null, -1, "t", "a", "r",
				"/sdcard/t.mp3", "t.mp3", "audio/mpeg", "1", "/sdcard/.h/t.mp3", 1L, 1L));
		// The counts are read again on resume, so pausing and resuming shows the new row. Text 5
		// is the Audio count.
		controller.pause().resume();
		idle();
		assertEquals("1 hidden", Start.texts(boxes).get(5));
	}
}
