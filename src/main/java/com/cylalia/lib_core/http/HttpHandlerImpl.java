/*
 * Pipeline hooks that pass each request through unchanged and read each response body as JSON.
 * When the body's code field equals 402, a login_token_fail event is posted on the default
 * EventBus.
 */
package com.cylalia.lib_core.http;

import app.atk.ota.EventMessage;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class HttpHandlerImpl implements HttpHandler {

    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
        return request;
    }

    @Override
    public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {
        try {
            JSONObject jsonObject = new JSONObject(httpResult);
            // optInt yields 0 when code is absent or not numeric. A body that is not a JSON object
            // throws, the trace is printed, and the response is still returned unchanged.
            int code = jsonObject.optInt("code");
            new StringBuilder().append("code = ").append(code);
            if (code == 402) {
                EventBus.getDefault().post(new EventMessage("login_token_fail"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
