/*
 * Shows the web page named by the intent's "url" extra in an AgentWeb view placed inside the
 * rl_web container. A custom WebViewClient watches each page load as it starts. When the address
 * matches a fixed authorization callback that contains a code, it cuts out the code value, posts
 * it on the default EventBus and closes the screen.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import app.atk.ota.EventMessage;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.cylalia.lib_core.base.BaseActivity;

import app.base.Presenter;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.LogWriter;

import org.greenrobot.eventbus.EventBus;

public class BrowserActivity extends BaseActivity {


    private static final String TAG = "BrowserActivity";

    /**
     * Replaced by the "url" extra; getStringExtra returns null if that extra is missing.
     */
    private String url = "";

    private AgentWeb agentWeb;
    private RelativeLayout webContainer;

    private void readUrlArgument() {
        Intent intent = getIntent();
        if(null != intent ){
            url = intent.getStringExtra("url");
        }
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_browser;
    }


    @Override
    protected void initData2(Bundle savedInstanceState) {
        readUrlArgument();
        // Layout params of -1 and -1 are MATCH_PARENT in both directions. The webViewClient field
        // is set up at construction, so it is not null when handed over here.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(url);

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * Activity.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context,BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

    }

    @Override
    protected void setupViews() {
        webContainer = findViewById(ViewIds.rl_web);
    }

    /**
     * onPageStarted checks each address as navigation begins, so the callback is caught before its
     * page loads.
     */
    private WebViewClient webViewClient = new com.just.agentweb.WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogWriter.logTaggedSimple(TAG,"url = " +url);
            // Alexa 授权回调：取出 code 参数并通过事件发出，然后关闭页面
            if( url != null && url.startsWith("https://px1.tuyaus.com/alexa/lwa/callback/afi.do?")
                    && url.contains("code")){
                // The code is taken as everything between "code=" and the next "&", or the end of
                // the URL; for example, "...code=abc&scope=x" gives "abc".
                int codeStart = url.indexOf("code=") + 5;
                int codeEnd = url.indexOf('&', codeStart);
                // With no later '&', the code runs to the end of the URL.
                if (codeEnd < 0) {
                    codeEnd = url.length();
                }
                String subCode = url.substring(codeStart, codeEnd);
                // Subscribers elsewhere receive the code under this event tag; the screen then
                // closes because its job is done.
                EventBus.getDefault().post(new EventMessage("alexa_auth_code",subCode));
                finish();
            }
        }
    };
}
