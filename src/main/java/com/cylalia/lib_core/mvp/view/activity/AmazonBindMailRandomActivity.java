/*
 * Shows a fixed six-digit value in an AmazonRandomView, with a next button and the back control
 * hidden. Next stores amz_email_clicked as true, opens UserInfoActivity, and finishes.
 * AmazonBindMailActivity starts this screen with request code 1010 and finishes itself on any
 * result for that code.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.atk.ota.SingletonNavigator;

import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.widgets.AmazonRandomView;

import app.util.PrefsUtil;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

import app.base.Presenter;

public class AmazonBindMailRandomActivity extends BaseActivity {
    public static void launchForResult(Activity activity, int requestCode) {
        SingletonNavigator.getInstance().openAmazonBindMailRandom(activity, requestCode);
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_amz_mail_bind_random;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
    }

    @Override
    protected void setupViews() {
        AmazonRandomView amazonRandomView = (AmazonRandomView) this.findViewById(ViewIds.amz_randomView);
        // The same literal value is shown on every launch; nothing here generates it.
        amazonRandomView.setSixNumber2View("666666");
        this.findViewById(ViewIds.amz_next).setOnClickListener(this);
        this.findViewById(ViewIds.back).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onClickView(View v) {
        super.onClickView(v);
        int id = v.getId();
        if (id == ViewIds.amz_next) {
            // The flag is written before UserInfoActivity is opened, so that screen can already
            // read it.
            PrefsUtil.putPref(this.context, "amz_email_clicked", true);
            UserInfoActivity.launch(this.context);
            this.finish();
            return;
        }

    }
}
