/*
 * Loads the beep once in prepare and replays it in playBeep; both are synchronized, and playBeep
 * does nothing until prepare has made a player.
 */
package com.syvotia.ezcharge.utils;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.syvotia.ezcharge.R;

/**
 * Plays the scanner's beep when a code is read, unless the ringer is silent.
 */
public final class BeepManager {
    private final Activity activity;
    private MediaPlayer player;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public synchronized void prepare() {
        AudioManager audio = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
        // A missing AudioManager counts as not silent; vibrate and silent ringer modes both skip
        // loading the sound.
        boolean silent = audio != null && audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
        if (!silent && player == null) {
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            player = MediaPlayer.create(activity, R.raw.beep);
            // MediaPlayer.create returns null when it cannot load the sound, and then playBeep
            // does nothing.
            if (player != null) {
                player.setOnCompletionListener(new RewindOnCompletion());
            }
        }
    }

    public synchronized void playBeep() {
        if (player != null) {
            player.start();
        }
    }
}
