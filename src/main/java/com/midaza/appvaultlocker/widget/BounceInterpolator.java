/*
 * Interpolator computing 1 - e^(-t/amplitude) * cos(frequency * t).
 */
package com.midaza.appvaultlocker.widget;

import android.view.animation.Interpolator;

/**
 * A spring-like interpolator: the value overshoots 1 and swings back around it, the swings dying
 * away. A smaller amplitude damps them faster; a higher frequency swings more often.
 */
public class BounceInterpolator implements Interpolator {

    private final double amplitude;
    private final double frequency;

    public BounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // Starts at 0 for t = 0. With amplitude 0.2 and frequency 20, t = 1 gives 1 - 0.0067 *
        // 0.408, about 0.997, close to but not exactly 1.
        return (float) (-Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
