/*
 * Adds to HealthDataApi one upload of a sport detail record, emitting a Boolean.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.SportDetailData;

import io.reactivex.Flowable;

/**
 * 上传运动详情
 */

public interface SportDetailApi extends HealthDataApi {

	Flowable<Boolean> requestSportDetailUpload(SportDetailData data);

}
