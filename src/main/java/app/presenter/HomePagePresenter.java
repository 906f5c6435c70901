/*
 * Pairs a MessageRepository model with a SleepMusicView; it declares only createModel and inherits
 * everything else from MainPresenter.
 */
package app.presenter;

import app.contract.EmptyViewFive;
import app.contract.EmptyViewSix;
import app.contract.SleepMusicView;
import app.repository.MessageRepository;

public class HomePagePresenter extends MainPresenter<EmptyViewFive, SleepMusicView> implements EmptyViewSix {

    public HomePagePresenter(SleepMusicView view) {
        super(view);
    }

    @Override
    protected EmptyViewFive createModel() {
        return new MessageRepository(context);
    }
}
