/*
 * Shows the Alexa login prompt. The review link opens AlexaDesActivity. The login button stores
 * ALEXA_LOGIN as true, posts "alexa_login" on the default EventBus, and finishes. No token is
 * written here; the logout paths elsewhere clear ALEXA_TOKEN. AlexaGuideActivity opens this screen
 * through launch.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.atk.ota.EventMessage;

import com.cylalia.lib_core.base.BaseActivity;

import app.contract.TickView;

import app.util.PrefsUtil;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import org.greenrobot.eventbus.EventBus;

public class AlexaLoginActivity extends BaseActivity {

    private TextView reviewText;
    private Button loginButton;

    /**
     * Starts the screen with an explicit intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AlexaLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_alexa_login;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_alexa));
    }

    @Override
    protected void setupViews() {
        reviewText = findViewById(ViewIds.tv_review);
        loginButton = findViewById(ViewIds.btn_login);

        reviewText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected TickView createPresenter2() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == ViewIds.tv_review) {
            AlexaDesActivity.start(context);
        } else if (i == ViewIds.btn_login) {
            // The flag is written before the event is posted, so subscribers that check
            // ALEXA_LOGIN see true.
            PrefsUtil.putPref(context, "ALEXA_LOGIN", true);
            EventBus.getDefault().post(new EventMessage("alexa_login"));
            // Finishing returns to whatever screen lies beneath. The guide has already finished
            // itself before opening this one.
            finish();
        }
    }
}
