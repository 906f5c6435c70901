/*
 * Model contract for two action calls, each returning a Flowable that emits an untyped BaseEntity.
 */
package app.contract;

import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

import app.base.Model;

public interface ActionApi extends Model {
    /**
     * icon, timestamp and a are primitive longs, so callers cannot pass null for them.
     */
    Flowable<BaseEntity> uploadActionRecord(String variant, long icon, long timestamp, long a, String b, String c);
    Flowable<BaseEntity> fetchActionDetail(String variant, String title, String c);
}
