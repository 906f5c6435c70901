/*
 * Stand-in for the unserved AgentWeb library: gives access to the WebView AgentWeb created.
 */
package com.just.agentweb;

import android.webkit.WebView;

/**
 * Holds the WebView of an AgentWeb.
 */
public class WebCreator {

    private final WebView webView;

    WebCreator(WebView webView) {
        this.webView = webView;
    }

    /**
     * AgentWeb's WebCreator is an interface with more methods; here only the WebView is given.
     */
    public WebView getWebView() {
        return webView;
    }
}
