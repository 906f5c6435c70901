/*
 * Shows a list of games and lets the user open a game's details or launch it.
 * startGameListActivity puts an int "type" extra on the launch intent. handleIntent copies it into
 * gameType, and initData2 passes gameType to the GamePresenter, which delivers the list back
 * through showGameInfo into the adapter. Launching converts the row's MySMGameInfo into the SDK's
 * SMGameInfo, records its id and type in AppSession, then hands it to SMGameClient.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;

import com.google.gson.Gson;
import com.brinotor.smlibrary.entity.SMGameInfo;
import com.brinotor.smlibrary.utils.SMGameClient;
import com.cylalia.lib_core.adapter.GameListAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.game.MySMGameInfo;

import app.contract.ProgressView;
import app.contract.GameView;

import app.presenter.GamePresenter;

import java.util.List;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * 游戏列表页面
 */
public class GameListActivity extends BaseActivity<ProgressView> implements GameView {
    private GameListAdapter gameListAdapter = new GameListAdapter();
    /**
     * Sent to the presenter in initData2, so it must already hold the value from handleIntent by
     * then; otherwise the int default 0 is sent.
     */
    private int gameType; // 根据入口的跳转
    public static void startGameListActivity(Context context,int type)
    {
        Intent intent = new Intent(context, GameListActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_game_list;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        presenter.showProgress(gameType);
    }

    @Override
    protected ProgressView createPresenter2() {
        return new GamePresenter(this);
    }

    @Override
    protected void setupViews() {
        setTitle2(getString(ResourceIds.app_game));
        RecyclerView rv_list = findViewById(ViewIds.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(gameListAdapter);
        // Tapping a row only opens the details screen, while the enter button starts the game
        // itself.
        gameListAdapter.setListener(new GameListAdapter.GameListClickListener() {
            @Override
            public void onGameItemClick(MySMGameInfo gameInfo, int position) {
                GameDetailsActivity.start(context,gameInfo);
            }

            @Override
            public void onGameEnterClick(MySMGameInfo gameInfo, int position) {
                // A null row is ignored, so nothing is recorded or launched.
                if (gameInfo != null){
                    // JSON round trip copies each field whose serialized name matches in
                    // SMGameInfo; fields that exist in only one class are dropped or left at their
                    // defaults.
                    Gson gson = new Gson();
                    String json = gson.toJson(gameInfo);
                    SMGameInfo smGameInfo = gson.fromJson(json, SMGameInfo.class);
                    int gid = smGameInfo.getGid();
                    AppSession.getInstance().setScreenWidth(gid); // 表示当前的第三方游戏ID
                    // The row's type is stored through the height setter, next to the id stored
                    // above, before the game starts.
                    AppSession.getInstance().setScreenHeight(gameInfo.getType());
                    SMGameClient.getInstance().startGame(smGameInfo,GameListActivity.this);

                }
            }
        });
    }


    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // A launch without the "type" extra falls back to 1.
        gameType = intent.getIntExtra("type",1);
    }

    @Override
    public void showGameLoading() {

    }

    @Override
    public void showGameInfo(List<MySMGameInfo> gameList) {
        // Replaces the adapter's rows with whatever list the presenter delivers.
        gameListAdapter.setDatas(gameList);
    }
}
