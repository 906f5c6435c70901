// Stand-in for the unserved brinotor game SDK: the screen that runs an H5 game in a WebView. The
// page talks to the app through the "SMGame" JavaScript bridge (motion sensor, virtual keys, close,
// user info), and the app moves the player through callGame.
package com.brinotor.smlibrary.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brinotor.smlibrary.listener.IGameGSensor;
import com.brinotor.smlibrary.utils.SMGameClient;

/**
 * Shows one game page, in landscape or portrait as the game asks.
 */
public class SMGameH5Activity extends Activity {
    public static final String EXTRA_URL = "sm_game_url";
    public static final String EXTRA_TITLE = "sm_game_title";
    public static final String EXTRA_LANDSCAPE = "sm_game_landscape";

    private WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(getIntent().getBooleanExtra(EXTRA_LANDSCAPE, false)
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new GameBridge(), "SMGame");
        setContentView(webView);
        SMGameClient.getInstance().setOpenGame(this);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Runs a JavaScript call in the game page on the UI thread.
     */
    public void callGame(String script) {
        runOnUiThread(() -> {
            if (webView != null) {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        SMGameClient.getInstance().setOpenGame(null);
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * The calls the game page makes; each is passed to the app's motion sensor listener.
     */
    private final class GameBridge {
        @JavascriptInterface
        public void openGSensor(int style) {
            IGameGSensor listener = SMGameClient.getInstance().getGameGSensorListener();
            if (listener != null) {
                runOnUiThread(() -> listener.openGSensor(style));
            }
        }

        @JavascriptInterface
        public void closeGSensor(int state) {
            IGameGSensor listener = SMGameClient.getInstance().getGameGSensorListener();
            if (listener != null) {
                runOnUiThread(() -> listener.closeGSensor(state));
            }
        }

        @JavascriptInterface
        public void jsVirtualKeys(int key) {
            IGameGSensor listener = SMGameClient.getInstance().getGameGSensorListener();
            if (listener != null) {
                runOnUiThread(() -> listener.jsVirtualKeys(key));
            }
        }

        @JavascriptInterface
        public void closeGame() {
            runOnUiThread(() -> {
                IGameGSensor listener = SMGameClient.getInstance().getGameGSensorListener();
                if (listener != null) {
                    listener.closeGame();
                }
                finish();
            });
        }

        @JavascriptInterface
        public String getUserInfo() {
            return SMGameClient.getInstance().getUserJson();
        }
    }
}
