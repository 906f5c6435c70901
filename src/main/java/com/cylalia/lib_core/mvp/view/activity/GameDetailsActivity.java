/*
 * Shows the details of one game passed in the intent under the key "info": its name as the title,
 * a background image and a description, plus a button that starts the game through SMGameClient.
 * handleIntent must set gameInfo before setupViews reads it.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.atk.ota.AppSession;

import com.google.gson.Gson;
import com.brinotor.smlibrary.entity.SMGameInfo;
import com.brinotor.smlibrary.utils.SMGameClient;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.game.MySMGameInfo;

import app.util.GlideImageLoader;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

import app.base.Presenter;

public class GameDetailsActivity extends BaseActivity {

    private MySMGameInfo gameInfo;

    /**
     * The game goes in as a Serializable extra under "info", the same key that handleIntent reads.
     */
    public static void start(Context context, MySMGameInfo gameInfo) {
        context.startActivity(new Intent(context, GameDetailsActivity.class)
                .putExtra("info", gameInfo));
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_game_details;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        gameInfo = (MySMGameInfo) intent.getSerializableExtra("info");
    }

    @Override
    protected void setupViews() {
        setTitle2(gameInfo.getGname());
        AppCompatImageView ivImage = (AppCompatImageView) findViewById(ViewIds.iv_image);
        AppCompatTextView tvDes = (AppCompatTextView) findViewById(ViewIds.tv_des);
        AppCompatButton btnEnter = (AppCompatButton) findViewById(ViewIds.btn_enter);
        GlideImageLoader.getInstance(GameDetailsActivity.this).loadImage(gameInfo.getBackground(), ivImage);
        if (gameInfo.getDetail() != null) {
            // The regex matches a literal backslash followed by n, so a stored "Line1\nLine2"
            // written as two characters becomes a real line break.
            tvDes.setText(gameInfo.getDetail().replaceAll("\\\\n", "\n"));
        }
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gameInfo != null) {
                    Gson gson = new Gson();
                    // A Gson round trip copies the object: it is serialized to JSON and parsed
                    // back as SMGameInfo. Only fields whose JSON names match carry over.
                    SMGameInfo smGameInfo = gson.fromJson(gson.toJson(gameInfo), SMGameInfo.class);
                    int gameID = smGameInfo.getGid();
                    // Stores the game id through setScreenWidth and the type through
                    // setScreenHeight on the shared AppSession. The sensor callbacks in
                    // GameHomeActivity read the id back with getScreenWidth.
                    AppSession.getInstance().setScreenWidth(gameID);
                    AppSession.getInstance().setScreenHeight(gameInfo.getType());
                    SMGameClient.getInstance().startGame(smGameInfo, GameDetailsActivity.this);
                }
            }
        });
    }
}
