/*
 * Displays the HTML content of a HealthIntroduceInfo, passed as the "data" parcelable, inside a
 * WebView. initData2 reads the object, configures the WebView, wraps the content in a page
 * skeleton with buildHtml and loads it. Once loading finishes, ImageClickWebViewClient turns on
 * JavaScript and runs a script over the page's images.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.http.bean.HealthIntroduceInfo;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

import app.base.Presenter;

/**
 * 富文本
 */

public class RichTextActivity extends BaseActivity {

  @Override protected Presenter createPresenter2() {
    return null;
  }

  @Override protected int getLayoutId() {
    return LayoutIds.activity_rich_text;
  }

  @Override protected void initData2(Bundle savedInstanceState) {
    loadInfoFromIntent();

    // With no info in the extras nothing is loaded, and the WebView stays blank.
    if (introduceInfo != null) {
      String content = introduceInfo.getContent();

      WebSettings webSettings = webView.getSettings();
      webSettings.setUseWideViewPort(true);            //设定支持viewport
      webSettings.setDomStorageEnabled(true);          //开启DOM存储
      webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //无缓存
      webSettings.setLoadWithOverviewMode(true);          //自适应屏幕
      webSettings.setBuiltInZoomControls(false); // 关闭内置缩放
      webSettings.setDefaultTextEncodingName("UTF-8");
      webSettings.setBlockNetworkImage(false);
      webSettings.setDisplayZoomControls(false); // 去缩放按钮

      String html = buildHtml(content);
      // A null base URL loads the string directly; UTF-8 is given both here and as the default
      // text encoding.
      webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
      webView.setWebViewClient(new ImageClickWebViewClient());
    }
  }

  private HealthIntroduceInfo introduceInfo;

  private void loadInfoFromIntent() {
    Intent intent = getIntent();
    if (intent != null) {
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        introduceInfo = (HealthIntroduceInfo) bundle.getParcelable("data");
      }
    }
  }

  /**
   * The viewport meta fixes the page to the device width with user zoom off, and the img rule caps
   * images at the screen width while keeping their aspect ratio. The text is inserted as markup,
   * not escaped.
   */
  private String buildHtml(String text) {
    text = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>" + text + "</body></html>";
    return text;
  }

  public class ImageClickWebViewClient extends WebViewClient {
    /**
     * Builds a javascript: URL whose script loops over every img element and assigns each one a
     * function passing this.src to window.imagelistener.openImage. loadUrl then runs that script
     * in the current page.
     */
    private void injectImageClickScript(WebView webView) {
      String js = (
          "javascript:(function(){" + "var objs = document.getElementsByTagName(\"img\"); "
              + "for(var i=0;i<objs.length;i++) " + "{ " + "objs[i].\u03bfnclick=function()  " + "{   " + "window.imagelistener.openImage(this.src);  "
              + "} " + "}" + "})()");
      webView.loadUrl(js);
    }

    /**
     * The script must run after the page finishes so the img elements exist. JavaScript is
     * switched on first, because the settings in initData2 leave it at the WebView default.
     */
    @Override public void onPageFinished(WebView view, String url) {
      view.getSettings().setJavaScriptEnabled(true);
      super.onPageFinished(view, url);
      injectImageClickScript(view);
    }

    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
      view.getSettings().setJavaScriptEnabled(true);
      super.onPageStarted(view, url, favicon);
    }
  }

  private WebView webView;

  @Override protected void setupViews() {
    webView = (WebView) findViewById(ViewIds.wv_rich);
  }

  public static void startRichText(Context context, HealthIntroduceInfo info) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putParcelable("data", info);
    intent.putExtras(bundle);
    intent.setClass(context, RichTextActivity.class);
    context.startActivity(intent);
  }
}
