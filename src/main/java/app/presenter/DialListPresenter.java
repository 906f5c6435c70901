/*
 * Connects a full health view to a ReminderRepository model through MainPresenter and adds no
 * behaviour of its own beyond choosing that model in createModel.
 */
package app.presenter;

import app.contract.FullHealthView;
import app.contract.RecordView;
import app.contract.SportView;

import app.repository.ReminderRepository;

public class DialListPresenter extends MainPresenter<RecordView, FullHealthView> implements SportView {
    public DialListPresenter(FullHealthView fullHealthView) {
        super(fullHealthView);
    }

    @Override
    protected RecordView createModel() {
        return new ReminderRepository(this.context);
    }
}
