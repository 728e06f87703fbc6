/*
 * Keeps the single application object reachable through a static field set in onCreate, and holds
 * app-wide state: a list of open activities, a logged-in flag, and every lock setting and
 * lock-state value. Each of those values is stored under its own key in one private
 * SharedPreferences file. A getter returns a fixed default when its key was never written. Because
 * prefs and the static instance are set only in onCreate, getInstance, sortName and every settings
 * accessor need onCreate to have run first. lockedAppComparator orders LockedApp lists by lock
 * state and then defers to appComparator.
 */
package com.midaza.appvaultlocker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evernote.android.job.JobManager;
import com.midaza.appvaultlocker.data.LockedApp;
import com.midaza.appvaultlocker.service.LockService;
import com.midaza.appvaultlocker.widget.LockPatternUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The application: the list of live screens, the lock settings and the lock state, kept in
 * SharedPreferences.
 */
public class AppVaultApplication extends Application {

	/**
	 * Set once in onCreate and null before that, so static callers such as sortName depend on the
	 * application having been created.
	 */
	private static AppVaultApplication instance;

	/** Sorts apps by label where ApplicationInfo is attached, else by package, ignoring case. */
	public static Comparator<LockedApp> appComparator = new Comparator<LockedApp>() {
		@Override
		public int compare(LockedApp lhs, LockedApp rhs) {
			return sortName(lhs).compareToIgnoreCase(sortName(rhs));
		}
	};

	/** Locked apps first, then as appComparator. */
	public static Comparator<LockedApp> lockedAppComparator = new Comparator<LockedApp>() {
		@Override
		public int compare(LockedApp lhs, LockedApp rhs) {
			// Lock state is compared before the name. Example: a locked "Zip" against an unlocked
			// "Alarm" gives -1, so Zip sorts first; two locked apps fall through to the name
			// order.
			if (lhs.getLocked() != rhs.getLocked()) {
				return lhs.getLocked() ? -1 : 1;
			}
			return appComparator.compare(lhs, rhs);
		}
	};

	/** Set by the wifi state broadcast. */
	public boolean wifiEnabled;

	private List<Activity> activities = new ArrayList<Activity>();
	private SharedPreferences prefs;
	private boolean loggedIn;

	private static String sortName(LockedApp app) {
		if (app.getAppInfo() != null) {
			// loadLabel needs a PackageManager, taken from the static instance. String.valueOf
			// turns the CharSequence label into a String for compareToIgnoreCase.
			return String.valueOf(app.getAppInfo().loadLabel(instance.getPackageManager()));
		}
		return app.getPackageName();
	}

	public static AppVaultApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// MODE_PRIVATE keeps the file readable by this app only, and every setting below lives in
		// this one file.
		prefs = getSharedPreferences("app_vault", Context.MODE_PRIVATE);
		// The image loader and the job manager are set up once per process here, before any screen
		// is created.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		JobManager.create(this);
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Goes to the phone's home screen and closes the lock screen. */
	public void leaveLockScreen(Activity activity) {
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		// NEW_TASK lets the launcher start in its own task. Finishing right after the start means
		// back from the home screen does not return to this lock screen.
		home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(home);
		activity.finish();
	}

	/** Closes the lock screen, so that the app asks for the password again. */
	public void exitLockScreen(Activity activity) {
		activity.finish();
	}

	/** Closes every screen of the vault before a lock screen shows. */
	public void prepareUnlockScreen() {
		// setPackage limits the "finish" broadcast to receivers inside this app.
		sendBroadcast(new Intent("finish").setPackage(getPackageName()));
	}

	/**
	 * Each call makes a new LockService, so callers share no instance.
	 */
	public LockService getLockService() {
		return new LockService(this);
	}

	public LockPatternUtils getLockPatternUtils() {
		return new LockPatternUtils(this);
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	/** User mode pauses the locking of apps. */
	public boolean isUserMode() {
		return prefs.getBoolean("user_mode", false);
	}

	public void setUserMode(boolean userMode) {
		// apply writes to disk in the background, but the new value is visible to the next get on
		// this prefs object at once.
		prefs.edit().putBoolean("user_mode", userMode).apply();
	}

	/** The index of the security question, -1 when none is chosen. */
	public int getSecurityQuestion() {
		return prefs.getInt("security_question", -1);
	}

	public void setSecurityQuestion(int question) {
		prefs.edit().putInt("security_question", question).apply();
	}

	/** The hash of the security answer, null when none is set. */
	public String getSecurityAnswer() {
		return prefs.getString("security_answer", null);
	}

	public void setSecurityAnswer(String answerHash) {
		prefs.edit().putString("security_answer", answerHash).apply();
	}

	public boolean isSecurityQuestionRequired() {
		return prefs.getBoolean("question_required", false);
	}

	public void setSecurityQuestionRequired(boolean required) {
		prefs.edit().putBoolean("question_required", required).apply();
	}

	/** False when the last pattern try failed. */
	public boolean getUnlockState() {
		return prefs.getBoolean("unlock_state", true);
	}

	public int getLockLevel() {
		return prefs.getInt("lock_level", 0);
	}

	public void setLockLevel(int level) {
		prefs.edit().putInt("lock_level", level).apply();
	}

	public long getLastAttemptTime() {
		return prefs.getLong("last_attempt_time", 0);
	}

	public int getRemainingSeconds() {
		return prefs.getInt("remaining_seconds", 0);
	}

	/**
	 * All four values go in one edit and one apply, so they are stored together. Example:
	 * saveLockState(false, now, 2, 60) records a failed try at level 2 with 60 seconds left, and
	 * getUnlockState then reads false.
	 */
	public void saveLockState(boolean unlocked, long time, int level, int remainingSeconds) {
		prefs.edit().putBoolean("unlock_state", unlocked).putLong("last_attempt_time", time)
				.putInt("lock_level", level).putInt("remaining_seconds", remainingSeconds).apply();
	}

	public boolean isLockEnabled() {
		return prefs.getBoolean("lock_enabled", true);
	}

	public void setLockEnabled(boolean enabled) {
		prefs.edit().putBoolean("lock_enabled", enabled).apply();
	}

	public boolean isIntruderPhotoEnabled() {
		return prefs.getBoolean("intruder_photo", true);
	}

	public void setIntruderPhotoEnabled(boolean enabled) {
		prefs.edit().putBoolean("intruder_photo", enabled).apply();
	}

	public boolean isWarningSoundEnabled() {
		return prefs.getBoolean("warning_sound", false);
	}

	public void setWarningSoundEnabled(boolean enabled) {
		prefs.edit().putBoolean("warning_sound", enabled).apply();
	}

	/** Whether an unlocked app may be left for a while without locking again. */
	public boolean isLeaveTimerEnabled() {
		return prefs.getBoolean("leave_timer", false);
	}

	public void setLeaveTimerEnabled(boolean enabled) {
		prefs.edit().putBoolean("leave_timer", enabled).apply();
	}

	/** How long in ms an unlocked app may be left, 30 s by default. */
	public long getLockDelay() {
		return prefs.getLong("lock_delay", 30000);
	}

	public void setLockDelay(long delay) {
		prefs.edit().putLong("lock_delay", delay).apply();
	}
}
