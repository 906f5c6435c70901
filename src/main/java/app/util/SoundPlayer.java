/*
 * Creates a MediaPlayer routed to the music audio stream at construction and keeps it together
 * with the given context.
 */
package app.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class SoundPlayer {
    private Context context;
    private MediaPlayer player;

    public SoundPlayer(Context context) {
        this.context = context;
        // player is always null at this point, so every instance makes its own MediaPlayer.
        if (player == null) {
            player = new MediaPlayer();
            //媒体音频流
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }
}
