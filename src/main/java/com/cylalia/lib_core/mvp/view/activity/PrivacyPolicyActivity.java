/*
 * Displays the privacy consent text with three tappable phrases and lets the user accept or
 * decline. initData2 formats the content with the app name and the three phrases, then colours and
 * links the first occurrence of each. Each link opens WebActivity with its own page code.
 * Accepting initialises UMConfigure, stores the consent flag and routes to login or the main
 * screen depending on the stored credentials. Declining finishes the current activity through
 * ActivityStack.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.atk.ota.SingletonNavigator;

import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.commonsdk.UMConfigure;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.http.bean.ServerUserInfo;

import util.AppConfig2;
import app.util.PrefsUtil;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.base.ActivityStack;
import app.base.Presenter;

public class PrivacyPolicyActivity extends BaseActivity {

    private TextView contentView;

    /**
     * Delegates to SingletonNavigator instead of building an intent here.
     */
    public static void show2(Context context){
        SingletonNavigator.getInstance().openPrivacyPolicy(context);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_privacy_policy;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        String serviceAgreement = getString(ResourceIds.privacy_policy_service_agreement);
        String cilckDesc = getString(ResourceIds.privacy_policy_click_desc);
        String appChildPrivacy = getString(ResourceIds.app_child_privacy);
        // The format fills in the app name and the three phrases. The offsets below are searched
        // in this formatted result.
        String content = getString(ResourceIds.privacy_policy_content2, getString(ResourceIds.app_name) ,cilckDesc, serviceAgreement,appChildPrivacy);

        SpannableString spanStr = new SpannableString(content);
        // Each span ends at the phrase's first occurrence plus its length; a phrase found at 20
        // with length 6 spans 20 to 26. If a phrase is absent, indexOf gives -1 and setSpan
        // throws.
        int serviceAgreementTailIndex = content.indexOf(serviceAgreement) + serviceAgreement.length();
        int clickDescTailIndex = content.indexOf(cilckDesc) + cilckDesc.length();
        int appChildTailIndex = content.indexOf(appChildPrivacy) + appChildPrivacy.length();
        // One try covers all six setSpan calls. If one throws, the spans already set stay, the
        // rest are skipped, and the text is still shown below.
        try {

            // Each phrase gets a click span that opens WebActivity with its own code (0, 1 or 8),
            // plus a colour span over the same range.
            spanStr.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            WebActivity.start(context, 0);
                        }
                    }, content.indexOf(serviceAgreement), serviceAgreementTailIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //设置样式
            spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, ColorRes.color_ED3131)),
                    content.indexOf(serviceAgreement), serviceAgreementTailIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanStr.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            WebActivity.start(context, 1);
                        }
                    }, content.indexOf(cilckDesc), clickDescTailIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //设置样式
            spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, ColorRes.color_ED3131)),
                    content.indexOf(cilckDesc), clickDescTailIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            WebActivity.start(context, 8);
                        }
                    }, content.indexOf(appChildPrivacy), appChildTailIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //设置样式
            spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, ColorRes.color_ED3131)),
                    content.indexOf(appChildPrivacy), appChildTailIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentView.setText(spanStr);
        // LinkMovementMethod makes the ClickableSpans respond to taps; without it the phrases
        // would only be coloured.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    public boolean isToolbarVisible() {
        // The toolbar is hidden, so the consent screen shows no title bar.
        return false;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Hides the system bars after the base immersion setup has run.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
    }

    @Override
    protected void setupViews() {
        contentView = findViewById(ViewIds.privacy_policy_content);
        findViewById(ViewIds.privacy_policy_cancel).setOnClickListener(this);
        findViewById(ViewIds.privacy_policy_sure).setOnClickListener(this);
    }

    @Override
    public void onClickView(View v) {
        super.onClickView(v);
        int id = v.getId();
        if(id == ViewIds.privacy_policy_sure){
            // The UMConfigure SDK is initialised only after the user accepts, before the consent
            // flag is stored.
            UMConfigure.init(getApplicationContext(), AppConfig2.UMENG_APP_KEY, "", UMConfigure.DEVICE_TYPE_PHONE, "");
            // Consent is persisted under "init_privacy_policy".
            PrefsUtil.putPref(context, "init_privacy_policy", true);
            String userInfo = (String) PrefsUtil.getPref(context, PrefsUtil.USER_INFO_KEY, "");
            // An empty stored user-info JSON means nobody is logged in.
            boolean notLogin = TextUtils.isEmpty(userInfo);
            if(notLogin){
                LoginActivity.start(context);
            }else{
                ServerUserInfo userInfo1 = new Gson().fromJson(userInfo, ServerUserInfo.class);
                // Stored info counts as a usable login only if it parses and has a non-empty email
                // and password; otherwise the user is sent to login.
                if(userInfo1 != null && !TextUtils.isEmpty(userInfo1.getEmail()) && !TextUtils.isEmpty(userInfo1.getPassword())){
                    MainActivity.start(context);
                }else{
                    LoginActivity.start(context);
                }
            }
            // Finishes after starting the next screen, so going back does not return to the
            // consent page.
            finish();
        }else if(id == ViewIds.privacy_policy_cancel){
            // Declining closes the page through ActivityStack; the consent flag is not stored and
            // the SDK is not initialised.
            ActivityStack.getInstance().finishCurrentActivity();
        }
    }
}
