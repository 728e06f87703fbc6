/*
 * Shows the settings screen as a ListView of fixed rows, with a banner ad and an interstitial ad.
 * onCreate sets the layout, starts both ad loads, colors the status bar on Lollipop and later,
 * then calls buildItems and setupList in that order. setupList hands the items list and the
 * activity reference to SettingsAdapter, so both must be assigned first. Leaving by Back or the
 * menu button shows the interstitial only if it has finished loading.
 */
package com.midaza.appvaultlocker.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.adapter.SettingsAdapter;
import com.midaza.appvaultlocker.model.SettingItem;

import java.util.ArrayList;
import java.util.List;

public class ActivitySettings extends ActivityBase {

	/**
	 * Assigned in onCreate just before buildItems and setupList, and used as the adapter's
	 * context, so it is null if setupList runs any earlier.
	 */
	private ActivitySettings activity;
	private List<SettingItem> items;
	private ListView listView;
	private SettingsAdapter adapter;
	AdView adView;
	/**
	 * Created by loadInterstitialAd and read by onBackPressed, which depends on onCreate having
	 * already called loadInterstitialAd.
	 */
	InterstitialAd interstitialAd;


	private void loadBannerAd() {
		adView = findViewById(R.id.adViewSet);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * The ad unit id comes from a string resource; loading is asynchronous, so isLoaded stays
	 * false until the request completes.
	 */
	private void loadInterstitialAd(){
		interstitialAd = new InterstitialAd(ActivitySettings.this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.AdmobFullScreenAdsID));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Needs buildItems to have filled items and onCreate to have set activity, because both are
	 * passed straight to the adapter.
	 */
	private void setupList() {
		listView = findViewById(R.id.appsettinglistview);
		adapter = new SettingsAdapter(activity, items);
		listView.setAdapter(adapter);
	}

	/**
	 * Rows appear in the order they are added. Header rows pass -1 for the icon and both detail
	 * strings and use view type 4; the other rows use view types 0, 1 or 2.
	 */
	private void buildItems() {
		items = new ArrayList<>();
		// last argument is the item's view type
		items.add(new SettingItem(0, -1, R.string.title_set_normal, -1, -1, 4));

		items.add(new SettingItem(1, R.drawable.setting_item_01, R.string.server_startlock_title, R.string.server_startlock_detail, R.string.server_unlock_detail, 0));
		// Both detail slots get the same string here, so this row's detail text is the same either
		// way.
		items.add(new SettingItem(3, R.drawable.setting_item_03, R.string.pwdsetting_modify_title, R.string.pwdsetting_modify_detail, R.string.pwdsetting_modify_detail, 1));
		items.add(new SettingItem(4, R.drawable.setting_item_04, R.string.pwdsetting_secret_title, R.string.pwdsetting_secret_detail, R.string.pwdsetting_secret_detail, 1));

		// The second header row starts the advanced group; its first argument is 20, and the rows
		// after it use 21 to 25.
		items.add(new SettingItem(20, -1, R.string.title_set_advanced, -1, -1, 4));
		items.add(new SettingItem(21, R.drawable.setting_item_21, R.string.pwdsetting_advance_aoturecordpic__title, R.string.pwdsetting_advance_aoturecordpic__detail, R.string.pwdsetting_advance_noaoturecordpic__detail, 0));
		items.add(new SettingItem(22, R.drawable.setting_item_22, R.string.pwdsetting_advance_playwarringsound__title, R.string.pwdsetting_advance_playwarringsound__detail, R.string.pwdsetting_advance_noplaywarringsound__detail, 0));
		items.add(new SettingItem(24, R.drawable.setting_item_24, R.string.pwdsetting_advance_allowleave_title, R.string.pwdsetting_advance_allowleave_detail, R.string.pwdsetting_advance_noallowleave_detail, 0));
		// This row has no icon (-1) and view type 2, and repeats one detail string in both slots.
		items.add(new SettingItem(25, -1, R.string.pwdsetting_advance_allowleavetime_title, R.string.pwdsetting_advance_allowleavetime_detail_30second, R.string.pwdsetting_advance_allowleavetime_detail_30second, 2));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed has already run, so the ad is shown on top of the closing screen;
		// any exception while checking or showing it is caught so the back action still completes.
		try {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		} catch (Exception e){

		}
	}

	@Override
	public void onClickEvent(View view) {
		// The menu button runs the same path as Back, which may show the interstitial, then calls
		// finish; all ids then reach the base handler.
		switch (view.getId()) {
			case R.id.btn_menu:
				onBackPressed();
				finish();
				break;
		}
		super.onClickEvent(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		loadInterstitialAd();
		loadBannerAd();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
		}

		applyStatusBarPadding(findViewById(R.id.layout_setting));

		activity = ActivitySettings.this;
		buildItems();
		setupList();
	}
}
