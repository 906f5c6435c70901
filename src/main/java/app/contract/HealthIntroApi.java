/*
 * Model contract with two Flowable calls. A DiscoverItemRequest yields a list of
 * HealthIntroduceResponse, and an int yields one HealthIntroduceInfo.
 */
package app.contract;

import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.DiscoverItemRequest;
import com.cylalia.lib_core.http.bean.HealthIntroduceInfo;
import com.cylalia.lib_core.http.bean.HealthIntroduceResponse;

import io.reactivex.Flowable;

import java.util.List;

import app.base.Model;

public interface HealthIntroApi extends Model {
    Flowable<BaseEntity<List<HealthIntroduceResponse>>> fetchHealthIntroList(DiscoverItemRequest type);
    /**
     * The int is named type like the request above, but is primitive and cannot be null.
     */
    Flowable<BaseEntity<HealthIntroduceInfo>> fetchHealthIntroInfo(int type);
}
