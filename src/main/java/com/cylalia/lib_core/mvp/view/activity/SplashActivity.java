/*
 * Launch screen that waits two seconds and then opens the privacy-policy page, the login page or
 * the main page, chosen from values saved in preferences. initData2 makes the choice once and
 * posts the navigation through delayHandler; each open method starts the next screen and finishes
 * this one. Back presses are ignored, and onDestroy removes any pending post so that no navigation
 * runs after the screen is gone.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.Presenter;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import app.util.PrefsUtil;

import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.commonsdk.UMConfigure;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.http.bean.HelpConfig;
import com.cylalia.lib_core.http.bean.ServerUserInfo;
import com.cylalia.lib_core.http.bean.VipResult;

public class SplashActivity extends BaseActivity {

    private ImageView splashImage;
    private RelativeLayout adLayout;
    private RelativeLayout joinVipLayout;
    private TextView timerText;
    private RelativeLayout containerLayout;
    /**
     * Holds the single delayed navigation; it is cleared in onDestroy.
     */
    private Handler delayHandler = new Handler();

    /**
     * All three routes wait the same 2000 ms before navigating.
     */
    private void goToLogin() {
        delayHandler.postDelayed(() -> {this.openLogin();}, 2000);
    }

    private void goToMain() {
        delayHandler.postDelayed(() -> {this.openMain();}, 2000);
    }

    private void goToPrivacyPolicy() {
        delayHandler.postDelayed(() -> {this.openPrivacyPolicy();}, 2000);
    }

    /**
     * Finishing here keeps the splash screen out of the back stack.
     */
    private void openLogin() {
        LoginActivity.start(this.context);
        finish();
    }

    private void openMain() {
        MainActivity.start(context);
        finish();
    }

    private void openPrivacyPolicy() {
        PrivacyPolicyActivity.show2(context);
        finish();
    }

    @Override
    public void onBackPressed() {

    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SplashActivity.class);
        // NEW_TASK lets this be called from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_splash;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The policy flag defaults to false, so the first launch goes to the privacy policy.
        boolean privacy = (boolean) PrefsUtil.getPref(this.context, "init_privacy_policy", false);
        String userInfo = (String) PrefsUtil.getPref(this.context, PrefsUtil.USER_INFO_KEY, "");
        String vipTotal = (String) PrefsUtil.getPref(this.context, "vip_total", "");
        String helpConfig = (String) PrefsUtil.getPref(this.context, "help_config", "");
        // Checks run in order: policy accepted, then saved user JSON present, then a parsed user
        // whose login type has a non-empty matching id. A failure at any step goes to login.
        if (privacy) {
            if (TextUtils.isEmpty(userInfo)) {
                goToLogin();
            } else {
                // The UMConfigure SDK is initialised only for users with saved info, after the
                // policy has been accepted.
                UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY",
                        "", UMConfigure.DEVICE_TYPE_PHONE,
                        "");
                // Gson maps the stored JSON; a null result sends the user to login.
                ServerUserInfo serverUserInfo = new Gson().fromJson(userInfo, ServerUserInfo.class);

                if (null != serverUserInfo) {
                    // There is no branch for type 5, so a saved type 5 falls through to login like
                    // any unknown type.
                    int loginType = serverUserInfo.getLoginType();

                    VipResult vipResult = new Gson().fromJson(vipTotal, VipResult.class);
                    HelpConfig helpConfigBean = new Gson().fromJson(helpConfig, HelpConfig.class);
                    // Each login type needs its own identifier to be non-empty. Types 8, 9 and 10
                    // all check the phone, and 0 and 11 the email. Any other type routes to
                    // login.
                    if (loginType == 0) {
                        if (!TextUtils.isEmpty(serverUserInfo.getEmail())) {
                            goToMain();
                        } else {
                            goToLogin();
                        }
                    } else if (loginType == 2) {
                        if (!TextUtils.isEmpty(serverUserInfo.getQqOpenid())) {
                            goToMain();
                        } else {
                            goToLogin();
                        }
                    } else if (loginType == 1) {
                        if (!TextUtils.isEmpty(serverUserInfo.getWxOpenid())) {
                            goToMain();
                        } else {
                            goToLogin();
                        }
                    } else if (loginType == 3) {
                        if (!TextUtils.isEmpty(serverUserInfo.getFacebookId())) {
                            goToMain();
                        } else {
                            goToLogin();
                        }
                    } else if (loginType == 4) {
                        if (!TextUtils.isEmpty(serverUserInfo.getTwitterId())) {
                            goToMain();
                        } else {
                            goToLogin();
                        }
                    } else if (loginType == 6) {
                        if (!TextUtils.isEmpty(serverUserInfo.getDeviceUniqueId())) {
                            goToMain();
                        } else {
                            goToLogin();
                        }
                    } else if (loginType == 7) {
                        if (!TextUtils.isEmpty(serverUserInfo.getGoogleId())) {
                            goToMain();
                        } else {
                            goToLogin();
                        }
                    } else if (loginType == 8) {
                        if (!TextUtils.isEmpty(serverUserInfo.getPhone())) {
                            goToMain();
                        } else {
                            goToLogin();
                        }
                    } else if (loginType == 9) {
                        if (!TextUtils.isEmpty(serverUserInfo.getPhone())) {
                            goToMain();
                        } else {
                            goToLogin();
                        }
                    } else if (loginType == 10) {
                        if (!TextUtils.isEmpty(serverUserInfo.getPhone())) {
                            goToMain();
                        } else {
                            goToLogin();
                        }
                    } else if (loginType == 11) {
                        if (!TextUtils.isEmpty(serverUserInfo.getEmail())) {
                            goToMain();
                        } else {
                            goToLogin();
                        }
                    } else {
                        goToLogin();
                    }
                } else {
                    goToLogin();
                }
            }
        } else {
            goToPrivacyPolicy();

        }
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Hides both the status bar and the navigation bar for a full-screen splash.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
    }

    @Override
    protected void setupViews() {
        splashImage = (ImageView) findViewById(ViewIds.iv_splash);
        adLayout = (RelativeLayout) findViewById(ViewIds.rl_ad_opt);
        joinVipLayout = (RelativeLayout) findViewById(ViewIds.rl_join_vip);
        timerText = (TextView) findViewById(ViewIds.tv_timer);
        containerLayout = (RelativeLayout) findViewById(ViewIds.cl_container);

        joinVipLayout.setOnClickListener(this);
        timerText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so a screen destroyed during the two-second
        // wait starts nothing.
        delayHandler.removeCallbacksAndMessages(null);
    }
}
