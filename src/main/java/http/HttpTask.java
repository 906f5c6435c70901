/*
 * Runs one HTTP request on its own thread and reports the result to a ResponseCallback. The
 * constructor prepares a GET or POST thread body, and start() launches it. The thread builds the
 * URL or body from params and calls HttpConnector. It then calls onSuccess only for status 200 and
 * onFailure for everything else, including the 0 left by an exception. Callbacks run on the worker
 * thread, not on the caller's thread.
 */
package http;

import android.text.TextUtils;

import app.util.LogWriter;
import callback.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

public class HttpTask {

    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";

    /**
     * Stays null when the method matches neither constant, in which case start() does nothing and
     * the callback is never called.
     */
    private Thread worker;

    /**
     * The POST branch passes a null body, so a POST body can come only from params.
     */
    HttpTask(String method, String url, Map<String, String> params, Map<String, String> headers, ResponseCallback callback) {
        switch (method) {
            case METHOD_GET:
                startGet(url, params, headers, callback);
                break;
            case METHOD_POST:
                startPost(url, params, null, headers, callback);
                break;
        }
    }

    private String buildUrl(String url, Map<String, String> params) {
        String target = url;
        if (params != null) {
            target += "?";
            for (String key : params.keySet()) {
                target += key + "=" + params.get(key) + "&";
            }
            target = target.substring(0, target.length() - 1);
        }
        LogWriter.logInfo("url: " + target);
        return target;
    }

    /**
     * Builds key=value pairs joined by "&", with each side URL-encoded as UTF-8, so "a b" becomes
     * "a+b" and {x=1, y=2} becomes "x=1&y=2". It returns null if UTF-8 is unsupported.
     */
    private String encodeForm(Map<String, String> params) {
        StringBuilder result = new StringBuilder();
        boolean isFirst = true;
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    result.append("&");
                }

                result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return result.toString();
    }

    /**
     * params take precedence over body; when neither is present, null means HttpConnector writes
     * no body.
     */
    private String buildBody(Map<String, String> params, String body) {
        if (params != null) {
            return encodeForm(params);
        } else if (!TextUtils.isEmpty(body)) {
            return body;
        } else {
            return null;
        }
    }

    private void startPost(final String url, final Map<String, String> params, final String body, final Map<String, String> headers, final ResponseCallback callback) {
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = new HttpConnector().post(url, buildBody(params, body), contentType(params, body), headers);
                // Only exactly 200 counts as success, so a 201 or 204 goes to onFailure.
                if (response.statusCode == HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(response);
                }
            }
        });
    }

    private void startGet(final String url, final Map<String, String> params, final Map<String, String> headers, final ResponseCallback callback) {
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = new HttpConnector().get(buildUrl(url, params), headers);
                if (response.statusCode == HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(response);
                }
            }
        });
    }

    /**
     * The JSON content type applies only to a raw body; form-encoded params get no Content-Type
     * from here.
     */
    private String contentType(Map<String, String> params, String body) {
        if (params != null) {
            return null;
        } else if (!TextUtils.isEmpty(body)) {
            return "application/json;charset=utf-8";
        } else {
            return null;
        }
    }

    /**
     * Call this once after construction, because a second Thread.start throws
     * IllegalThreadStateException.
     */
    void start() {
        if (worker != null) {
            worker.start();
        }
    }

}
