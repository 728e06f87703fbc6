/*
 * Finishes on any click routed to onClickEvent before passing the click on to ActivityBase, so the
 * hint disappears on the first tap.
 */
package com.midaza.appvaultlocker.activity;

import android.os.Bundle;
import android.view.View;

import com.midaza.appvaultlocker.R;

/**
 * Translucent hint over the usage access settings, telling the user to grant it to this app. A tap
 * anywhere closes it.
 */
public class UsageTrans extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usage_trans);
	}

	@Override
	public void onClickEvent(View view) {
		finish();
		super.onClickEvent(view);
	}
}
