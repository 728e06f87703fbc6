/*
 * Hub screen: onClickEvent maps the two button ids to their screens, and any other id does
 * nothing. This screen is not finished, so back from either target returns here.
 */
package com.midaza.appvaultlocker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.midaza.appvaultlocker.R;

/**
 * The hub shown after the splash: one button opens the app lock, the other the house ads.
 */
public class HomeActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
	}

	public void onClickEvent(View view) {
		switch (view.getId()) {
			case R.id.btn_open_lock:
				startActivity(new Intent(this, ActivitySplash.class));
				break;
			case R.id.btn_home_ads:
				startActivity(new Intent(this, HomeAdsActivity.class));
				break;
		}
	}
}
