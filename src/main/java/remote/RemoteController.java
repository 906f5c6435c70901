/*
 * Parses each incoming payload as UTF-8 text of at least two space-separated tokens, with "REMOTE"
 * first. It maps the second token to one call on the shared MediaControl player.
 */
package remote;

import com.mediatek.wearable.d_2;

import java.nio.charset.StandardCharsets;

import common.MediaControl;

/**
 * The music-remote channel of the MediaTek watch link (watch modes 2 and 6): the watch's keys
 * arrive as "REMOTE &lt;key&gt;" and drive the phone's player.
 */
public class RemoteController extends d_2 {
    private static final RemoteController INSTANCE = new RemoteController();

    private RemoteController() {
        super("RemoteController", 7);
    }

    public static RemoteController getInstance() {
        return INSTANCE;
    }

    @Override
    public void g(byte[] data) {
        // trim removes padding and line ends, so "REMOTE PLAY\n" splits into ["REMOTE", "PLAY"]; a
        // double space yields an empty token.
        String[] tokens = new String(data, StandardCharsets.UTF_8).trim().split(" ");
        // Short messages or ones with a different first token are dropped; tokens after the second
        // are ignored.
        if (tokens.length < 2 || !"REMOTE".equals(tokens[0])) {
            return;
        }
        MediaControl player = MediaControl.getInstance();
        switch (tokens[1]) {
            case "PLAY":
                player.play();
                break;
            case "PAUSE":
                player.pause();
                break;
            case "NEXT":
                player.next();
                break;
            case "PREVIOUS":
                player.previous();
                break;
            case "VOLUME_UP":
                player.volumeUp();
                break;
            case "VOLUME_DOWN":
                player.volumeDown();
                break;
            // Matching is case-sensitive, and unknown keys do nothing.
            default:
                break;
        }
    }
}
