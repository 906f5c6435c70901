/*
 * Stand-in for the unserved AgentWeb library: puts an android.webkit.WebView (JavaScript on,
 * DOM storage on) into a parent view, with an optional load-progress bar along its top, and
 * loads a URL in it.
 */
package com.just.agentweb;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/**
 * A web page shown in a WebView that AgentWeb adds to the app's container.
 */
public class AgentWeb {

    private final WebCreator webCreator;

    private AgentWeb(WebView webView) {
        webCreator = new WebCreator(webView);
    }

    /** Starts building a web page inside an activity. */
    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /** Starts building a web page inside a fragment (its activity gives the context). */
    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.requireActivity());
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    /**
     * Collects the parent, the progress bar choice and the client, then creates the page.
     */
    public static class AgentBuilder {

        private final Context context;
        private ViewGroup parent;
        private ViewGroup.LayoutParams params;
        private boolean indicator;
        private android.webkit.WebViewClient client;
        private WebView webView;

        AgentBuilder(Context context) {
            this.context = context;
        }

        /** The view group the page is added to, with its layout params. */
        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        /** Shows a thin bar on top of the page while it loads. */
        public AgentBuilder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        public AgentBuilder setWebViewClient(android.webkit.WebViewClient client) {
            this.client = client;
            return this;
        }

        /** Creates the WebView (and the progress bar) in the parent. */
        public AgentBuilder createAgentWeb() {
            FrameLayout frame = new FrameLayout(context);
            webView = new WebView(context);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(client != null ? client : new android.webkit.WebViewClient());
            frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
            if (indicator) {
                ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                bar.setMax(100);
                frame.addView(bar, new FrameLayout.LayoutParams(-1,
                        (int) (3 * context.getResources().getDisplayMetrics().density), Gravity.TOP));
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int progress) {
                        bar.setProgress(progress);
                        bar.setVisibility(progress >= 100 ? ProgressBar.GONE : ProgressBar.VISIBLE);
                    }
                });
            }
            parent.addView(frame, params);
            return this;
        }

        /** The page is ready to load. */
        public AgentBuilder ready() {
            return this;
        }

        /** Loads {@code url} and returns the page. */
        public AgentWeb go(String url) {
            webView.loadUrl(url);
            return new AgentWeb(webView);
        }
    }
}
