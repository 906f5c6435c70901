/*
 * BaseView callbacks delivering a MySMGameInfo list and a loading signal.
 */
package app.contract;

import com.cylalia.lib_core.bean.game.MySMGameInfo;

import java.util.List;

import app.base.BaseView;

public interface GameView extends BaseView {
    void showGameInfo(List<MySMGameInfo> userId);
    void showGameLoading();
}
