/*
 * Extends Presenter and declares two load requests, one taking a request object and one taking an
 * id.
 */
package app.contract;

import com.cylalia.lib_core.http.bean.DiscoverItemRequest;

import app.base.Presenter;

public interface DiscoverItemView extends Presenter {
    void loadDiscoverItems(DiscoverItemRequest request);
    void loadHealthInfo(int itemId);
}
