/*
 * Fetches the game list for the connected watch and feeds it to the view. showProgress reads the
 * session token, stored firmware code and watch mode, passes its argument as the last request
 * parameter, and subscribes through addDisposable. A 402 reply posts "login_token_fail" on the
 * EventBus, and a successful non-null list goes to showGameInfo. An unsuccessful reply or a stream
 * error calls showGameLoading.
 */
package app.presenter;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;

import app.contract.GameApi;
import app.contract.ProgressView;
import app.contract.GameView;

import app.repository.GameRepository;

import java.util.List;

import app.base.BasePresenter;

import app.device.WatchBleManager;

import app.util.PrefsUtil;
import app.util.RxSchedulers;

import org.greenrobot.eventbus.EventBus;

public class GamePresenter extends BasePresenter<GameApi, GameView> implements ProgressView {

    public GamePresenter(GameView view) {
        super(view);
    }

    @Override
    public void showProgress(int progress) {
        String token = AppSession.getInstance().getToken();
        // The stored string, default "0", is parsed with Integer.parseInt before the call, so a
        // non-numeric value throws here and no request is made.
        String supportedTypes = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_CODE", "0");
        int watchMode = WatchBleManager.getInstance().getWatchMode();
        addDisposable(model.getGames(token, Integer.parseInt(supportedTypes), watchMode, progress).compose(RxSchedulers.applySchedulers()).subscribe(
                baseEntity -> handleGameList(baseEntity),
                throwable -> handleGameListError(throwable)
        ));
    }

    private void handleGameList(com.cylalia.lib_core.http.BaseEntity baseEntity) throws Exception {
        // token expired, ask for a new login
        if (baseEntity.getCode() == 402) {
            EventBus.getDefault().post(new EventMessage("login_token_fail"));
            return;
        }
        // A successful reply whose data is null reaches no view callback at all.
        if (baseEntity.isSuccess()) {
            List games = (List) baseEntity.getData();
            if (games != null) {
                if (view != null) {
                    view.showGameInfo(games);
                }
            }
        } else {
            if (view != null) {
                view.showGameLoading();
            }
        }
    }

    private void handleGameListError(Throwable throwable) throws Exception {
        view.showGameLoading();
    }

    @Override
    protected GameApi createModel() {
        return new GameRepository(context);
    }
}
