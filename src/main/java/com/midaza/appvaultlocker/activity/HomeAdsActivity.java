/*
 * Builds a list of up to two ads from the static SplashAdsData fields in onCreate, then shows it
 * in a RecyclerView through an anonymous adapter. Each row loads its icon url through ImageLoader,
 * shows the ad url as its label, and opens that url on tap. The list is read only once, so ads
 * parsed after this screen opens do not show until it is created again. The ButterKnife binding
 * made in onCreate is released in onDestroy.
 */
package com.midaza.appvaultlocker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midaza.appvaultlocker.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Lists the house ads that the splash read into SplashAdsData; a tap opens the ad's url. Ads
 * without a url are left out, so the list is empty until the splash JSON has arrived.
 */
public class HomeAdsActivity extends AppCompatActivity {

	RecyclerView listView;
	private Unbinder unbinder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_ads);
		unbinder = ButterKnife.bind(this);

		// Pairs of icon url and ad url.
		final List<String[]> ads = new ArrayList<>();
		// An ad is kept whenever its url is set, even when its icon is null.
		if (SplashAdsData.adsOneUrl != null) {
			ads.add(new String[]{SplashAdsData.adsOneIcon, SplashAdsData.adsOneUrl});
		}
		if (SplashAdsData.adsTwoUrl != null) {
			ads.add(new String[]{SplashAdsData.adsTwoIcon, SplashAdsData.adsTwoUrl});
		}
		listView.setLayoutManager(new LinearLayoutManager(this));
		listView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				// The holder is an empty anonymous subclass because RecyclerView.ViewHolder is
				// abstract. Views are looked up by id on each bind.
				return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_home_ad, parent, false)) {
				};
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				final String[] ad = ads.get(position);
				ImageLoader.getInstance().displayImage(ad[0], (ImageView) holder.itemView.findViewById(R.id.ad_icon));
				((TextView) holder.itemView.findViewById(R.id.ad_label)).setText(ad[1]);
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ad is final so the listener can capture it, and ACTION_VIEW lets the
						// system choose an app for the url.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad[1])));
					}
				});
			}

			@Override
			public int getItemCount() {
				return ads.size();
			}
		});
	}

	@Override
	protected void onDestroy() {
		unbinder.unbind();
		super.onDestroy();
	}
}
