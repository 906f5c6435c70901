/*
 * Shows the logged-in Alexa screen with the current language, plus links to the description and
 * the language picker, and a logout button. The language tag is read from the ALEXA_LANGUAGE
 * preference, defaulting to "en-US", in both initData2 and onResume. AlexaLanguageActivity writes
 * that preference, so a new choice shows when the user returns here. Logout stores ALEXA_LOGIN as
 * false and ALEXA_TOKEN as empty, posts "alexa_logout" on the default EventBus, and finishes.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.atk.ota.EventMessage;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseActivity;

import app.contract.TickView;

import app.util.PrefsUtil;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import org.greenrobot.eventbus.EventBus;

public class AlexaHomeActivity extends BaseActivity {

    private TextView reviewText;
    private RelativeLayout languageLayout;
    private TextView languageValue;
    private Button exitButton;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_alexa_home;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_alexa));
        // The stored value is cast to String, and "en-US" is used when nothing has been saved yet.
        String language = (String) PrefsUtil.getPref(context, "ALEXA_LANGUAGE", "en-US");
        languageValue.setText(language);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on resume because the language picker changes the preference while this
        // screen sits underneath it.
        languageValue.setText((String) PrefsUtil.getPref(context, "ALEXA_LANGUAGE", "en-US"));
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(ColorRes.color_write).statusBarDarkFont(true).init();
    }

    @Override
    protected void setupViews() {
        reviewText = findViewById(ViewIds.tv_alexa_review);
        languageLayout = findViewById(ViewIds.rl_language);
        languageValue = findViewById(ViewIds.tv_language_value);
        exitButton = findViewById(ViewIds.btn_exit_login);

        reviewText.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);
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
        if (i == ViewIds.tv_alexa_review) {
            AlexaDesActivity.start(context);
        } else if (i == ViewIds.rl_language) {
            AlexaLanguageActivity.launch(context);
        } else if (i == ViewIds.btn_exit_login) {
            // The preferences are written before the event is posted, so any subscriber that reads
            // them on "alexa_logout" sees the logged-out values.
            PrefsUtil.putPref(context, "ALEXA_LOGIN", false);
            PrefsUtil.putPref(context, "ALEXA_TOKEN", "");
            EventBus.getDefault().post(new EventMessage("alexa_logout"));
            finish();
        }
    }
}
