/*
 * Drives the app's start-up under Robolectric. launch resolves the launcher activity, builds it
 * through setup, lets the main looper run, and then follows each activity it started. texts walks
 * the view tree to print what each screen shows. The test method runs launch with printing on, and
 * AppStartTest reuses launch without it.
 */
package com.midaza.appvaultlocker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric as Android would: the launcher activity from its MAIN/LAUNCHER
 * intent, then each screen it opens, printing the screen's name and the texts it shows, until the
 * home hub (HomeActivity) shows. Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** Launches the launcher activity and follows the screens it opens up to HomeActivity. */
	public static Activity launch(boolean print) throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// At most ten screens are followed; a chain that never reaches HomeActivity returns null.
		for (int screens = 0; screens < 10; screens++) {
			// Each pass resolves the current intent: first the launcher intent, then whatever the
			// previous screen started.
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
			Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			if (print) {
				System.out.println("== " + type.getSimpleName() + " " + texts(activity.getWindow().getDecorView()));
			}
			// The check compares the simple name, so it stops at any class named HomeActivity,
			// whatever its package.
			if (type.getSimpleName().equals("HomeActivity")) {
				return activity;
			}
			// Six seconds of main looper time run posted and delayed work, so an activity started
			// after a delay is still seen.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
			intent = shadowOf(activity).getNextStartedActivity();
			// A screen that starts nothing ends the walk and is returned as the last screen.
			if (intent == null) {
				return activity;
			}
		}
		return null;
	}

	/** The texts of the visible TextViews under the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		// A view that is not visible hides its whole subtree, so nothing under it is listed.
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		// Empty texts are skipped, and a view's own text comes before its children's.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}

	@Test
	public void start() throws Exception {
		launch(true);
	}
}
