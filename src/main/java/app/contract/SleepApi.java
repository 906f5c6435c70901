/*
 * Adds one Flowable sleep call returning an untyped BaseEntity; its int argument is named
 * dateString.
 */
package app.contract;

import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

public interface SleepApi extends HealthDataApi {
     Flowable<BaseEntity> fetchSleepDetail(String date, String a, int dateString);
}
