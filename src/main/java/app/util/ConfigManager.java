/*
 * Speaks workout prompts through the platform text-to-speech engine. setItems joins the tokens
 * into one string and speaks it. The engine is created on the first call and initialises
 * asynchronously, so text that arrives before onInit is held in pending and spoken once the engine
 * is ready. Both methods lock the instance, so the init callback cannot interleave with setItems
 * while tts, ready and pending change.
 */
package app.util;

import android.speech.tts.TextToSpeech;

import com.mediatek.wearable.d_2;

import java.util.List;
import java.util.Locale;

/**
 * The voice prompts of a workout (countdown, start, the per-kilometre summary): the tokens are
 * read out on the phone with the system text-to-speech engine, in Chinese. It is also a channel of
 * the wearable link (the EXCD command type, claiming no commands), so the service can remove it
 * with the other controllers when it stops.
 */
public class ConfigManager extends d_2 {
    private static ConfigManager instance;

    /**
     * Created lazily by the first setItems; it stays non-null afterwards even if initialisation
     * failed.
     */
    private TextToSpeech tts;
    private boolean ready;
    private String pending;

    private ConfigManager() {
        super("ConfigManager", 9);
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /** Reads the tokens out as one sentence, replacing anything still being read. */
    public synchronized void setItems(List<String> items) {
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            // Tokens are joined with no separator, so any spacing must already be part of the
            // tokens.
            sb.append(item);
        }
        String text = sb.toString();
        if (tts == null) {
            // pending is set before the engine exists; onInit cannot run until this synchronized
            // call returns, because both methods lock the same instance.
            pending = text;
            tts = new TextToSpeech(UiUtils.app, status -> onInit(status));
        } else if (ready) {
            // QUEUE_FLUSH cuts off whatever is still being spoken.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "sport");
        } else {
            // Calls made during initialisation overwrite each other, so only the newest text is
            // spoken once ready.
            pending = text;
        }
    }

    private synchronized void onInit(int status) {
        // After a failed init, ready stays false; later calls only overwrite pending and are never
        // spoken.
        ready = status == TextToSpeech.SUCCESS;
        if (ready) {
            tts.setLanguage(Locale.CHINESE);
            if (pending != null) {
                tts.speak(pending, TextToSpeech.QUEUE_FLUSH, null, "sport");
            }
        } else {
            LogWriter.logTagged("ConfigManager", "text to speech unavailable: " + status);
        }
        // Cleared in both outcomes, so text held during initialisation is spoken at most once.
        pending = null;
    }
}
