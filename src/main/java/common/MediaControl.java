/*
 * A lazily created, process-wide singleton that wraps the system AudioManager, obtained from the
 * MyApp application instance. Transport commands become synthetic media key presses, which the
 * system passes to the current media player. Volume commands change the music stream directly and
 * show the system volume panel.
 */
package common;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.cylalia.lib_core.MyApp;

/**
 * Controls whatever music player is active on the phone, as the watch's music keys ask: the
 * player gets the media key (down and up), and the volume keys change the music stream.
 */
public class MediaControl {

    /**
     * volatile is what makes the double-checked locking in getInstance correct. Without it,
     * another thread could see the reference before the constructor has set audioManager.
     */
    private static volatile MediaControl instance;

    private final AudioManager audioManager;

    private MediaControl() {
        audioManager = (AudioManager) MyApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }

    public static MediaControl getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads from each building an instance.
        if (instance == null) {
            synchronized (MediaControl.class) {
                if (instance == null) {
                    instance = new MediaControl();
                }
            }
        }
        return instance;
    }

    public void play() {
        sendKey(KeyEvent.KEYCODE_MEDIA_PLAY);
    }

    public void pause() {
        sendKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    public void playOrPause() {
        sendKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    }

    public void next() {
        sendKey(KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    public void previous() {
        sendKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    public void stop() {
        sendKey(KeyEvent.KEYCODE_MEDIA_STOP);
    }

    public void volumeUp() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    public void volumeDown() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Each command is sent as one complete press: a DOWN event, then an UP event with the same key
     * code and no repeat.
     */
    private void sendKey(int keyCode) {
        // The same uptime is used as both down time and event time for both events, so the press
        // looks instantaneous.
        long now = SystemClock.uptimeMillis();
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }
}
