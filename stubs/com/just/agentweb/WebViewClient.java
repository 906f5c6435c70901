/*
 * Stand-in for the unserved AgentWeb library: the page-event client the app hands to AgentWeb.
 */
package com.just.agentweb;

/**
 * A WebViewClient for an AgentWeb page (the platform's, under the library's name).
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
