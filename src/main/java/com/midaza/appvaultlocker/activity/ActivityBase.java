/*
 * Base activity for the app's screens: each instance adds itself to the application's activity
 * registry in onCreate and removes itself in finish, closes itself when a broadcast with action
 * "finish" arrives, and tints the status and navigation bars. The receiver is registered in
 * onCreate and unregistered in onDestroy, so those two steps must stay paired. Subclasses override
 * the empty click hooks and may call applyStatusBarPadding to push a view below the status bar.
 */
package com.midaza.appvaultlocker.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.reflect.Field;

public class ActivityBase extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Registered in onCreate for the "finish" action only, so sending that broadcast closes each
	 * live instance of every subclass at once.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("finish")) {
				ActivityBase.this.finish();
			}
		}
	};

	/**
	 * Looks up the platform's internal status_bar_height resource id by reflection and converts it
	 * to pixels; if the class, field or resource cannot be read, the exception is caught and 0 is
	 * returned, so callers add no margin.
	 */
	private static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * Adds the status bar height to the view's top margin for RelativeLayout, LinearLayout and
	 * DrawerLayout params; views with no params or other param types are left unchanged. Each call
	 * adds the height again, so calling it twice on one view doubles the offset.
	 */
	protected void applyStatusBarPadding(View sView) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
			return;
		if (sView == null)
			return;
		if (sView.getLayoutParams() == null)
			return;
		if (sView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sView
					.getLayoutParams();
			params.topMargin += getStatusBarHeight(this);
		} else if (sView.getLayoutParams() instanceof android.widget.LinearLayout.LayoutParams) {
			android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) sView
					.getLayoutParams();
			params.topMargin += getStatusBarHeight(this);
		} else if (sView.getLayoutParams() instanceof android.support.v4.widget.DrawerLayout.LayoutParams) {
			android.support.v4.widget.DrawerLayout.LayoutParams params = (android.support.v4.widget.DrawerLayout.LayoutParams) sView
					.getLayoutParams();
			params.topMargin += getStatusBarHeight(this);
		} else {
			return;
		}
		// The margin change takes effect only after a new layout pass.
		sView.requestLayout();
	}

	/**
	 * Calls the framework finish directly, skipping the registry removal done by the overridden
	 * finish, so the activity stays listed in the application.
	 */
	public final void finishActivity() {
		super.finish();
	}

	@Override
	public void finish() {
		AppVaultApplication.getInstance().removeActivity(this);
		super.finish();
	}

	@Override
	public void onClick(View v) {
	}

	public void onClickEvent(View view) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Added to the registry before the framework onCreate runs.
		AppVaultApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);

		// Installs a VM policy with no detections or penalties, replacing any VM policy set
		// earlier for the whole process.
		StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
				.build();
		StrictMode.setVmPolicy(vmPolicy);

		IntentFilter filter = new IntentFilter();
		filter.addAction("finish");
		registerReceiver(finishReceiver, filter);
		
		SystemBarTintManager tintManager = new SystemBarTintManager(this); 
		tintManager.setStatusBarTintEnabled(true); 
        tintManager.setNavigationBarTintEnabled(true); 
        tintManager.setTintColor(getResources().getColor(R.color.lock_status_alpha));
	}

	@Override
	protected void onDestroy() {
		// Matches the registerReceiver call in onCreate; without it the receiver would outlive the
		// activity.
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}
}
