/*
 * Shows one course action taken from the launching Intent and lets the user start playing it.
 * start puts a lock flag and the CourseData into the Intent, and readIntentExtras reads both back
 * when initData2 runs. initData2 disables the start button when the action is locked, then fills
 * the title, picture and precaution text from the first warm-up entry. A click on the button
 * passes the course and the value 3 to CoursePlayActivity. initData2 uses views that setupViews
 * looks up, so it relies on setupViews having run first.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;

import java.util.List;

import app.util.GlideImageLoader;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import app.base.Presenter;

public class ActionInfoActivity2 extends BaseActivity {
    private ImageView pictureView;
    private Button startButton;

    private TextView pointsView;

    /**
     * Comes from the "lock" extra and is false when that extra is missing.
     */
    private boolean locked;
    private CourseData courseData;

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_action;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

        readIntentExtras();

        // Without course data the button keeps its layout state and no text or image is filled in.
        if (courseData != null) {
            if (locked) {
                startButton.setEnabled(false);
                startButton.setText(ResourceIds.app_start_train_enable);
            } else {
                startButton.setEnabled(true);
                startButton.setText(ResourceIds.app_start_train);
            }

            List<WarmUpDetail> adList = courseData.getWarmUpDetail();
            // Only the first warm-up entry is shown. A null or empty list leaves the title,
            // picture and precaution text unset.
            if (adList != null && adList.size() > 0) {
                WarmUpDetail data = adList.get(0);

                setTitle2(data.getActionTitle());

                GlideImageLoader.getInstance(context).loadImage(data.getActionThumbnail(), pictureView);
                List<String> precautions = data.getPrecautions();
                if (precautions != null && precautions.size() > 0) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (String precaution : precautions) {
                        // Two precautions "A" and "B" become "● A\n\n● B\n\n", so the text also
                        // ends with a blank line.
                        stringBuffer.append("● ").append(precaution).append("\n\n");
                    }

                    pointsView.setText(stringBuffer.toString());
                }
            }
        }
    }

    @Override
    protected void setupViews() {
        startButton = (Button) findViewById(ViewIds.btn_start_train);
        pictureView = (ImageView) findViewById(ViewIds.iv_pic);
        pointsView = (TextView) findViewById(ViewIds.tv_point);

        startButton.setOnClickListener(this);
    }

    /**
     * The "lock" and "data" keys must match the keys that start writes. With no extras, locked
     * stays false and courseData stays null.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            locked = intent.getBooleanExtra("lock", false);

            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                courseData = bundle.getParcelable("data");
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == ViewIds.btn_start_train) {
            // This runs only when the button is enabled, which means the action is not locked.
            CoursePlayActivity.start6(context, courseData, 3);
        }
    }

    /**
     * @param locked  是否锁定
     */
    public static void start(Context context, CourseData courseData, boolean locked) {
        // The lock flag goes in as a plain extra, and the course goes in as a Parcelable inside a
        // Bundle.
        Intent intent = new Intent();
        intent.setClass(context, ActionInfoActivity2.class);
        intent.putExtra("lock", locked);

        Bundle bundle = new Bundle();
        bundle.putParcelable("data", courseData);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }
}
