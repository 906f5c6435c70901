// Stand-in for the unserved brinotor game SDK: the client of the H5 game platform. The platform's
// game catalogue cannot be reached here, so a game list request answers an error; a game the app
// already knows (from its own server) opens in SMGameH5Activity, whose page reaches the app through
// a JavaScript bridge.
package com.brinotor.smlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brinotor.smlibrary.activity.SMGameH5Activity;
import com.brinotor.smlibrary.entity.SMGameInfo;
import com.brinotor.smlibrary.listener.IGameGSensor;
import com.brinotor.smlibrary.listener.IGameListCallback;
import com.brinotor.smlibrary.listener.IGameOpenListener;

import java.lang.ref.WeakReference;

/**
 * Keeps the app key, the user shown to games, the language and the app's listeners, opens games
 * and passes the watch's motion to the open game.
 */
public final class SMGameClient {
    private static final SMGameClient INSTANCE = new SMGameClient();

    private Context context;
    private String appKey;
    private String appName;
    private String userId = "";
    private String userName = "";
    private String userHead = "";
    private String language = "en";
    private IGameGSensor gSensorListener;
    private GameListItemClickListener itemClickListener;
    private WeakReference<SMGameH5Activity> openGame = new WeakReference<>(null);

    private SMGameClient() {
    }

    public static void init(Context context, String appKey, String appName) {
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.appKey = appKey;
        INSTANCE.appName = appName;
    }

    public static SMGameClient getInstance() {
        return INSTANCE;
    }

    public void setUserInfo(String userId, String userName, String userHead) {
        this.userId = userId;
        this.userName = userName;
        this.userHead = userHead;
    }

    public void refreshUserInfo(String userId, String userName, String userHead) {
        setUserInfo(userId, userName, userHead);
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setGameGSensorListener(IGameGSensor listener) {
        this.gSensorListener = listener;
    }

    public IGameGSensor getGameGSensorListener() {
        return gSensorListener;
    }

    public void setGameListItemClickListener(GameListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public GameListItemClickListener getGameListItemClickListener() {
        return itemClickListener;
    }

    /**
     * The platform catalogue is fetched with the app key; it cannot be reached here.
     */
    public void getGameList(IGameListCallback callback) {
        callback.onError("game platform not reachable" + (appKey == null ? " (client not initialised)" : ""));
    }

    public void startGame(SMGameInfo gameInfo, Activity activity) {
        startGame(gameInfo, activity, null);
    }

    /**
     * Opens the game's page; a game without a page address, or no activity to start from, is not
     * opened.
     */
    public void startGame(SMGameInfo gameInfo, Activity activity, IGameOpenListener listener) {
        boolean opened = false;
        if (gameInfo != null && activity != null && gameInfo.getResourceUrl() != null) {
            Intent intent = new Intent(activity, SMGameH5Activity.class);
            intent.putExtra(SMGameH5Activity.EXTRA_URL, gameInfo.getResourceUrl());
            intent.putExtra(SMGameH5Activity.EXTRA_TITLE, gameInfo.getGname());
            intent.putExtra(SMGameH5Activity.EXTRA_LANDSCAPE, gameInfo.getVertical() == 1);
            activity.startActivity(intent);
            opened = true;
        }
        if (listener != null) {
            listener.openResult(opened);
        }
    }

    /**
     * Moves the player of the open game: a style, a position and a rotation from the watch.
     */
    public void movePlayer(int style, short x, short y, short rotation) {
        SMGameH5Activity game = openGame.get();
        if (game != null) {
            game.callGame("movePlayer(" + style + "," + x + "," + y + "," + rotation + ")");
        }
    }

    /**
     * The user and language handed to a game page, as JSON.
     */
    public String getUserJson() {
        return "{\"uid\":\"" + escape(userId) + "\",\"name\":\"" + escape(userName) + "\",\"head\":\""
                + escape(userHead) + "\",\"language\":\"" + escape(language) + "\",\"app\":\"" + escape(appName) + "\"}";
    }

    public void setOpenGame(SMGameH5Activity activity) {
        openGame = new WeakReference<>(activity);
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * A tap on a game of the SDK's game list.
     */
    public interface GameListItemClickListener {
        void onItemClick(Activity activity, SMGameInfo gameInfo);
    }
}
