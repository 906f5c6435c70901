/*
 * Shows a plan result screen whose only action, the next button, closes it.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cylalia.lib_core.base.BaseActivity;

import app.base.Presenter;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class PlanResultActivity extends BaseActivity {

    private Button nextButton;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_plan_result;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected void setupViews() {
        nextButton = (Button) findViewById(ViewIds.btn_next);
        // Registers this activity as the listener, so onClick below receives the button's taps.
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, so its click handling is kept before this screen checks for
        // the next button.
        super.onClick(v);
        if (v.getId() == ViewIds.btn_next){
            finish();
        }
    }
}
