/*
 * Builds the arrow from three strokes that all start at the tip on the left: upper barb, shaft and
 * lower barb.
 */
package com.midaza.appvaultlocker.widget.actionview;

/**
 * The "back" symbol: an arrow pointing left.
 */
public class BackAction extends Action {

    public BackAction() {
        super(new float[] {
                0.15f, 0.5f, 0.5f, 0.15f,
                0.15f, 0.5f, 0.85f, 0.5f,
                0.15f, 0.5f, 0.5f, 0.85f
        });
    }
}
