/*
 * Makes each line zero-length at x 0.5, at heights 0.2, 0.5 and 0.8, so the round caps draw them
 * as dots.
 */
package com.midaza.appvaultlocker.widget.actionview;

/**
 * The "more" symbol: three dots in a column.
 */
public class MoreAction extends Action {

    public MoreAction() {
        super(new float[] {
                0.5f, 0.2f, 0.5f, 0.2f,
                0.5f, 0.5f, 0.5f, 0.5f,
                0.5f, 0.8f, 0.5f, 0.8f
        });
    }
}
