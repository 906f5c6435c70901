/*
 * Loads clock dial data from the remote API in two steps: first the list of dial groups for a
 * token, then the dials inside one chosen group. Each call returns a Flowable composed with the
 * shared RxSchedulers threading.
 */
package app.repository;

import android.content.Context;

import app.base.BaseModel;
import app.contract.ClockDialApi;
import app.util.RxSchedulers;

import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.ServerClockDialBean;
import com.cylalia.lib_core.http.bean.ServerClockDialGroupBean;

import io.reactivex.Flowable;

import java.util.List;

public class ClockDialRepository2 extends BaseModel implements ClockDialApi {

    public ClockDialRepository2(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity<List<ServerClockDialGroupBean>>> requestClockDialGroups(String token) {
        return getApi2().findClockDialGroup(token).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<List<ServerClockDialBean>>> requestClockDials(String token, Long groupId) {
        // The groupId comes from a group returned by requestClockDialGroups; the boxed Long is
        // passed on as given.
        return getApi2().findClockDialByGroupId(token, groupId).compose(RxSchedulers.applySchedulers());
    }
}
