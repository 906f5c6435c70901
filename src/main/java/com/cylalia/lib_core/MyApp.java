/*
 * Application subclass that sets up multidex, crash handling, the API base URL chosen from a
 * stored preference, and logging, and clears a stored flag when the installed version code is
 * newer than a stored number. It registers itself for activity lifecycle callbacks: created and
 * destroyed activities are added to and removed from ActivityStack, and start and resume counters
 * track visibility while ignoring OnePixelActivity. When the started count rises from zero to one
 * and warm start is enabled, SplashActivity is launched unless the arriving activity is on an
 * exempt list. Memory callbacks clear or trim Glide's memory cache.
 */
package com.cylalia.lib_core;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.bumptech.glide.Glide;
import com.tencent.connect.common.AssistActivity;
import com.tencent.tauth.AuthActivity;
import com.umeng.commonsdk.UMConfigure;
import com.cylalia.lib_core.http.ApiRetrofit;
import com.cylalia.lib_core.http.bean.HelpConfig;
import com.cylalia.lib_core.mvp.view.activity.AddFeedbackActivity;
import com.cylalia.lib_core.mvp.view.activity.DialMarketCustomActivity;
import com.cylalia.lib_core.mvp.view.activity.DialMarketCustomAlbumActivity;
import com.cylalia.lib_core.mvp.view.activity.DialXkyCustomActivity;
import com.cylalia.lib_core.mvp.view.activity.LoginActivity;
import com.cylalia.lib_core.mvp.view.activity.MyCaptureActivity2;
import com.cylalia.lib_core.mvp.view.activity.OnePixelActivity;
import com.cylalia.lib_core.mvp.view.activity.QRCodeDetailActivity;
import com.cylalia.lib_core.mvp.view.activity.SetUserInfoActivity;
import com.cylalia.lib_core.mvp.view.activity.SplashActivity;
import com.cylalia.lib_core.mvp.view.activity.UserInfoActivity;
import com.cylalia.lib_core.wxapi.WXEntryActivity;
import com.cylalia.lib_core.wxapi.WXPayEntryActivity;
import com.yalantis.ucrop.UCropActivity;

import util.AppConfig2;
import app.util.LogWriter;
import app.util.PrefsUtil;
import app.util.UiUtils;

import app.base.ActivityStack;
import app.base.CrashHandler;

