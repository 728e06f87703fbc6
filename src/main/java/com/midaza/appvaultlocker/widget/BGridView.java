/*
 * Grid view that sets its column count and spacing from the display and reports the resulting
 * column width.
 */
package com.midaza.appvaultlocker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.GridView;

/**
 * GridView whose columns are fitted to the window width.
 */
public class BGridView extends GridView {

    public BGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lays the grid out in numColumns columns, spacingDp apart, across the whole window width and
     * returns the width of one column in pixels.
     */
    public int calculateColumns(WindowManager windowManager, int numColumns, int spacingDp) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int spacing = (int) (spacingDp * metrics.density);
        setNumColumns(numColumns);
        setHorizontalSpacing(spacing);
        setVerticalSpacing(spacing);
        // Example: width 1080 px, density 3, spacingDp 4 and 3 columns give spacing 12 and column
        // width (1080 - 24) / 3 = 352. Integer division drops any remainder.
        return (metrics.widthPixels - spacing * (numColumns - 1)) / numColumns;
    }
}
