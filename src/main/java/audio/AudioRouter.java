/*
 * A singleton that saves the chosen mode in the main preferences and then passes the command text
 * to ExcdController. The saved mode reads back as an Integer through getPref with an int default.
 */
package audio;

import android.content.Context;

import app.atk.ota.ExcdController;
import app.util.PrefsUtil;

/**
 * The call-audio routing asked of a MediaTek watch (watch modes 2 and 6): the mode is kept under
 * "audio_mode" and sent on the EXCD channel as "EXCD audio_mode &lt;mode&gt; ", so that calls are
 * heard on the watch (32) or stay on the phone.
 */
public class AudioRouter {
    private static final AudioRouter INSTANCE = new AudioRouter();

    public static AudioRouter getInstance() {
        return INSTANCE;
    }

    public void setAudioMode(Context context, int mode) {
        PrefsUtil.putPref(context, "audio_mode", mode);
        // Example: mode 32 produces the text "EXCD audio_mode 32 ", trailing space included.
        ExcdController.getInstance().h("EXCD audio_mode " + mode + " ", null, false, false, 0);
    }
}
