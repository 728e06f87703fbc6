/*
 * Shows a splash layout for a fixed delay, then opens the home screen and closes itself. While it
 * waits, it requests an interstitial ad and, when a network is available, fetches a JSON array
 * through Volley and copies its ad fields into static SplashAdsData fields for other screens to
 * read. The delayed task runs whether or not the fetch or the ad load has finished.
 */
package com.midaza.appvaultlocker.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.midaza.appvaultlocker.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartSplashActivity extends AppCompatActivity {

    String splashJsonUrl = "https://cdn.example/houseads/splash.json";

    /**
     * The delay is 5500 ms, so the home screen opens about 5.5 seconds after onCreate, independent
     * of the network.
     */
    private static int splashDelayMillis = 5500;
    private InterstitialAd interstitialAd;

    private void initInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.AdmobFullScreenAdsID));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // Every callback is empty, so this listener does not change how the ad is loaded or shown.
        interstitialAd.setAdListener(new AdListener() {

            public void onAdOpened() {
            }

            public void onAdClosed() {

            }

            public void onAdLoaded() {
            }

            public void onAdFailedToLoad(int i) {
            }

            public void onAdLeftApplication() {

            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_splash);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        initInterstitialAd();

        loadSplashAds();

        // The Handler is bound to the main thread's looper, so run executes on the UI thread after
        // the delay.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent i = new Intent(StartSplashActivity.this, HomeActivity.class);
                startActivity(i);
                // The ad is shown only if it loaded within the delay; otherwise the splash just
                // moves on, and any exception from the ad is ignored.
                try {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                } catch (Exception e) {

                }
                finish();

            }
        }, splashDelayMillis);
    }

    /**
     * Each object overwrites the same static fields, so with two objects in the array, the values
     * of the second one remain.
     */
    public void parseSplashAds(JSONArray splashdetail) {

        JSONObject splashobj = null;
        for (int i = 0; i < splashdetail.length(); i++) {
            try {
                splashobj = splashdetail.getJSONObject(i);
                SplashAdsData.adsOneIcon = splashobj.getString("adsoneicon");
                SplashAdsData.adsOneUrl = splashobj.getString("adsoneurl");
                SplashAdsData.adsTwoIcon = splashobj.getString("adstwoicon");
                SplashAdsData.adsTwoUrl = splashobj.getString("adstwourl");


            } catch (JSONException e) {
                e.printStackTrace();
                // A missing key stops the loop, so the fields keep whatever earlier objects or
                // earlier keys of the failing object had already set.
                break;
            }
        }
    }

    public boolean isNetworkConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The check returns true only when an active network exists and reports itself connected;
        // with no active network it returns false.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    public void loadSplashAds() {

        if (isNetworkConnected(getApplicationContext()) == true) {

            // Volley delivers the response on the main thread, where it is parsed into the static
            // fields.
            JsonArrayRequest splashRequest = new JsonArrayRequest(splashJsonUrl, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {

                    parseSplashAds(response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("ContentValues", "Error: " + error.getMessage());

                }
            });

            // The URL doubles as the request tag in the shared queue.
            RequestQueueManager.getInstance(StartSplashActivity.this.getApplicationContext()).addToRequestQueue(splashRequest, splashJsonUrl);

        } else
            Toast.makeText(getApplicationContext(), "Please check the internet connectivity", Toast.LENGTH_SHORT).show();
    }

}
