/*
 * Seeks a finished MediaPlayer back to the start, so a later start call plays the clip from the
 * beginning.
 */
package com.syvotia.ezcharge.utils;

import android.media.MediaPlayer;

final class RewindOnCompletion implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer player) {
        player.seekTo(0);
    }
}
