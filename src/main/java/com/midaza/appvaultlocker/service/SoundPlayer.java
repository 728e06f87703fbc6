/*
 * Loads one sound into a SoundPool when built and plays it on demand.
 */
package com.midaza.appvaultlocker.service;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.midaza.appvaultlocker.R;

public class SoundPlayer {

    private SoundPool soundPool;
    private Context context;

    public SoundPlayer(Context c){
        context = c;
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);

        soundPool.load(c, R.raw.warring01, 1);

    }

    public void playWarning() {
        // Plays at full left and right volume, with priority 0, no loop and normal rate.
        soundPool.play(1, 1, 1, 0, 0, 1);
    }
}
