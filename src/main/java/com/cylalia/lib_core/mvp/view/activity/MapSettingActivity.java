/*
 * Lets the user choose between AMap and Google maps. The choice is stored as the boolean
 * preference "useAMap" and marked by showing the chosen row's icon and hiding the other one. The
 * current choice is read through MapProviderUtils.useAMap when the screen opens. The Google row is
 * offered only when MapProviderUtils reports that Google Play is available.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.atk.ota.SingletonNavigator;

import com.cylalia.lib_core.base.BaseActivity;

import app.util.PrefsUtil;
import app.util.MapProviderUtils;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import app.base.Presenter;

public class MapSettingActivity extends BaseActivity {
    private ImageView amapIcon, googleIcon;

    /**
     * Type 0 stores true and shows only amapIcon. Type 1 stores false and shows only googleIcon.
     * Any other value stores false and hides both icons.
     */
    private void switchMap(int type) {
        PrefsUtil.putPref(context, "useAMap", type == 0);
        amapIcon.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        googleIcon.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Navigation is delegated to SingletonNavigator.openMapSetting. This method builds no intent
     * itself.
     */
    public static void start(Context context) {
        SingletonNavigator.getInstance().openMapSetting(context);
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_map_setting;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.string_map_set));
        // Going through switchMap also writes the value just read back into the preference.
        if (MapProviderUtils.useAMap(context)) {
            switchMap(0);
        } else {
            switchMap(1);
        }
    }

    @Override
    protected void setupViews() {
        amapIcon = (ImageView) findViewById(ViewIds.map_setting_amap_iv);
        googleIcon = (ImageView) findViewById(ViewIds.map_setting_google_iv);

        View googleLayout = findViewById(ViewIds.map_setting_google_layout);
        // Without Google Play the Google row is hidden and gets no listener, so AMap is the only
        // choice on this screen.
        if (MapProviderUtils.isGooglePlayAvailable(context)) {
            googleLayout.setVisibility(View.VISIBLE);
            googleLayout.setOnClickListener(this);
        } else {
            googleLayout.setVisibility(View.GONE);
        }

        View amapLayout = findViewById(ViewIds.map_setting_amap_layout);
        amapLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        // Each row click saves and marks its map at once, with no confirm step.
        if (viewId == ViewIds.map_setting_amap_layout) {
            switchMap(0);
        } else if (viewId == ViewIds.map_setting_google_layout) {
            switchMap(1);
        }
    }
}
