/*
 * Static help screen for Bluetooth calls that sets its title and plays a GIF chosen by the device
 * language, with no presenter and no data loading.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.cylalia.lib_core.base.BaseActivity;

import app.util.MathUtils;
import app.util.GlideImageLoader;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

import app.base.Presenter;

public class BluetoothCallActivity extends BaseActivity {

    /**
     * Takes no extras, because the screen needs nothing from the caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BluetoothCallActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_bluetooth_call;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

    }

    @Override
    protected void setupViews() {
        setTitle2(getString(ResourceIds.string_bluetooth_call));
        ImageView imageView = findViewById(ViewIds.iv_gif);
        String language = MathUtils.getLanguage();
        // Only the exact code "zh" selects the Chinese GIF; any other value, null included, falls
        // back to the English one.
        if ("zh".equals(language)) {
            GlideImageLoader.getInstance(context).loadGifResource(DrawableIds.android_bluetoothcall_cn_theme0, imageView);
        } else {
            GlideImageLoader.getInstance(context).loadGifResource(DrawableIds.android_bluetoothcall_en_theme0, imageView);
        }
    }

}
