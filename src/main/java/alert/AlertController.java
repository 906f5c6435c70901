/*
 * Turns text commands from one watch channel into start and stop calls on the shared ring player,
 * and stops ringing whenever the link leaves the connected state. One instance serves the whole
 * app.
 */
package alert;

import android.content.Context;

import com.mediatek.wearable.d_2;

import java.nio.charset.StandardCharsets;

import app.atk.ota.RingAlertPlayer;

/**
 * The find-phone channel of the MediaTek watch link (watch modes 2 and 6): "ALERT 1" from the
 * watch rings the phone, "ALERT 0" stops it; a dropped link stops the ring too.
 */
public class AlertController extends d_2 {
    private static AlertController instance;

    private AlertController() {
        super("AlertController", 4);
    }

    /**
     * The first call creates the single instance; synchronized so two threads cannot both create
     * one.
     */
    public static synchronized AlertController getInstance(Context context) {
        if (instance == null) {
            instance = new AlertController();
        }
        return instance;
    }

    @Override
    public void g(byte[] data) {
        // The payload is decoded as UTF-8, trimmed and split on single spaces. Any second token
        // but "1" stops: "ALERT 0" and "ALERT 2" both stop, and "ALERT  1" with two spaces yields
        // an empty second token and stops too. Fewer than two tokens or another first word is
        // ignored.
        String[] tokens = new String(data, StandardCharsets.UTF_8).trim().split(" ");
        if (tokens.length < 2 || !"ALERT".equals(tokens[0])) {
            return;
        }
        if ("1".equals(tokens[1])) {
            RingAlertPlayer.getInstance().startAlert();
        } else {
            RingAlertPlayer.getInstance().stopAlert();
        }
    }

    @Override
    public void e(int state) {
        if (state != com.mediatek.wearable.r_2.STATE_CONNECTED) {
            RingAlertPlayer.getInstance().stopAlert();
        }
    }
}
