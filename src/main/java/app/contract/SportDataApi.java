package app.contract;

import com.cylalia.lib_core.bean.dao.SportDetailData;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 运动数据查询接口
 */
public interface SportDataApi extends HealthDataApi {

    Flowable<List<SportDetailData>> loadSportByType(int type);

    Flowable<List<SportDetailData>> loadAllSport();

    /**
     * types is an array, so one call can filter by several sport types.
     */
    Flowable<List<SportDetailData>> loadSportByTypes(int[] types);

    Flowable<List<SportDetailData>> loadSportInRangeByType(String start, String end, int type);
}
