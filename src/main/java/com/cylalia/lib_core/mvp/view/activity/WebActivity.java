package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.atk.ota.AppSession;
import app.atk.ota.SingletonNavigator;
import app.base.Presenter;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.http.bean.HelpConfig;

import util.AppConfig2;

/**
 * Shows a web page chosen by its "type" extra: the service agreement (0), the privacy policy (1),
 * the user manual (2), the health science page (6), the VIP terms (7) and the children's privacy
 * policy (8) come from the configured links or the app's own pages; a "url" extra (contact page,
 * playing links) is shown as given.
 */
public class WebActivity extends BaseActivity {

    private WebView webView;
    private int type;
    private String url;

    /**
     * Opens the page of the given type through SingletonNavigator.
     */
    public static void start(Context context, int type) {
        SingletonNavigator.getInstance().openWeb(context, type);
    }

    /**
     * Opens the given link through SingletonNavigator; the type picks the title.
     */
    public static void startWithUrl(Context context, int type, String url) {
        SingletonNavigator.getInstance().openWebWithUrl(context, type, url);
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_web_view;
    }

    @Override
    protected void handleIntent(Intent intent) {
        type = intent.getIntExtra("type", 0);
        url = intent.getStringExtra("url");
    }

    @Override
    protected void setupViews() {
        webView = findViewById(ViewIds.web_view);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        int title = titleOf(type);
        if (title != 0) {
            setTitle2(getString(title));
        }
        if (TextUtils.isEmpty(url)) {
            url = pageOf(type);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Pages opened by link name themselves.
                if (titleOf(type) == 0 && !TextUtils.isEmpty(pageTitle)) {
                    setTitle2(pageTitle);
                }
            }
        });
        webView.loadUrl(url);
    }

    private static int titleOf(int type) {
        switch (type) {
            case 0:
                return ResourceIds.service_agreement;
            case 1:
                return ResourceIds.privacy_policy;
            case 2:
                return ResourceIds.app_manual;
            case 4:
                return ResourceIds.string_contact_us;
            case 6:
                return ResourceIds.app_help_science;
            case 7:
                return ResourceIds.app_vip_privacy;
            case 8:
                return ResourceIds.app_child_privacy;
            default:
                return 0;
        }
    }

    /**
     * The manual and health science links come from the help config, else from the app config,
     * as the help dialog offers them; every other page is the app's own.
     */
    private String pageOf(int type) {
        HelpConfig helpConfig = AppConfig2.helpConfig;
        AppConfigData appConfig = AppSession.getInstance().getAppConfig();
        String link = null;
        if (type == 2) {
            link = helpConfig != null ? helpConfig.getUserManual() : appConfig != null ? appConfig.getUserManual() : null;
        } else if (type == 6) {
            link = helpConfig != null ? helpConfig.getHealthScience() : appConfig != null ? appConfig.getHealthScience() : null;
        }
        if (!TextUtils.isEmpty(link)) {
            return link;
        }
        switch (type) {
            case 0:
                return getString(ResourceIds.string_html_agreement_uri);
            case 1:
                return getString(ResourceIds.string_html_privacy_uri);
            case 2:
                return getString(ResourceIds.string_html_help_center_uri);
            case 6:
                return getString(ResourceIds.string_html_health_science_uri);
            case 7:
                return getString(ResourceIds.string_html_vip_uri);
            case 8:
                return getString(ResourceIds.app_child_privacy_url);
            default:
                return getString(ResourceIds.string_html_contact_us_uri);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
