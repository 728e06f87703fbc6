/*
 * Splash entry point that schedules background work and then sends the user on to the next screen.
 * onCreate schedules a job by tag, a periodic platform job on API 21 and later, and a recurring
 * Firebase JobDispatcher job. It then posts a message to its own Handler, and starts
 * PasswordService when locking is enabled. The Handler belongs to the main thread, so
 * startNextActivity runs only after onCreate returns. That method picks the first-start steps
 * screen or the PIN or gesture check screen, forwards any deepLink extra, and finishes the splash.
 */
package com.midaza.appvaultlocker.activity;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;

import com.evernote.android.job.JobRequest;
import com.firebase.jobdispatcher.Driver;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.service.JobScheduleService;
import com.midaza.appvaultlocker.service.JobService;
import com.midaza.appvaultlocker.service.PasswordService;
import com.midaza.appvaultlocker.settings.AppStateHelper;

/**
 * 启动屏
 */
public class ActivitySplash extends ActivityBase {


	private SplashHandler handler;

	/**
	 * For example, when it is not the first start and PIN lock is on, ActivityCheckPin is opened;
	 * with PIN lock off, ActivityCheckGesture is opened. The first-start test takes priority over
	 * both.
	 */
	private void startNextActivity() {
		Intent intent;
		if(AppStateHelper.isFirstStart()){//first start
			intent = new Intent(ActivitySplash.this, StartingStepsActivity.class);
		}else{
			if (AppStateHelper.isPinLock()) {
				// The deepLink extra is forwarded only when it is non-null and non-empty; an empty
				// string is treated as absent.
				if(getIntent().getStringExtra("deepLink")!= null && !getIntent().getStringExtra("deepLink").isEmpty()){
					intent = new Intent(ActivitySplash.this, ActivityCheckPin.class)
							.putExtra("deepLink", getIntent().getStringExtra("deepLink"));
				}else {
					intent = new Intent(ActivitySplash.this, ActivityCheckPin.class);
				}
			} else {
				if(getIntent().getStringExtra("deepLink")!= null && !getIntent().getStringExtra("deepLink").isEmpty()){
					intent = new Intent(ActivitySplash.this, ActivityCheckGesture.class)
							.putExtra("deepLink", getIntent().getStringExtra("deepLink"));
				}else {
					intent = new Intent(ActivitySplash.this, ActivityCheckGesture.class);
				}
			}
		}
		startActivity(intent);
		// Finishing removes the splash from the back stack, so Back from the next screen does not
		// return here.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Schedules a job under this tag to start immediately.
		new JobRequest.Builder("job_demo_tag").startNow().build().schedule();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // API 21
			PersistableBundle bundle = new PersistableBundle();
			// Job id 1 identifies this job to JobScheduler, so scheduling again with the same id
			// replaces it. The 3000 ms period is below the platform's minimum on newer API levels,
			// where it is raised to that minimum.
			JobInfo myJob = new JobInfo.Builder(1, new ComponentName(this, JobScheduleService.class))
					.setRequiresDeviceIdle(false)
					.setRequiresCharging(false)
					.setPeriodic(3000)
					.setPersisted(true)
					.setExtras(bundle)
					.build();
			JobScheduler jobScheduler = (JobScheduler)getSystemService(Context.JOB_SCHEDULER_SERVICE);
			jobScheduler.schedule(myJob);
		}


		Driver driver = new GooglePlayDriver(getApplicationContext());
		FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(driver);

		Bundle myExtrasBundle = new Bundle();
		myExtrasBundle.putString("some_keyy", "some_valuee");

		// A recurring job with a 0–60 second execution window. With replace-current false, an
		// existing job with the same tag is kept rather than replaced.
		Job myJob = dispatcher.newJobBuilder()
				.setService(JobService.class)
				.setTag("my-unique-tag-testtt")
				.setRecurring(true)
				.setLifetime(Lifetime.FOREVER)
				.setTrigger(Trigger.executionWindow(0, 60))
				.setReplaceCurrent(false)
				.setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
				.setExtras(myExtrasBundle)
				.build();

		// mustSchedule throws if the dispatcher cannot schedule the job, which would abort the
		// rest of onCreate.
		dispatcher.mustSchedule(myJob);

		// The routing message is queued rather than called directly, so navigation happens after
		// onCreate, including the PasswordService start below.
		handler = new SplashHandler();
		Message msg = new Message();
		msg.what = 0;
		handler.sendMessage(msg);
		// 启动PasswordService
		if (AppVaultApplication.getInstance().isLockEnabled()) {
			// Started only when the application reports locking enabled; setPackage limits the
			// intent to this app's package.
			Intent intent = new Intent(this, PasswordService.class)
					.setPackage(this.getPackageName());
			this.startService(intent);
		}
	}

	@SuppressLint("HandlerLeak")
	class SplashHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				startNextActivity();
			}
			super.handleMessage(msg);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
