/*
 * Shows the Alexa description layout as a static screen with no presenter; it hides the toolbar
 * and uses the layout's own back icon instead.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.contract.TickView;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import com.cylalia.lib_core.base.BaseActivity;

public class AlexaDesActivity extends BaseActivity {

    private ImageView ivBack;

    public static void start(Context context) {
        Intent intent = new Intent(context, AlexaDesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_alexa_des;
    }

    @Override
    protected TickView createPresenter2() {
        // This screen runs without a presenter.
        return null;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_alexa));
    }

    @Override
    protected void setupViews() {
        ivBack = findViewById(ViewIds.iv_back);
        ivBack.setOnClickListener(this);
    }

    @Override
    public boolean isToolbarVisible() {
        // With the toolbar hidden, the layout's iv_back, wired in setupViews, closes the screen
        // through onClick.
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.iv_back) {
            finish();
        }
    }
}
