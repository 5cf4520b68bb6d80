/*
 * Plays the system's default notification sound once; the player releases itself when the sound
 * ends, so callers hold nothing.
 */
package com.pelberel.Media;

import android.content.Context;
import android.media.MediaPlayer;
import android.provider.Settings;

/**
 * The sound of a failed recharge: the phone's notification sound, played once.
 */
public class mediaUtil {

    public static void mediaPlayer(Context context) {
        MediaPlayer player = MediaPlayer.create(context, Settings.System.DEFAULT_NOTIFICATION_URI);
        // create returns null when no sound can be prepared, and then nothing plays.
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
