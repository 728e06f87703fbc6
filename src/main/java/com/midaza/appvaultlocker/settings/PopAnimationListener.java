/*
 * Animation listener that changes a view's visibility at one end of its animation.
 */
package com.midaza.appvaultlocker.settings;

import android.view.View;
import android.view.animation.Animation;

/**
 * Mode 0 shows the view when its animation starts; mode 1 hides it when its animation ends.
 */
public class PopAnimationListener implements Animation.AnimationListener {

	private View view;
	/**
	 * Any value other than 0 or 1 leaves the view's visibility untouched.
	 */
	private int mode;

	public PopAnimationListener(View view, int mode) {
		this.view = view;
		this.mode = mode;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (mode == 0) {
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (mode == 1) {
			// GONE rather than INVISIBLE, so the view also stops taking layout space.
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
