/*
 * Robolectric tests of the hub screen and its house-ad list, which is filled from SplashAdsData
 * static fields set by StartSplashActivity.parseSplashAds. The first test parses one ad entry,
 * follows the hub's buttons and opens the second ad. It then clears the statics so later tests see
 * no ads. The second test checks that no parsed ads leaves the list empty.
 */
package com.midaza.appvaultlocker.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.Start;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void hubOpensLockAndHouseAds() throws Exception {
		// The splash activity is only created, not set up, because only its parser is needed to
		// fill the static ad fields.
		Robolectric.buildActivity(StartSplashActivity.class).get().parseSplashAds(new JSONArray(
				"[{adsoneicon:'file:///a.png',adsoneurl:'https://one.example/',adstwoicon:'file:///b.png',adstwourl:'https://two.example/'}]"));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btn_open_lock).performClick();
		assertEquals(ActivitySplash.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.btn_home_ads).performClick();
		Intent adsIntent = shadowOf(home).getNextStartedActivity();
		assertEquals(HomeAdsActivity.class.getName(), adsIntent.getComponent().getClassName());

		ActivityController<HomeAdsActivity> ads = Robolectric.buildActivity(HomeAdsActivity.class, adsIntent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView list = ads.get().findViewById(R.id.list);
		// The activity's public listView field must be the same RecyclerView as the one in the
		// layout.
		assertEquals(list, ads.get().listView);
		assertEquals(Arrays.asList("https://one.example/", "https://two.example/"), Start.texts(list));
		// Child 1 is the second ad; clicking it opens an ACTION_VIEW intent for that ad's URL.
		list.getChildAt(1).performClick();
		Intent open = shadowOf(ads.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("https://two.example/", open.getDataString());
		ads.destroy();
		// The ad fields are static, so they are nulled here to keep them out of other tests.
		SplashAdsData.adsOneIcon = SplashAdsData.adsOneUrl = SplashAdsData.adsTwoIcon = SplashAdsData.adsTwoUrl = null;
	}

	@Test
	public void noHouseAdsLeaveTheListEmpty() {
		HomeAdsActivity ads = Robolectric.buildActivity(HomeAdsActivity.class).setup().get();
		assertEquals(0, ads.listView.getAdapter().getItemCount());
	}
}
