/*
 * Hosts the game hub: a list filled by GamePresenter through showGameInfo, an embedded
 * GameSdkListFragmentEx, the SDK language setting and the current user's details passed to
 * SMGameClient. A sensor listener forwards the game's sensor open and close requests to the watch
 * over BLE, and only for watch modes 3 and 10. Starting a game stores its id in AppSession through
 * setScreenWidth, and that stored id is what the sensor callbacks send. Without a logged-in user,
 * the activity finishes.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.bluetooth.BluetoothProfile;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;

import com.google.gson.Gson;
import com.brinotor.smlibrary.entity.SMGameInfo;
import com.brinotor.smlibrary.listener.IGameGSensor;
import com.brinotor.smlibrary.utils.SMGameClient;
import com.cylalia.lib_core.adapter.GameHomeAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.game.MySMGameInfo;
import com.cylalia.lib_core.http.bean.ServerUserInfo;
import com.cylalia.lib_core.mvp.view.fragment.GameSdkListFragmentEx;

import app.contract.ProgressView;
import app.contract.GameView;

import app.presenter.GamePresenter;

import java.util.List;

import util.AppConfig2;
import app.util.MathUtils;
import app.util.LogWriter;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import app.device.WatchBleManager;

public class GameHomeActivity extends BaseActivity<ProgressView> implements GameView {

    /**
     * Created with the activity so that showGameInfo can fill it at any time, even before
     * setupViews attaches it to the list.
     */
    private GameHomeAdapter adapter = new GameHomeAdapter();

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_game_home;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
    }

    @Override
    protected void setupViews() {
        setTitle2(getString(ResourceIds.app_game));
        RecyclerView rv_list = findViewById(ViewIds.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(GameHomeActivity.this));
        rv_list.setAdapter(adapter);
        if ("zh".equals(MathUtils.getLanguage())) {
            SMGameClient.getInstance().setLanguage("zh");
        } else {
            SMGameClient.getInstance().setLanguage("en");
        }
        GameSdkListFragmentEx fragment = new GameSdkListFragmentEx();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment is added into flt_container, which must exist in activity_game_home.
        fragmentTransaction.add(ViewIds.flt_container, fragment);
        fragmentTransaction.commit();
        setupGameSdk();
    }

    /**
     * With no user info the activity finishes and returns early, so neither the sensor listener
     * nor the list click listener is installed.
     */
    private void setupGameSdk() {
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        if (userInfo != null) {
            String name = userInfo.getName();
            int uid = userInfo.getUid();
            String imgUrl = userInfo.getHeadImage();
            // The numeric uid is passed as text, and a null name or image URL is replaced by an
            // empty string.
            SMGameClient.getInstance().refreshUserInfo(String.valueOf(uid),
                    name != null ? name : "", imgUrl != null ? imgUrl : "");
        } else {
            finish();
            return;
        }
        // The listener is set on the SMGameClient singleton, which is why onDestroy clears it
        // again.
        SMGameClient.getInstance().setGameGSensorListener(new IGameGSensor() {
            @Override
            public void closeGSensor(int state) {
            }

            @Override
            public void closeGame() {
                // Mode 3 sends through the watch helper and mode 10 through the ack manager. Any
                // other mode sends nothing. Both pass the game id stored by setScreenWidth.
                if (WatchBleManager.getInstance().getWatchMode() == 3)
                    WatchBleManager.getInstance().getWatchHelper().setGameSensor(false, AppSession.getInstance().getScreenWidth());
                else if (WatchBleManager.getInstance().getWatchMode() == 10) {
                    LogWriter.logTaggedSimple("hq", "game id = " + AppSession.getInstance().getScreenWidth());
                    WatchBleManager.getInstance().getAckManager().sendGameSensor(false, AppSession.getInstance().getScreenWidth());
                }
            }

            @Override
            public void jsVirtualKeys(int state) {
            }

            @Override
            public void openGSensor(int style) {
                // Only styles 1 and 2 are saved into AppConfig2.defaultStyle; any other value
                // keeps the previous default.
                if (style == 1 || style == 2)
                    AppConfig2.defaultStyle = style;
                if (WatchBleManager.getInstance().getWatchMode() == 3) {
                    WatchBleManager.getInstance().getWatchHelper().setGameSensor(true, AppSession.getInstance().getScreenWidth());
                } else if (WatchBleManager.getInstance().getWatchMode() == 10) {
                    LogWriter.logTaggedSimple("hq", "game id = " + AppSession.getInstance().getScreenWidth());
                    WatchBleManager.getInstance().getAckManager().sendGameSensor(true, AppSession.getInstance().getScreenWidth());
                }
            }
        });
        adapter.setListener(new GameHomeAdapter.GameHomeClickListener() {
            @Override
            public void onGameItemClick(MySMGameInfo gameInfo, int position) {
                // Position 0 opens GameListActivity with 1 instead of a details screen; every
                // other row opens GameDetailsActivity.
                if (position == 0) {
                    GameListActivity.startGameListActivity(context, 1);
                } else {
                    GameDetailsActivity.start(context, gameInfo);
                }
            }

            @Override
            public void onGameEnterClick(MySMGameInfo gameInfo, int position) {
                // Starting a game needs a connected device in mode 3 or 10. Otherwise the user
                // gets a "connect first" message or a "not supported" message.
                if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED) {
                    if (WatchBleManager.getInstance().getWatchMode() == 3 || WatchBleManager.getInstance().getWatchMode() == 10) {
                        if (gameInfo != null) {
                            Gson gson = new Gson();
                            // This uses the same Gson conversion and AppSession storage as
                            // GameDetailsActivity, so both entry points leave the same game id for
                            // the sensor callbacks.
                            SMGameInfo smGameInfo = gson.fromJson(gson.toJson(gameInfo), SMGameInfo.class);
                            int gameID = smGameInfo.getGid();
                            LogWriter.logTaggedSimple("hq", "gameID = " + gameID);
                            AppSession.getInstance().setScreenWidth(gameID);
                            AppSession.getInstance().setScreenHeight(gameInfo.getType());
                            SMGameClient.getInstance().startGame(smGameInfo, GameHomeActivity.this);
                        }
                    } else {
                        showMessage("Not supported yet");
                    }
                } else {
                    showMessage(getString(ResourceIds.please_connect_device_first));
                }
            }
        });
    }

    @Override
    protected void onShareClick() {
        super.onShareClick();
        GameVipActivity.startGameVipActivity(context);
    }

    @Override
    protected ProgressView createPresenter2() {
        return new GamePresenter(GameHomeActivity.this);
    }

    @Override
    public void showGameLoading() {

    }

    @Override
    public void showGameInfo(List<MySMGameInfo> gameList) {
        adapter.setDatas(gameList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the singleton's listener stops the game client from calling into, or holding on
        // to, this destroyed activity.
        SMGameClient.getInstance().setGameGSensorListener(null);
    }
}
