/*
 * Wraps each OkHttp call: the handler may replace the request first, then the answer body is
 * copied as text for logging and for the handler's verdict on the response.
 */
package com.cylalia.lib_core.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The last application interceptor of ApiRetrofit's client: it hands each request and the text of
 * each answer to HttpHandlerImpl (which signs the user out on code 402) and, at Level.ALL, logs
 * both. The answer body is peeked, so the converter still reads it in full.
 */
public class RequestInterceptor implements Interceptor {

    private static final String TAG = "RequestInterceptor";

    public enum Level {
        NONE,
        ALL
    }

    private final Level level;
    private final HttpHandler handler = new HttpHandlerImpl();

    public RequestInterceptor(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request the handler returns, not the original, is the one that gets logged and sent.
        Request request = handler.onHttpRequestBefore(chain, chain.request());
        if (level == Level.ALL) {
            Log.d(TAG, request.method() + " " + request.url() + "\n" + request.headers());
        }
        Response response = chain.proceed(request);
        // peekBody copies up to Long.MAX_VALUE bytes without consuming the stream, so the
        // converter downstream can still read the body; an answer with no body yields an empty
        // string.
        String body = response.body() != null ? response.peekBody(Long.MAX_VALUE).string() : "";
        if (level == Level.ALL) {
            Log.d(TAG, response.code() + " " + request.url() + "\n" + body);
        }
        return handler.onHttpResultResponse(body, chain, response);
    }
}
