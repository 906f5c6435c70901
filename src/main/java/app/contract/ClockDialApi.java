/*
 * Model contract for dial data: list dial groups for an app name, then list dials filtered by
 * keyword and a category id, both wrapped in BaseEntity.
 */
package app.contract;

import app.base.Model;

import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.ServerClockDialBean;
import com.cylalia.lib_core.http.bean.ServerClockDialGroupBean;

import io.reactivex.Flowable;

import java.util.List;

/**
 * ClockDialApi 表盘需求统一入口（仅供模型使用）
 */
public interface ClockDialApi extends Model {

	Flowable<BaseEntity<List<ServerClockDialGroupBean>>> requestClockDialGroups(String appName);

	Flowable<BaseEntity<List<ServerClockDialBean>>> requestClockDials(String keyword, Long categoryId);
}
