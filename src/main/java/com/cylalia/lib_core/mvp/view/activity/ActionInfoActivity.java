/*
 * Shows one action's title, thumbnail and precautions from a WarmUpDetail passed in the launching
 * intent. start puts the detail in a Bundle as a Parcelable under "data", and readIntent takes it
 * out in initData2, which fills the views that setupViews binds. If the detail is missing, the
 * views keep their layout defaults.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.Presenter;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.GlideImageLoader;

import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.course.WarmUpDetail;

import java.util.List;

public class ActionInfoActivity extends BaseActivity {

    private WarmUpDetail detail;
    private ImageView picView;
    private TextView pointsView;

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                detail = bundle.getParcelable("data");
            }
        }
    }

    public static void start(Context context, WarmUpDetail warmUpDetail) {
        Intent intent = new Intent();
        intent.setClass(context, ActionInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", warmUpDetail);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_action_info;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        readIntent();

        if (detail != null) {
            setTitle2(detail.getActionTitle());

            // The thumbnail is loaded through the shared GlideImageLoader instance into the bound
            // image view.
            GlideImageLoader.getInstance(context).loadImage(detail.getActionThumbnail(), picView);

            List<String> points = detail.getPrecautions();
            // A null or empty list leaves the text view with its layout text.
            if (points != null && points.size() > 0) {
                StringBuffer buffer = new StringBuffer();
                // Each precaution gets a bullet prefix and two newlines after it, so two items
                // give two bullet lines, each followed by a blank line, including after the last.
                points.forEach(item -> {
                    buffer.append("● ").append(item).append("\n\n");
                });
                pointsView.setText(buffer.toString());
            }
        }
    }

    @Override
    protected void setupViews() {
        picView = findViewById(ViewIds.iv_pic);
        pointsView = findViewById(ViewIds.tv_point);
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }
}
