/*
 * Holds one symbol's twelve coordinates in a package-visible array, which ActionView reads and
 * blends directly. Subclasses only supply the numbers.
 */
package com.midaza.appvaultlocker.widget.actionview;

/**
 * A symbol drawn by {@link ActionView}: three lines in a unit square (x and y from 0 to 1, y
 * downwards). A line whose ends meet is drawn as a dot. Every action has the same three lines,
 * so ActionView can morph one action into another by moving the line ends.
 */
public abstract class Action {

    /** Line i runs from (data[4i], data[4i+1]) to (data[4i+2], data[4i+3]). */
    final float[] lineData;

    protected Action(float[] lineData) {
        this.lineData = lineData;
    }
}
