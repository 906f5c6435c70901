/*
 * Static entry points for GET requests. Every overload ends in request, which builds an HttpTask
 * and starts its worker thread. Each call therefore returns at once, and the result arrives later
 * through the callback.
 */
package http;

import callback.ResponseCallback;

import java.util.Map;

public class HttpClient {

    public static void get(String url, ResponseCallback callback) {
        getWithQuery(url, null, callback);
    }

    public static void getWithQuery(String url, Map<String, String> params, ResponseCallback callback) {
        getWithQueryAndHeaders(url, params, null, callback);
    }

    public static void getWithQueryAndHeaders(String url, Map<String, String> params, Map<String, String> headers, ResponseCallback callback) {
        request(url, params, headers, callback);
    }

    public static void getWithParams(String url, Map<String, String> params, ResponseCallback callback) {
        request(url, params, null, callback);
    }

    /**
     * The method is always GET here, and HttpTask's constructor picks the thread body from that
     * method string.
     */
    public static void request(String url, Map<String, String> params, Map<String, String> headers, ResponseCallback callback) {
        new HttpTask(HttpTask.METHOD_GET, url, params, headers, callback).start();
    }

}
