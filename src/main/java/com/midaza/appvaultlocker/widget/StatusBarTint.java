package com.midaza.appvaultlocker.widget;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours an activity's status bar and navigation bar. Each bar takes the tint colour once its
 * tint is enabled.
 */
public class StatusBarTint {

    private final Window window;
    private boolean statusBarTintEnabled;
    private boolean navigationBarTintEnabled;
    private int tintColor = 0x99000000;

    public StatusBarTint(Activity activity) {
        window = activity.getWindow();
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
        applyTint();
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navigationBarTintEnabled = enabled;
        applyTint();
    }

    /** Sets the colour (ARGB) of the bars whose tint is enabled. */
    public void setTintColor(int color) {
        tintColor = color;
        applyTint();
    }

    private void applyTint() {
        if (!statusBarTintEnabled && !navigationBarTintEnabled) {
            return;
        }
        // The window draws the bars' backgrounds itself only with this flag and without the
        // translucent bar flags.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (statusBarTintEnabled) {
            window.setStatusBarColor(tintColor);
        }
        if (navigationBarTintEnabled) {
            window.setNavigationBarColor(tintColor);
        }
    }
}
