package callback;

import app.health.model.RouteResult;

/**
 * One page of the watch-face store, or why it could not be had.
 */
public interface StoreInfoListener {
    void onInfo(RouteResult result);
    void onError(String error);
}
