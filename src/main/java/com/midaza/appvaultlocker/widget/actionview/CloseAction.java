/*
 * Places the cross's two diagonals between 0.2 and 0.8 on each axis, as the first and third of the
 * three lines.
 */
package com.midaza.appvaultlocker.widget.actionview;

/**
 * The "close" symbol: an X. The third line is a dot hidden where the two strokes cross.
 */
public class CloseAction extends Action {

    public CloseAction() {
        super(new float[] {
                0.2f, 0.2f, 0.8f, 0.8f,
                0.5f, 0.5f, 0.5f, 0.5f,
                0.2f, 0.8f, 0.8f, 0.2f
        });
    }
}
