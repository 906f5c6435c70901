/*
 * A screen that uses the activity_little_video layout and hides the toolbar. It creates no
 * presenter, finds no views and loads no data. Apart from the layout and the toolbar setting, this
 * class adds nothing beyond the start method.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.os.Bundle;

import app.atk.ota.SingletonNavigator;

import com.cylalia.lib_core.base.BaseActivity;

import app.resources2.LayoutIds;

import app.base.Presenter;

public class LittleVideoActivity extends BaseActivity {

    /**
     * Navigation is delegated to SingletonNavigator.openLittleVideo. This method builds no intent
     * itself.
     */
    public static void start(Context context) {
        SingletonNavigator.getInstance().openLittleVideo(context);
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_little_video;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected void setupViews() {
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
    }

}
