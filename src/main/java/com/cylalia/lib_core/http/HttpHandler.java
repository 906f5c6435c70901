/*
 * Hook contract used by RequestInterceptor: one call may replace or pass on the outgoing request,
 * the other sees the answer text and picks which Response continues.
 */
package com.cylalia.lib_core.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sees every request before it goes out and every answer body when it comes back (see
 * RequestInterceptor); each method returns what goes on down the chain.
 */
public interface HttpHandler {

    Request onHttpRequestBefore(Interceptor.Chain chain, Request request);

    Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response);
}
