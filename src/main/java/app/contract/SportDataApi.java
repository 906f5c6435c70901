/*
 * Adds four sport reads to HealthDataApi. Each emits a SportDetailData list through a Flowable and
 * takes one int, an int array, two Strings plus an int, or nothing.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.SportDetailData;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 运动数据查询接口
 */
public interface SportDataApi extends HealthDataApi {

    Flowable<List<SportDetailData>> fetchSportByPage(int type);

    Flowable<List<SportDetailData>> fetchTodaySport();

    Flowable<List<SportDetailData>> fetchSportByTypes(int[] types);

    Flowable<List<SportDetailData>> fetchSportInRangeByType(String start, String end, int type);
}
