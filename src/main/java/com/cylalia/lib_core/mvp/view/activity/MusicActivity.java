/*
 * Shows the user's watch music in two tabs, synced and downloaded, and offers ways to add more
 * music. setupViews binds the views and routes their clicks to onClick, and initData2 relies on
 * those bound fields to build the tabs, the fragment pager and the add controls. The device
 * adapter data held by AppSession decides which add controls appear. Clicks open the music list or
 * the local music list, or close the screen. Opening the local music list first goes through a
 * runtime permission request.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.atk.ota.AppSession;
import app.atk.ota.PermissionJumper;

import app.base.BasePresenter;

import com.google.android.material.tabs.TabLayout;
import com.cylalia.lib_core.adapter.MusicTypeAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.mvp.view.fragment.MusicDownloadFragment;
import com.cylalia.lib_core.mvp.view.fragment.MusicSyncFragment;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class MusicActivity extends BaseActivity {
    private ImageView backButton;
    private TextView addText;
    private TextView addText2;
    private TextView addText3;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MusicTypeAdapter typeAdapter;
    private List<Fragment> fragments;

    /**
     * Passed as the callback for the READ_MEDIA_AUDIO request on Android 13 and later, and opens
     * the local music list.
     */
    private void openLocalMusicListWithAudioPermission() {
        MusicLocalListActivity.start(context);
    }

    /**
     * Passed as the callback for the WRITE_EXTERNAL_STORAGE request below Android 13, and opens
     * the same local music list as the audio variant.
     */
    private void openLocalMusicListWithStoragePermission() {
        MusicLocalListActivity.start(context);
    }

    /**
     * Holds tv_add2 and tv_add3 and is shown only when the watch music flag is anything other than
     * 1.
     */
    private LinearLayout addLayout;

    public static void start(Context context) {
        Intent starter = new Intent(context, MusicActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_music;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The tab texts and the titles list use the same two strings in the same order, so tab 0
        // matches the sync fragment and tab 1 the download fragment.
        tabLayout.addTab(tabLayout.newTab().setText(getString(ResourceIds.app_has_sync)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(ResourceIds.app_has_download)));
        List<String> titles=new ArrayList<>();
        titles.add(getString(ResourceIds.app_has_sync));
        titles.add(getString(ResourceIds.app_has_download));
        fragments=new ArrayList<>();
        MusicSyncFragment syncFragment= new MusicSyncFragment();
        MusicDownloadFragment downloadFragment=new MusicDownloadFragment();
        fragments.add(syncFragment);
        fragments.add(downloadFragment);
        // The adapter takes the fragments and titles as parallel lists, so both must keep the same
        // order and length.
        typeAdapter=new MusicTypeAdapter(getSupportFragmentManager(),fragments,titles);
        tabLayout.setupWithViewPager(viewPager,false);
        viewPager.setAdapter(typeAdapter);
        DeviceAdapterData adapterData = AppSession.getInstance().getDeviceAdapter();
        // Without adapter data the watch is treated as supporting music sync
        int watchMusic=adapterData!=null?adapterData.getWatchMusic():1;
        // A flag of 1 shows the single add button and hides the layout. Any other value, such as
        // 0, hides the button and shows the layout with tv_add2 and tv_add3.
        if (watchMusic==1){
            addText.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
        }else{
            addText.setVisibility(View.GONE);
            addLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected void setupViews() {
        backButton = (ImageView) findViewById(ViewIds.iv_back);
        addText = (TextView) findViewById(ViewIds.tv_add);
        addText2 = (TextView) findViewById(ViewIds.tv_add2);
        tabLayout=(TabLayout)findViewById(ViewIds.tl_type);
        viewPager=(ViewPager)findViewById(ViewIds.vp_music);
        addLayout=(LinearLayout)findViewById(ViewIds.ll_add);
        addText3=(TextView)findViewById(ViewIds.tv_add3);

        // Every bound control uses this activity as its listener, and onClick tells them apart by
        // view id.
        backButton.setOnClickListener(this);
        addText.setOnClickListener(this);
        addText2.setOnClickListener(this);
        addText3.setOnClickListener(this);
    }

    @Override
    protected BasePresenter createPresenter2() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // tv_add and tv_add2 both open the same music list, one from each add layout.
        if (id == ViewIds.tv_add) {
            MusicListActivity.start(context);
        } else if (id == ViewIds.iv_back) {
            finish();
        } else if (id == ViewIds.tv_add2) {
            MusicListActivity.start(context);
        }else if (id == ViewIds.tv_add3){
            // Android 13 (TIRAMISU) reads audio through READ_MEDIA_AUDIO, and older versions ask
            // for storage access instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionJumper.getInstance().requestPermissionsWithRationale(this, () -> {
                    openLocalMusicListWithAudioPermission();
                }, Manifest.permission.READ_MEDIA_AUDIO);
            } else {
                PermissionJumper.getInstance().requestPermissionsWithRationale(this, () -> {
                    openLocalMusicListWithStoragePermission();
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
