/*
 * Hosts the main screen: a ViewPager with tab labels and a sliding thumb, a pop-up menu opened
 * from a more button, native ads and two interstitials. onCreate sets the layout, starts the ad
 * loads, schedules background jobs with three schedulers, works out slideDistance, and then builds
 * the views and the animations in that order. Page changes and clicks replay a few shared
 * Animation objects on the tabs, thumb and popup. Back presses go through handleBackPress, which
 * may open HomeActivity and show an interstitial before finishing. onResume refreshes the pager
 * and may open the security question screen.
 */
package com.midaza.appvaultlocker.activity;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.adapter.HomePagerAdapter;
import com.midaza.appvaultlocker.settings.AppStateHelper;
import com.midaza.appvaultlocker.settings.HideStateHelper;
import com.midaza.appvaultlocker.settings.PopAnimationListener;
import com.midaza.appvaultlocker.settings.ScreenUtil;
import com.midaza.appvaultlocker.service.ImageItemService;
import com.midaza.appvaultlocker.service.JobScheduleService;
import com.midaza.appvaultlocker.service.JobService;
import com.midaza.appvaultlocker.service.PasswordService;
import com.midaza.appvaultlocker.widget.actionview.ActionView;
import com.midaza.appvaultlocker.widget.actionview.CloseAction;
import com.midaza.appvaultlocker.widget.actionview.MoreAction;

public class LockHomeActivity extends ActivityBase {

    /**
     * Looked up in onCreate and filled by the native-ad callbacks in loadNativeAds, which replace
     * whatever it held before.
     */
    LinearLayout nativeAdsContainer;

    private ImageView seekIndicator1;
    private ImageView seekIndicator2;

    private View tabThumb;
    private TextView boxTab;
    private TextView lockTab;
    private TextView earnTab;

    private ViewPager mainPager;

    private View popupLayout;
    private View popupBackground;

    private ActionView moreButton;

    private HomePagerAdapter pagerAdapter;

    private Animation slideInAnim;
    private Animation slideOutAnim;

    private AlphaAnimation fadeInAnim;
    private AlphaAnimation fadeOutAnim;

    private ScaleAnimation popupShowAnim;
    private ScaleAnimation popupHideAnim;

    LinearLayout intruderAdContainer;
    private InterstitialAd admobInterstitial;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Static, so its value is shared by every instance of this activity; handleBackPress branches
     * on it.
     */
    private static boolean isUnlocked;
    /**
     * Half the screen width in pixels, set in onCreate before initAnimations; for a
     * 1080-pixel-wide screen it is 540.
     */
    private int slideDistance = 0;
    /**
     * Always this activity; used as the context for the pager adapter and for reading the screen
     * size.
     */
    private LockHomeActivity hostActivity;
    HideStateHelper prefs;

