/*
 * Tests the data services (favourites, guests, time and wifi lock links, intruder log) through
 * their databases. Before each test, three launchable apps are installed in the order cherry,
 * apple, banana. The app lists below come back apple, banana, cherry. flags reduces each list to
 * "name:flag" strings, so one assertEquals checks order, membership and lock state together. The
 * time and wifi tests write a parent row straight through its DAO before LockService.initialize,
 * then check how links to that row show up per app.
 */
package com.midaza.appvaultlocker.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.midaza.appvaultlocker.data.Bookmark;
import com.midaza.appvaultlocker.data.LockedApp;
import com.midaza.appvaultlocker.data.Photo;
import com.midaza.appvaultlocker.data.TimeManagerInfo;
import com.midaza.appvaultlocker.data.CheckIntruderDao.CheckIntruderDaoMaster;
import com.midaza.appvaultlocker.data.WIFIPasswordInfo;
import com.midaza.appvaultlocker.data.TimeManagerInfoDao.TimeManagerDaoMaster;
import com.midaza.appvaultlocker.data.WIFIPasswordManagerDao.WIFIPasswordManagerDaoMaster;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The data services through their public calls; each reads back through a new instance. */
@RunWith(RobolectricTestRunner.class)
public class DataServicesTest {
	private static final String A = "com.example.apple", B = "com.example.banana", C = "com.example.cherry";
	private Context app;

