/*
 * Shows a single-button Alexa screen. Its button runs the same logout sequence as
 * AlexaHomeActivity: ALEXA_LOGIN is set to false, ALEXA_TOKEN is emptied, "alexa_logout" is posted
 * on the default EventBus, and the screen finishes. launch starts it with an explicit intent that
 * carries no extras.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.atk.ota.EventMessage;

import com.cylalia.lib_core.base.BaseActivity;

import app.contract.TickView;

import app.util.PrefsUtil;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import org.greenrobot.eventbus.EventBus;

public class AlexaHomeActivity2 extends BaseActivity {

    private Button loginButton;

    public static void launch(Context context) {
        // No extras are added, and nothing in this class reads the intent back.
        Intent intent = new Intent(context, AlexaHomeActivity2.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_alexa_home2;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_alexa));
    }

    @Override
    protected void setupViews() {
        loginButton = findViewById(ViewIds.btn_login);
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
        // This branch clears the login state even though the view id is btn_login, so it must stay
        // in step with the logout branch of AlexaHomeActivity.
        if (i == ViewIds.btn_login) {
            PrefsUtil.putPref(context, "ALEXA_LOGIN", false);
            PrefsUtil.putPref(context, "ALEXA_TOKEN", "");
            EventBus.getDefault().post(new EventMessage("alexa_logout"));
            finish();
        }
    }
}
