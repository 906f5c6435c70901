package app.contract;

import com.cylalia.lib_core.http.bean.DiscoverItemRequest;

import app.base.Presenter;

/**
 * Same method set as DiscoverItemView.
 */
public interface DiscoverItemPresenter extends Presenter {
    void loadItem(DiscoverItemRequest discoverItemRequest);
    void loadItemDetail(int id);
}
