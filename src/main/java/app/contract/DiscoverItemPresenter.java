/*
 * Presenter contract that requests a music list by request object, or one music entry by integer
 * id.
 */
package app.contract;

import com.cylalia.lib_core.http.bean.DiscoverItemRequest;

import app.base.Presenter;

public interface DiscoverItemPresenter extends Presenter {
    void getMusicList(DiscoverItemRequest discoverItemRequest);
    void getMusicInfo(int id);
}
