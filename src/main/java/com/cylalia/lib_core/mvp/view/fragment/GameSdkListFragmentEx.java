/*
 * Extends the game SDK's list so that tapping a game runs startGame2. That method stores the
 * game's gid and tag id in AppSession through setScreenWidth and setScreenHeight, shows loading,
 * and starts the game through SMGameClient. The click listener is registered in onCreate.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.atk.ota.AppSession;

import com.brinotor.smlibrary.entity.SMGameInfo;
import com.brinotor.smlibrary.fragment.GameListFragment;
import com.brinotor.smlibrary.listener.IGameOpenListener;
import com.brinotor.smlibrary.utils.SMGameClient;

public class GameSdkListFragmentEx extends GameListFragment {

    private void startGame2(Activity activity, SMGameInfo smGameInfo) {
        AppSession.getInstance().setScreenWidth(smGameInfo.getGid());
        AppSession.getInstance().setScreenHeight(smGameInfo.getTagId());
        showLoading();
        // Loading is hidden whether openResult reports true or false, so a failed open doesn't
        // leave the indicator showing.
        SMGameClient.getInstance().startGame(smGameInfo, getActivity(), new IGameOpenListener() {
            @Override
            public void openResult(boolean b) {
                hideLoading();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SMGameClient.getInstance().setGameListItemClickListener((activity, smGameInfo) -> startGame2(activity, smGameInfo));
    }
}
