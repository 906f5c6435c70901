/*
 * Subclasses the JDK's internal http handler, so the JVM's http URLs open connections that differ
 * from the JDK's only in when they stream.
 */
package com.talneno.smart;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/**
 * Gives the host (the JVM under Robolectric) Android's HttpURLConnection behaviour where the two
 * differ for the app: Android takes a chunked (or fixed-length) streaming request on a request
 * without a body, such as the app's GET downloads, and just downloads; the JDK's connection then
 * insists on writing a body and throws a ProtocolException. Installed once for the JVM, the http
 * connections here stream only a request that has a body (doOutput) and are the JDK's in all else.
 */
public final class AndroidHttp extends sun.net.www.protocol.http.Handler {

    /**
     * Instances come only from the factory set in install.
     */
    private AndroidHttp() {
    }

    /** Installs the http handler for the JVM, once (the test classes may be loaded more than once). */
    public static synchronized void install() {
        // The marker is a system property, which stays for the JVM, while a static flag would be
        // new in a class loaded again. URL.setURLStreamHandlerFactory may be set only once per JVM
        // and throws an Error on a second call.
        if (System.getProperty(AndroidHttp.class.getName()) == null) {
            // Null for every other protocol leaves it to the JDK's own handler.
            URL.setURLStreamHandlerFactory(protocol -> "http".equals(protocol) ? new AndroidHttp() : null);
            System.setProperty(AndroidHttp.class.getName(), "installed");
        }
    }

    @Override
    protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
        return new sun.net.www.protocol.http.HttpURLConnection(url, proxy, this) {
            @Override
            public boolean streaming() {
                // A connection without doOutput reports no streaming, so a body-less GET is sent
                // as a plain request even when a streaming mode was set.
                return getDoOutput() && super.streaming();
            }
        };
    }
}
