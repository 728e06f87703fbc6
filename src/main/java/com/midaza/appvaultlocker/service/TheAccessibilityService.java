/*
 * Accessibility service whose event and interrupt callbacks are empty, so it receives events but
 * acts on none of them.
 */
package com.midaza.appvaultlocker.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

public class TheAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