public class MyApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Assigned in onCreate, so getInstance returns null until onCreate has run.
     */
    private static MyApp instance;

    /**
     * Number of resumed activities other than OnePixelActivity, raised in onActivityResumed and
     * lowered in onActivityPaused; isForeground reads it.
     */
    private int resumedCount;
    /**
     * Number of started activities other than OnePixelActivity; when it reaches 1 after an
     * increment, the app has just gone from no started activity to one.
     */
    protected int startedCount;

    public static synchronized MyApp getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed from attachBaseContext, before classes in secondary dex files
        // are loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the other setup steps, so code they run can already reach this object
        // through getInstance.
        instance = this;
        UiUtils.init(this);
        //1.0 Crash handler
        CrashHandler.getInstance().init(MyApp.this);
        //1.1 Specify the server
        int serverType = (int) PrefsUtil.getPref(this,"server_type",0);
        if (serverType == 0) {
            ApiRetrofit.BASE_URL = ApiRetrofit.BASE_URL1;
        } else if (serverType == 1) {
            ApiRetrofit.BASE_URL = ApiRetrofit.BASE_URL3;
        } else {
            ApiRetrofit.BASE_URL = ApiRetrofit.BASE_URL2;
        }
        ApiRetrofit.init(MyApp.this);
        // From here on every activity's lifecycle feeds ActivityStack and the two counters.
        registerActivityLifecycleCallbacks(this);
        // Pre-initializes the analytics SDK with the configured app key, then marks the privacy
        // notice as shown and agreed for both the map and the location SDKs.
        UMConfigure.preInit(getApplicationContext(), AppConfig2.UMENG_APP_KEY, "");
        MapsInitializer.updatePrivacyShow(MyApp.this,true,true);
        MapsInitializer.updatePrivacyAgree(MyApp.this,true);
        AMapLocationClient.updatePrivacyShow(MyApp.this,true,true);
        AMapLocationClient.updatePrivacyAgree(MyApp.this,true);
        //1.3 open/close logging
        boolean isLog = (boolean) PrefsUtil.getPref(this,"is_log",Boolean.FALSE);
        if (isLog){
            LogWriter.enabled = true;
            ApiRetrofit.showLog = true;
        }else {
            LogWriter.enabled = false;
            ApiRetrofit.showLog = false;
        }
        // Example: a stored 10 and an installed versionCode of 12 reset star_flag to false. If the
        // package lookup fails, apkVersionCode stays 0, so with the default stored 0 nothing is
        // reset.
        int versionNumber = PrefsUtil.getIntPref(this,"star_version_number",0);
        int apkVersionCode = 0;
        try{
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            apkVersionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (apkVersionCode > versionNumber){
            PrefsUtil.putPref(this,"star_flag",Boolean.FALSE);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogWriter.logClassTagged(getClass(),"onLowMemory");
        // Drops Glide's whole in-memory cache, not just part of it.
        Glide.get(getApplicationContext()).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogWriter.logClassTagged(getClass(),"onTrimMemory level:" + level);
        // TRIM_MEMORY_UI_HIDDEN: when the UI goes to the background the
        // whole Glide memory cache is dropped, and Glide still trims for the level afterwards.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(getApplicationContext()).clearMemory();
        }
        Glide.get(getApplicationContext()).onTrimMemory(level);
    }

    /**
     * True while at least one activity other than OnePixelActivity is resumed.
     */
    public boolean isForeground() {
        return resumedCount >= 1;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Activities enter ActivityStack in creation order and leave it in onActivityDestroyed.
        ActivityStack.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // OnePixelActivity is left out of the count, so starting it neither marks the app as
        // returning to the foreground nor triggers the splash check.
        if (!activity.getClass().getSimpleName().equals(OnePixelActivity.class.getSimpleName())){
            ++startedCount;
            LogWriter.logTaggedSimple("hq","mFinalCount = "+startedCount);
            if (AppConfig2.warmStartEnabled){
                String className = activity.getClass().getSimpleName();
                if (startedCount == 1){                                     // app returned to foreground: show the splash screen
                    // When the activity arriving first is SplashActivity itself or any other
                    // listed screen, the splash is skipped.
                    if (!className.equals(SplashActivity.class.getSimpleName())
                            && !className.equals(MyCaptureActivity2.class.getSimpleName())
                            && !className.equals(UserInfoActivity.class.getSimpleName())
                            && !className.equals(SetUserInfoActivity.class.getSimpleName())
                            && !className.equals(DialMarketCustomActivity.class.getSimpleName())
                            && !className.equals(DialMarketCustomAlbumActivity.class.getSimpleName())
                            && !className.equals(DialXkyCustomActivity.class.getSimpleName())
                            && !className.equals(AddFeedbackActivity.class.getSimpleName())
                            && !className.equals(QRCodeDetailActivity.class.getSimpleName())
                            && !className.equals(UCropActivity.class.getSimpleName())
                            && !className.equals(LoginActivity.class.getSimpleName())
                            && !className.equals(AuthActivity.class.getSimpleName())
                            && !className.equals(AssistActivity.class.getSimpleName())
                            && !className.equals(WXEntryActivity.class.getSimpleName())
                            && !className.equals(WXPayEntryActivity.class.getSimpleName())
                    ){
                        // The splash starts only if the help config is loaded and its warm-start
                        // value is exactly "Y"; a null config, a null value or any other string
                        // such as "N" skips it.
                        HelpConfig helpConfig = AppConfig2.helpConfig;
                        if (helpConfig!=null){
                            String adAppWarmStart = helpConfig.getAdAppWarmStart();
                            if (adAppWarmStart != null){
                                if ("Y".equals(adAppWarmStart)){
                                    // Launched with the application as context rather than with
                                    // the activity being started.
                                    SplashActivity.start(MyApp.this);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Uses the same exclusion as onActivityPaused, so resume and pause of OnePixelActivity
        // never unbalance resumedCount.
        if (!activity.getClass().getSimpleName().equals(OnePixelActivity.class.getSimpleName())){
            ++resumedCount;
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (!activity.getClass().getSimpleName().equals(OnePixelActivity.class.getSimpleName())){
            --resumedCount;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Example: when the only visible activity stops, the count drops from 1 to 0, and the next
        // start brings it back to 1, which runs the warm-start check again.
        if (!activity.getClass().getSimpleName().equals(OnePixelActivity.class.getSimpleName())) {
            --startedCount;
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Removal keeps ActivityStack from holding references to destroyed activities.
        ActivityStack.getInstance().removeActivity(activity);
    }


}
