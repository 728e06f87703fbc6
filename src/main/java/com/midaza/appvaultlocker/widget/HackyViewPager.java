/*
 * Swallows one kind of failure in the pager's touch interception, so that a page's own gestures
 * keep working. Paging and scrolling otherwise behave as in the inherited ViewPager.
 */
package com.midaza.appvaultlocker.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for PhotoView pages. A pinch zoom can leave ViewPager with a pointer index it no longer
 * knows, and it then throws IllegalArgumentException while intercepting; that event is not
 * intercepted instead.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False means the pager does not take over this gesture, so the event goes on to the
            // page inside it.
            return false;
        }
    }
}
