/*
 * The About screen shows the app version and opens web pages or the feedback list. It registers
 * itself as the click listener for every row, and onClickView picks the target from the clicked
 * view's id.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.base.Presenter;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import com.cylalia.lib_core.base.BaseActivity;

import util.AppConfig2;

/**
 * About screen: the app version and the way to the user agreement, the privacy policy, the user
 * manual, the contact page and feedback.
 */
public class AboutActivity2 extends BaseActivity {

    private TextView versionText;

    /**
     * Builds a plain explicit intent with no extras, so any context can open the screen.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity2.class));
    }

    @Override
    protected Presenter createPresenter2() {
        // Returns null because the screen makes no server calls.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_about2;
    }

    @Override
    protected void setupViews() {
        // Only the version text is kept as a field, because the rows are needed just to hook up
        // the clicks.
        versionText = findViewById(ViewIds.about_app_version_desc);
        findViewById(ViewIds.about_agreement_layout).setOnClickListener(this);
        findViewById(ViewIds.about_privacy_layout).setOnClickListener(this);
        findViewById(ViewIds.about_user_guide_layout).setOnClickListener(this);
        findViewById(ViewIds.about_contact_us_layout).setOnClickListener(this);
        findViewById(ViewIds.about_feedback_layout).setOnClickListener(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.about));
        // For example, a VERSION_NAME of 1.2.3 shows as V1.2.3.
        versionText.setText("V" + AppConfig2.VERSION_NAME);
    }

    @Override
    public void onClickView(View v) {
        // Each row passes its own page number to WebActivity.start: 0 agreement, 1 privacy, 2
        // guide and 4 contact, with 3 unused here. Feedback opens a list screen instead.
        int id = v.getId();
        if (id == ViewIds.about_agreement_layout) {
            WebActivity.start(context, 0);
        } else if (id == ViewIds.about_privacy_layout) {
            WebActivity.start(context, 1);
        } else if (id == ViewIds.about_user_guide_layout) {
            WebActivity.start(context, 2);
        } else if (id == ViewIds.about_contact_us_layout) {
            WebActivity.start(context, 4);
        } else if (id == ViewIds.about_feedback_layout) {
            FeedbackListActivity.openFeedbackList(context);
        }
    }
}
