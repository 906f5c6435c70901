/*
 * Plays the device's default ringtone on a loop on the ring stream and vibrates repeatedly until
 * stopAlert is called. A non-null mediaPlayer marks the ringtone as started, and one lazily
 * created instance holds both resources.
 */
package app.atk.ota;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.cylalia.lib_core.MyApp;

public class RingAlertPlayer {
    private static RingAlertPlayer instance = null;
    private Context appContext = MyApp.getInstance().getApplicationContext();
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;

    public static RingAlertPlayer getInstance() {
        if (instance == null) {
            synchronized (RingAlertPlayer.class) {
                if (instance == null) {
                    instance = new RingAlertPlayer();
                }
            }
        }
        return instance;
    }

    public boolean isPlaying() {
        return mediaPlayer != null;
    }

    public void startAlert() {
        // Start Ring
        try {
            // A second startAlert while a player exists leaves the ringtone alone but still
            // restarts the vibration below.
            if (mediaPlayer == null) {
                Uri uri = RingtoneManager.getActualDefaultRingtoneUri(appContext, RingtoneManager.TYPE_RINGTONE);
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(appContext, uri);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (vibrator == null)
            vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);

        // In this pattern the first value is the delay before vibrating, and the rest alternate on
        // and off times in milliseconds. Repeat index 0 loops the whole pattern until cancel.
        if (vibrator != null) vibrator.vibrate(new long[]{1000, 1000, 1000, 1000}, 0);
    }

    public void stopAlert() {
        // Stop Ring
        if (mediaPlayer != null) {
            try {
                // stop can throw IllegalStateException in some player states; catching it lets
                // release and the null reset still run.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Stop Vibration
        if (vibrator != null) {
            vibrator.cancel();
            // Clearing the field makes the next startAlert fetch the service again.
            vibrator = null;
        }
    }
}
