/*
 * Shows the store web page inside an embedded AgentWeb view, with previous and next image buttons
 * that move through that page's history. initWidgets finds the two buttons and the rlWeb
 * container. initData then builds the AgentWeb into that container and loads the address taken
 * from AppConfig2.helpConfig. The WebViewClient enables or disables each button whenever a page
 * starts loading, so the buttons follow whether history exists in that direction.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import util.AppConfig2;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.cylalia.lib_core.base.BaseFragment;

import app.util.LogWriter;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

import app.base.Presenter;

public class StoreFragment extends BaseFragment {
    private static final String TAG = "StoreFragment";
    private ImageView ivPre;
    private ImageView ivNext;
    private RelativeLayout rlWeb;
    private AgentWeb agentWeb;
    private String url="";

    @Override
    protected Presenter createPresenter() {
        // No presenter is created; the fragment drives the web view directly.
        return null;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_store;
    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        ivPre = rootView.findViewById(ViewIds.iv_pre);
        ivNext = rootView.findViewById(ViewIds.iv_next);
        rlWeb = rootView.findViewById(ViewIds.rl_web);
        ivPre.setOnClickListener(this);
        ivNext.setOnClickListener(this);
    }
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        // If helpConfig has not been set, url becomes null, and null is what go() receives.
        url = AppConfig2.helpConfig != null ? AppConfig2.helpConfig.getStore() : null;
        // This needs rlWeb from initWidgets, because the web view is added to that container. The
        // client is attached before go(), so the first page load already updates the buttons.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(rlWeb, new RelativeLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件，铺满父布局
                .useDefaultIndicator()
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == ViewIds.iv_pre) {
           // agentWeb is assigned only in initData, so these clicks rely on data having been
           // initialised first.
           agentWeb.getWebCreator().getWebView().goBack();
        } else if (view.getId() ==ViewIds.iv_next) {
            agentWeb.getWebCreator().getWebView().goForward();
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The button states come from the view's own history each time a page starts. After
            // going back once, canGoForward turns true and the next button is enabled.
            LogWriter.logTaggedSimple(TAG, "url = " + url);
            if (view.canGoBack()) {
                ivPre.setEnabled(true);
            } else {
                ivPre.setEnabled(false);
            }
            if (view.canGoForward()) {
                ivNext.setEnabled(true);
            } else {
                ivNext.setEnabled(false);
            }
        }
    };



}
