package callback;

import http.HttpResponse;

/**
 * Result of an HttpClient request, called on the request's worker thread: status 200 goes to
 * onSuccess, any other status or a transport error to onFailure.
 */
public interface ResponseCallback {
    void onSuccess(HttpResponse response);

    void onFailure(HttpResponse response);
}
