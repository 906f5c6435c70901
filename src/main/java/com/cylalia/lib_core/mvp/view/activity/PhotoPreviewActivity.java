/*
 * Displays one image in a PhotoView. start puts the image string under "data" and a "local" flag
 * that says whether it is a file path. initData2 reads both and loads the image through
 * GlideImageLoader. It relies on setupViews having already assigned photoView.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import app.base.Presenter;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.GlideImageLoader;

import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.widgets.photoview.PhotoView;

public class PhotoPreviewActivity extends BaseActivity {
    private PhotoView photoView;

    public static void start(Context context, String data, boolean local) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("local", local);
        context.startActivity(intent);
    }

    private String data;
    private boolean local;

    private void readIntent() {
        Intent intent = getIntent();
        data = intent.getStringExtra("data");
        // A missing "local" extra defaults to false, so the string is then passed to the loader as
        // is rather than decoded as a file.
        local = intent.getBooleanExtra("local", false);

    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_photo_preview;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        readIntent();
        // Without a "data" extra nothing is loaded and enable() is not called.
        if (data != null) {
            if (local) {
                // decodeFile returns null when the path cannot be decoded, and that null is passed
                // on to the loader.
                Bitmap bitmap = BitmapFactory.decodeFile(data);
                GlideImageLoader.getInstance(context).loadImage(bitmap, photoView);
            } else {
                GlideImageLoader.getInstance(context).loadImage(data, photoView);
            }
            photoView.enable();
        }
    }

    @Override
    protected void setupViews() {
        photoView = findViewById(ViewIds.pv_img);

    }
}