	@Before
	public void installApps() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		// The apps are installed out of alphabetical order, yet every list below comes back apple,
		// banana, cherry.
		for (String pkg : new String[]{C, A, B}) {
			ComponentName main = new ComponentName(pkg, pkg + ".Main");
			// A MAIN action plus a LAUNCHER category filter makes each package appear as a
			// launchable app.
			pm.addActivityIfNotPresent(main);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			pm.addIntentFilterForActivity(main, filter);
		}
	}

	/** "package:flag" for each app, in list order. */
	private static List<String> flags(List<LockedApp> apps) {
		List<String> out = new ArrayList<>();
		for (LockedApp a : apps) {
			// For example, a locked "com.example.banana" becomes "banana:true".
			out.add(a.getPackageName().replace("com.example.", "") + ":" + a.getLocked());
		}
		return out;
	}

	@Test
	public void favouriteAppsAddAndCheck() {
		assertTrue(new FavouriteAppsManager(app).addFavourite(A) > 0);
		FavouriteAppsManager again = new FavouriteAppsManager(app);
		assertTrue(again.isFavourite(A));
		assertFalse(again.isFavourite(B));
	}

	@Test
	public void guestModelAddListRemove() {
		GuestModelService guests = new GuestModelService(app);
		assertFalse(guests.hasGuests());
		assertTrue(guests.addGuest(B));
		// A second add of the same package also succeeds, so removeGuest below has to clear more
		// than one row.
		assertTrue(guests.addGuest(B));
		GuestModelService again = new GuestModelService(app);
		assertTrue(again.hasGuests());
		// getGuests lists every installed app, flagged true only for the apps that are guests.
		assertEquals("[apple:false, banana:true, cherry:false]", flags(again.getGuests()).toString());
		assertTrue(again.removeGuest(B)); // every row of the package
		assertFalse(new GuestModelService(app).hasGuests());
		// The older instance still lists all apps but now shows banana as false.
		assertEquals("[apple:false, banana:false, cherry:false]", flags(again.getGuests()).toString());
	}

	@Test
	public void timeEntryDurations() {
		// Entry 5 is written directly into the "timemanagerinfo" database, so findById(5) finds
		// it. Entry 6 is never stored, so findById(6) returns null.
		new TimeManagerDaoMaster(new TimeManagerDaoMaster.UpgradeOpenHelper(app, "timemanagerinfo", null)
				.getWritableDatabase()).createSession().getTimeManagerInfoDao().insert(new TimeManagerInfo(5L));
		new LockService(app).initialize();
		TimeManagerInfo t5 = new TimeManagerService(app).findById(5);
		assertEquals(Long.valueOf(5), t5.getId());
		assertNull(new TimeManagerService(app).findById(6));
		TimeManagerInfo t6 = new TimeManagerInfo(6L);
		LockDurationService durations = new LockDurationService(app);
		assertTrue(durations.addLockDuration(A, t5));
		assertTrue(durations.addLockDuration(C, t5));
		// Apple is linked to entries 5 and 6, and cherry only to entry 5.
		assertTrue(durations.addLockDuration(A, t6));
		TimeManagerService time = new TimeManagerService(app);
		// For each entry, every installed app is listed, flagged true only where a link exists.
		assertEquals("[apple:true, banana:false, cherry:true]", flags(time.listTimeItemsWithLockState(t5)).toString());
		assertEquals("[apple:true, banana:false, cherry:false]", flags(time.listTimeItemsWithLockState(t6)).toString());
		// one link, then every link of a package
		assertTrue(new LockDurationService(app).removeLockForOwner(A, t5));
		assertEquals("[apple:false, banana:false, cherry:true]", flags(time.listTimeItemsWithLockState(t5)).toString());
		// Removing apple's link to entry 5 leaves its link to entry 6. removeLockDuration then
		// drops that one as well.
		assertEquals(1, new LockDurationService(app).getLockDurations(t6).size());
		assertTrue(new LockDurationService(app).removeLockDuration(A));
		assertEquals(0, new LockDurationService(app).getLockDurations(t6).size());
	}

	@Test
	public void wifiRecordApps() {
		// Bookmark 7, "HomeNet", is written directly into the "wifiLockManager" database.
		new WIFIPasswordManagerDaoMaster(new WIFIPasswordManagerDaoMaster.WIFIPasswordManagerDevOpenHelper(app, "wifiLockManager", null)
				.getWritableDatabase()).createWifiPasswordManagerSession().getWifiPasswordManagerDao()
				.insert(new Bookmark(7L, "home", "HomeNet", true));
		new LockService(app).initialize();
		WifiPasswordInfoService infos = new WifiPasswordInfoService(app);
		// The manager id string "7" is what ties this record to bookmark 7.
		assertTrue(infos.saveInfo(new WIFIPasswordInfo(null, A, "7")));
		assertTrue(infos.saveInfo(new WIFIPasswordInfo(null, B, "7")));
		// No bookmark 8 exists, yet loadItems(8) below still lists the apps and flags banana.
		assertTrue(infos.saveInfo(new WIFIPasswordInfo(null, B, "8")));
		WifiPasswordManagerService manager = new WifiPasswordManagerService(app);
		Bookmark home = manager.findById(7);
		assertEquals("HomeNet", home.getSsid());
		// Entry 7 has two records, one for apple and one for banana.
		assertEquals(2, new WifiPasswordInfoService(app).findInfosByEntry(home).size());
		assertEquals("[apple:true, banana:true, cherry:false]", flags(manager.loadItems(7)).toString());
		// Deletion works from a new object with the same package and manager id. It removes only
		// banana's "7" record and leaves its "8" record.
		assertTrue(new WifiPasswordInfoService(app).deleteInfo(new WIFIPasswordInfo(null, B, "7")));
		assertEquals("[apple:true, banana:false, cherry:false]", flags(new WifiPasswordManagerService(app).loadItems(7)).toString());
		assertEquals("[apple:false, banana:true, cherry:false]", flags(manager.loadItems(8)).toString());
	}

	@Test
	public void wifiSaveRules() {
		WifiPasswordInfoService infos = new WifiPasswordInfoService(app);
		WIFIPasswordInfo info = new WIFIPasswordInfo(null, A, "7");
		assertTrue(infos.saveInfo(info));
		info.setManagerId("8"); // saving the same record again replaces its row
		assertTrue(infos.saveInfo(info));
		// After being saved again under "8", the record no longer counts under bookmark 7.
		assertEquals(0, infos.findInfosByEntry(new Bookmark(7L, "", "", false)).size());
		assertEquals(1, new WifiPasswordInfoService(app).findInfosByEntry(new Bookmark(8L, "", "", false)).size());
		// Null input is refused with false for both saving and deleting.
		assertFalse(infos.saveInfo(null));
		assertFalse(infos.deleteInfo(null));
		assertNull(new WifiPasswordManagerService(app).findById(8));
	}

	/** The wrong-pattern record, then the picture helper's message that adds the photo path. */
	@Test
	public void intruderRecordGetsItsPhotoPath() {
		IntruderLogService log = new IntruderLogService(app);
		Photo photo = new Photo();
		photo.setDate(new Date(1000L));
		photo.setName(app.getPackageName());
		// The id returned by insertIntruder becomes the photo's id, which links the later path
		// update to this row.
		photo.setId(log.insertIntruder(photo));
		log.current = photo;
		log.photoPath = "/data/intruder_1.jpg";
		// Message 1 makes the handler write photoPath into the row of current. Idling the looper
		// then runs it.
		log.handler.sendEmptyMessage(1);
		shadowOf(Looper.getMainLooper()).idle();
		List<Photo> stored = new IntruderLogService(app).getAllIntruders();
		assertEquals(1, stored.size());
		assertEquals("/data/intruder_1.jpg", stored.get(0).getPath());
		// Updating the path leaves the stored date as it was when the record was inserted.
		assertEquals(1000L, stored.get(0).getDate().getTime());
		// a schema upgrade drops the intruder table and makes it anew
		CheckIntruderDaoMaster.IntruderDevOpenHelper helper = new CheckIntruderDaoMaster.IntruderDevOpenHelper(app, "lookmyprivate", null);
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
		assertEquals(0, new IntruderLogService(app).getAllIntruders().size());
		// clearAll, called from a different instance, empties the rows that the first instance
		// then reads.
		log.insertIntruder(photo);
		new IntruderLogService(app).clearAll();
		assertEquals(0, log.getAllIntruders().size());
	}
}