    /**
     * The headline, call-to-action and icon views are registered first and then filled in, and
     * setNativeAd comes last so the ad is attached to views that are already registered.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView nativeAppInstallAdView) {
        // The only callback overridden here does nothing beyond the base behaviour.
        nativeAppInstallAd.getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        nativeAppInstallAdView.setHeadlineView(nativeAppInstallAdView.findViewById(R.id.popup_appinstall_headline_dialog));
        nativeAppInstallAdView.setCallToActionView(nativeAppInstallAdView.findViewById(R.id.popup_appinstall_call_to_action_dialog));
        nativeAppInstallAdView.setIconView(nativeAppInstallAdView.findViewById(R.id.popup_appinstall_app_icon_dialog));

        ((TextView) nativeAppInstallAdView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((Button) nativeAppInstallAdView.getCallToActionView()).setVisibility(View.VISIBLE);
        ((Button) nativeAppInstallAdView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) nativeAppInstallAdView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        nativeAppInstallAdView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Works like populateAppInstallAdView, but for a content ad with body text and a logo.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd, NativeContentAdView nativeContentAdView) {
        nativeContentAdView.setHeadlineView(nativeContentAdView.findViewById(R.id.contentAdsTitle_dialog));
        nativeContentAdView.setBodyView(nativeContentAdView.findViewById(R.id.contentAdsBody_dialog));
        nativeContentAdView.setCallToActionView(nativeContentAdView.findViewById(R.id.contentAction_dialog));
        nativeContentAdView.setLogoView(nativeContentAdView.findViewById(R.id.contentAdsLogo_dialog));

        ((TextView) nativeContentAdView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) nativeContentAdView.getBodyView()).setText(nativeContentAd.getBody());
        ((Button) nativeContentAdView.getCallToActionView()).setVisibility(View.VISIBLE);
        ((Button) nativeContentAdView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

        NativeAd.Image logoImage = nativeContentAd.getLogo();

        // The logo is optional: with no image the view is set to GONE and takes up no space,
        // otherwise it shows the drawable and is made visible.
        if (logoImage == null) {
            nativeContentAdView.getLogoView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeContentAdView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            nativeContentAdView.getLogoView().setVisibility(View.VISIBLE);
        }
        nativeContentAdView.setNativeAd(nativeContentAd);
    }

    /**
     * One AdLoader asks for either an app-install or a content ad. Whichever format arrives is
     * inflated, filled and put into nativeAdsContainer alone, because removeAllViews runs first.
     */
    private void loadNativeAds() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.AdmobNativeAdsID));
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                NativeAppInstallAdView nativeAppInstallAdView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.native_ads_dialog_small, null);
                populateAppInstallAdView(nativeAppInstallAd, nativeAppInstallAdView);
                nativeAdsContainer.removeAllViews();
                nativeAdsContainer.addView(nativeAppInstallAdView);
            }
        });

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                        .inflate(R.layout.contant_ads_small_dialog, null);
                populateContentAdView(nativeContentAd, adView);
                nativeAdsContainer.removeAllViews();
                nativeAdsContainer.addView(adView);
            }
        });

        // Video assets in these native ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);


        // Failures are ignored, so nativeAdsContainer keeps what it already held.
        AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Must run before initAnimations, which needs popupLayout, boxTab and earnTab to be set.
     */
    private void initViews() {
        intruderAdContainer = (LinearLayout) findViewById(R.id.linear_intruder_advertise);

        seekIndicator1 = (ImageView)findViewById(R.id.seek1);
        seekIndicator2 = (ImageView)findViewById(R.id.seek2);

        moreButton = (ActionView)findViewById(R.id.btn_more);
        boxTab = (TextView)findViewById(R.id.tab_box);
        lockTab = (TextView)findViewById(R.id.tab_lock);
        earnTab = (TextView)findViewById(R.id.tab_earn);
        tabThumb = findViewById(R.id.tab_thumb);
        ((LinearLayout.LayoutParams)tabThumb.getLayoutParams()).width = 0;
        tabThumb.requestLayout();

        mainPager = (ViewPager)findViewById(R.id.vp_main);
        pagerAdapter = new HomePagerAdapter(hostActivity);
        mainPager.setAdapter(pagerAdapter);
        // Tab highlighting and the thumb position depend on this listener, not on the tab clicks
        // themselves.
        mainPager.setOnPageChangeListener(new PageChangeListener());

        popupLayout = findViewById(R.id.layout_pop);
        popupBackground = findViewById(R.id.pop_background);

        popupBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePopup();
            }
        });

        // The dimmed background starts hidden and is shown only while the popup is open; tapping
        // it closes the popup.
        popupBackground.setVisibility(View.INVISIBLE);
    }

    private void initAnimations() {

        final AccelerateInterpolator accelerator = new AccelerateInterpolator();

        // The slide animations capture slideDistance when they are built, so it must be set before
        // this method runs. With a distance of 540, slide-in moves the thumb from x+540 back to x,
        // and slide-out moves it from x to x+540.
        slideInAnim = new TranslateAnimation(slideDistance, 0, 0, 0);
        slideOutAnim = new TranslateAnimation(0, slideDistance, 0, 0);

        fadeOutAnim = new AlphaAnimation(1, 0.3F);
        fadeInAnim = new AlphaAnimation(0.3F, 1);

        // Scales from zero size to full size around the view's top-right corner (pivot 1
        // horizontally, 0 vertically, relative to itself); the hide animation does the reverse.
        popupShowAnim = new ScaleAnimation(
                0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0
        );

        popupHideAnim = new ScaleAnimation(
                1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0
        );
        popupShowAnim.setDuration(160);
        popupShowAnim.setInterpolator(accelerator);
        // Each popup animation gets a PopAnimationListener built with popupLayout and a flag: 0
        // for show, 1 for hide.
        popupShowAnim.setAnimationListener(new PopAnimationListener(popupLayout, 0));

        popupHideAnim.setDuration(160);
        popupHideAnim.setInterpolator(accelerator);
        popupHideAnim.setAnimationListener(new PopAnimationListener(popupLayout, 1));

        // With fill-after, the slide and fade animations leave the view at its end position or
        // alpha, so the thumb stays moved and unselected tabs stay dimmed.
        slideInAnim.setFillAfter(true);
        slideInAnim.setFillEnabled(true);
        slideInAnim.setDuration(300);
        slideInAnim.setInterpolator(accelerator);

        slideOutAnim.setFillAfter(true);
        slideOutAnim.setFillEnabled(true);
        slideOutAnim.setDuration(300);
        slideOutAnim.setInterpolator(accelerator);

        fadeOutAnim.setFillAfter(true);
        fadeOutAnim.setFillEnabled(true);
        fadeOutAnim.setDuration(300);
        fadeOutAnim.setInterpolator(accelerator);

        fadeInAnim.setFillAfter(true);
        fadeInAnim.setFillEnabled(true);
        fadeInAnim.setDuration(300);
        fadeInAnim.setInterpolator(accelerator);

        // A zero-length animation from 0.3 to 0.3 with fill-after dims the box and earn tabs at
        // start, so the lock tab looks selected, matching page 0.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3F, 0.3F);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillEnabled(true);
        boxTab.startAnimation(alphaAnimation);
        earnTab.startAnimation(alphaAnimation);
    }

    /**
     * Does nothing unless the popup is visible; otherwise it swaps the more button back to its
     * more action and plays the hide animation.
     */
    private void hidePopup() {
        if (popupLayout.getVisibility() == View.VISIBLE) {
            moreButton.setAction(new MoreAction(), 1);

            popupLayout.clearAnimation();
            // Any running show animation is cleared first, so the hide animation starts at once
            // instead of waiting.
            popupLayout.startAnimation(popupHideAnim);
            popupBackground.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Toggles on the popup's current visibility: a visible popup is hidden, and any other state
     * shows it with the close action on the button.
     */
    private void togglePopup() {
        if (popupLayout.getVisibility() == View.VISIBLE) {
            hidePopup();
        } else {
            moreButton.setAction(new CloseAction(), 1);

            popupLayout.clearAnimation();
            popupLayout.startAnimation(popupShowAnim);
            popupBackground.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When isUnlocked is false, HomeActivity is started and the Facebook interstitial is shown if
     * it has loaded, otherwise the AdMob one if it has loaded; then the activity finishes. When
     * isUnlocked is true, the activity finishes only if the pref_is_rate preference is true.
     */
    private void handleBackPress() {
		if(!isUnlocked){

            startActivity(new Intent(LockHomeActivity.this,HomeActivity.class));
			try {
				if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    if (facebookInterstitial.isAdLoaded()) {
                        facebookInterstitial.show();
                    }
                } else if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                }
			}catch (Exception e){}
		}else if(!prefs.getBoolean(R.string.pref_is_rate,false)) {
            return;
		}
		finish();
	}

    /**
     * Page 0 slides the thumb back and brightens the lock tab, page 1 slides it out and brightens
     * the box tab, and any other page also slides it out but brightens the earn tab.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        }

        @Override
        public void onPageSelected(int position) {
            // Each view's animation is cleared before the next one starts, because the same
            // Animation objects are reused across several views and page changes.
            if (position == 0) {
                seekIndicator1.setVisibility(View.VISIBLE);
                seekIndicator2.setVisibility(View.INVISIBLE);
                tabThumb.clearAnimation();
                tabThumb.startAnimation(slideInAnim);
                boxTab.clearAnimation();
                boxTab.startAnimation(fadeOutAnim);
                earnTab.clearAnimation();
                earnTab.startAnimation(fadeOutAnim);
                lockTab.clearAnimation();
                lockTab.startAnimation(fadeInAnim);
            } else if (position == 1) {
                seekIndicator1.setVisibility(View.INVISIBLE);
                seekIndicator2.setVisibility(View.VISIBLE);
                tabThumb.clearAnimation();
                tabThumb.startAnimation(slideOutAnim);
                lockTab.clearAnimation();
                lockTab.startAnimation(fadeOutAnim);
                earnTab.clearAnimation();
                earnTab.startAnimation(fadeOutAnim);
                boxTab.clearAnimation();
                boxTab.startAnimation(fadeInAnim);
            } else {
                tabThumb.clearAnimation();
                tabThumb.startAnimation(slideOutAnim);
                lockTab.clearAnimation();
                lockTab.startAnimation(fadeOutAnim);
                boxTab.clearAnimation();
                boxTab.startAnimation(fadeOutAnim);
                earnTab.clearAnimation();
                earnTab.startAnimation(fadeInAnim);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    /**
     * The ad is requested as soon as it is created. The listener callbacks are empty, so
     * handleBackPress checks isLoaded() itself to decide whether to show the ad.
     */
    private void loadAdmobInterstitial(){
        admobInterstitial = new InterstitialAd(this);
        admobInterstitial.setAdUnitId(getResources().getString(R.string.AdmobFullScreenAdsID));
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // hostActivity must be set before initViews and the screen-size lookup, which both read
        // it.
        hostActivity = this;
        prefs = new HideStateHelper(this);
        setContentView(R.layout.activity_lock_home);
        // A job tagged job_demo_tag is scheduled to run right away through the Evernote job
        // library.
        new com.evernote.android.job.JobRequest.Builder("job_demo_tag").startNow()
        .build().schedule();
        // The native ad callbacks write into nativeAdsContainer, which is assigned a few lines
        // further down.
        loadNativeAds();
        loadFacebookInterstitial();
        loadAdmobInterstitial();

        nativeAdsContainer = (LinearLayout) findViewById(R.id.nativeAds);

        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP){
            PersistableBundle extras = new PersistableBundle();
            // On Lollipop and above, a system job with id 1 is scheduled for JobScheduleService:
            // periodic with a 3000 ms interval, kept across reboots, and with no idle or charging
            // requirement. Scheduling again with the same id replaces the earlier job.
            JobInfo job = new JobInfo.Builder(1, new ComponentName(LockHomeActivity.this, JobScheduleService.class))
                    .setRequiresDeviceIdle(false)
                    .setRequiresCharging(false)
                    .setPeriodic(3000)
                    .setPersisted(true)
                    .setExtras(extras)
                    .build();

            JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            jobScheduler.schedule(job);
        }
        FirebaseJobDispatcher mDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(getApplicationContext()));

        Bundle mExtras = new Bundle();
        mExtras.putString("some_keyy", "some_valuee");

        // mustSchedule throws if the dispatcher cannot schedule the job. Because replace-current
        // is false, an existing job with the same tag is kept rather than replaced. The job recurs
        // with a 0 to 60 second execution window and retries with exponential backoff.
        mDispatcher.mustSchedule(mDispatcher.newJobBuilder()
                .setService(JobService.class) // the JobService that will be called
                .setTag("my-unique-tag-testtt")
                .setRecurring(true)
                .setLifetime(Lifetime.FOREVER)
                .setTrigger(Trigger.executionWindow(
                        0,
                        60

                ))
                .setReplaceCurrent(false)
                .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                .setExtras(mExtras)
                .build());
        // Styling Status Bar on Lollipop and above
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(
                    getResources().getColor(R.color.colorPrimaryDark));
        }
        // The screen width is at index 0 of the returned size; half of it is how far the tab thumb
        // slides.
        slideDistance = ScreenUtil.getScreenSize(hostActivity)[0] / 2;
        // Views must exist before initAnimations, which attaches listeners to popupLayout and
        // starts animations on the tabs.
        initViews();
        initAnimations();
        new ImageItemService(getApplicationContext()).queryGalleryImages();

        // Runs last, once the layout, views and animations are in place.
        startPasswordService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For Back, super.onKeyDown is skipped, so the base activity's own back handling is not
        // started from here; handleBackPress alone decides whether the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClickEvent(View view) {

        // Lock and box tab clicks only change the pager page, and the page listener then updates
        // the tabs. No case here handles the earn tab.
        switch (view.getId()) {

            case R.id.tab_lock:
                mainPager.setCurrentItem(0, true);
                break;

            case R.id.btn_more:
                togglePopup();
                break;

            // The menu rows work only while the popup is visible, so a click reaching them while
            // it is hidden is ignored.
            case R.id.lr_pop_log: {
                if (popupLayout.getVisibility() == View.VISIBLE) {
                    Intent activityIntent = new Intent(LockHomeActivity.this, CheckIntruderActivity.class);
                    startActivity(activityIntent);
                    hidePopup();
                }
            }
            break;

            case R.id.lr_pop_set:
                if (popupLayout.getVisibility() == View.VISIBLE) {
                    Intent activityIntent = new Intent(LockHomeActivity.this, ActivitySettings.class);
                    startActivity(activityIntent);
                    hidePopup();
                }
                break;

            case R.id.tab_box:
                mainPager.setCurrentItem(1, true);
                break;

        }
        // The base handler runs after every click, including those handled above.
        super.onClickEvent(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pages are refreshed on every resume, so their data is current after returning from
        // settings or other screens.
        pagerAdapter.refresh();

        /* show Security Question Setting Activity */
        if (AppVaultApplication.getInstance().isSecurityQuestionRequired()) {
            Intent activityIntent = new Intent(LockHomeActivity.this, SecuritySetQA.class);
            startActivity(activityIntent);
            // The flag is cleared right after the screen is launched, so later resumes do not open
            // it again.
            AppVaultApplication.getInstance().setSecurityQuestionRequired(false);
        }
    }

    /**
     * The AppStateHelper flag stops the service from being started a second time after it is first
     * started; the intent is limited to this app's own package.
     */
    public void startPasswordService() {
        if (!AppStateHelper.isServiceStarted()) {
            final String packageName = getApplicationContext().getPackageName();
            startService(new Intent(getApplicationContext(), PasswordService.class).setPackage(packageName));
            AppStateHelper.setServiceStarted(true);
        }
    }
    /**
     * The listener is set before loadAd so that the callbacks are in place when loading starts.
     * Every callback is empty, so handleBackPress polls isAdLoaded() instead.
     */
    public void loadFacebookInterstitial() {
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        facebookInterstitial.loadAd();
    }
}
