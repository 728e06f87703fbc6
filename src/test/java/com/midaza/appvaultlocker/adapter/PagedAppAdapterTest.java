/*
 * Checks that PagedAppAdapter splits LockedApp entries into pages made of lines of cells, sizes
 * each cell, and turns taps on an app icon into lock and unlock callbacks while toggling that
 * cell's tag. Only Zeta is installed, so only its label is known. The listener records each
 * callback in order, so a single string comparison checks both which callbacks fired and their
 * sequence.
 */
package com.midaza.appvaultlocker.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.activity.LockHomeActivityTest;
import com.midaza.appvaultlocker.data.LockedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagedAppAdapterTest {

	@Test
	public void pagesOfCellsToggleTheLock() {
		LockHomeActivityTest.install("com.example.zeta", "Zeta");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<LockedApp> apps = new ArrayList<>();
		// This builds 21 apps. The first is the installed Zeta, which starts unlocked, and only
		// the app at index 1 starts locked.
		for (int i = 0; i < 21; i++) apps.add(new LockedApp(i == 0 ? "com.example.zeta" : "com.example.app" + i, i == 1));
		final List<String> calls = new ArrayList<>();
		// The last three arguments, 60, 90 and 5, show up below as the cell width, the cell height
		// and the number of lines per page.
		PagedAppAdapter adapter = new PagedAppAdapter(activity, apps, new PagedAppAdapter.PageActionListener() {
			public void onUnlock(String packageName) {
				calls.add("unlock " + packageName);
			}

			public void onLock(String packageName) {
				calls.add("lock " + packageName);
			}
		}, 60, 90, 5);
		assertEquals(2, adapter.getCount()); // 5 lines of 4 a page
		ViewGroup first = (ViewGroup) adapter.instantiateItem(new ViewPager(activity), 0);
		assertEquals(5, first.getChildCount());
		assertEquals(4, ((ViewGroup) first.getChildAt(4)).getChildCount());
		// The second page holds what is left after 20 apps: a single line with one cell.
		ViewGroup second = (ViewGroup) adapter.instantiateItem(new ViewPager(activity), 1);
		assertEquals(1, ((ViewGroup) second.getChildAt(0)).getChildCount());

		ViewGroup line = (ViewGroup) first.getChildAt(0);
		View zeta = line.getChildAt(0), tag = zeta.findViewById(R.id.iv_tag);
		assertEquals("Zeta", ((TextView) zeta.findViewById(R.id.tv_app_name)).getText().toString());
		ViewGroup.LayoutParams size = zeta.findViewById(R.id.rl_item).getLayoutParams();
		// The cell's rl_item must take exactly the width and height given to the adapter.
		assertEquals("60x90", size.width + "x" + size.height);
		assertEquals(View.INVISIBLE, tag.getVisibility());
		// The first tap locks Zeta (tag shown, onLock called) and the second tap unlocks it. Both
		// are recorded in calls.
		zeta.findViewById(R.id.iv_app_logo).performClick();
		assertEquals(View.VISIBLE, tag.getVisibility());
		zeta.findViewById(R.id.iv_app_logo).performClick();
		assertEquals(View.INVISIBLE, tag.getVisibility());
		assertEquals(View.VISIBLE, line.getChildAt(1).findViewById(R.id.iv_tag).getVisibility());
		// app1 started locked, so a single tap unlocks it and adds the third recorded call.
		line.getChildAt(1).findViewById(R.id.iv_app_logo).performClick();
		assertEquals("[lock com.example.zeta, unlock com.example.zeta, unlock com.example.app1]", calls.toString());
	}
}
