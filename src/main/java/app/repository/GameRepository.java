/*
 * Fetches a page of game entries for a token, gid and type from the remote API. It returns them as
 * a Flowable composed with the shared RxSchedulers threading.
 */
package app.repository;

import android.content.Context;

import app.base.BaseModel;
import app.contract.GameApi;
import app.util.RxSchedulers;

import com.cylalia.lib_core.bean.game.MySMGameInfo;
import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class GameRepository extends BaseModel implements GameApi {
    public GameRepository(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity<List<MySMGameInfo>>> getGames(String token, int gid, int type, int page) {
        return getApi2().getGames(token, gid, type, page).compose(RxSchedulers.applySchedulers());
    }
}
