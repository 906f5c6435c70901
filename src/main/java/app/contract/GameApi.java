/*
 * Model contract returning a paged game list by type, count, paging index and delay, wrapped in
 * BaseEntity.
 */
package app.contract;

import app.base.Model;

import com.cylalia.lib_core.bean.game.MySMGameInfo;
import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface GameApi extends Model {

	Flowable<BaseEntity<List<MySMGameInfo>>> getGames(String type, int count, int paging, int delay);

}
