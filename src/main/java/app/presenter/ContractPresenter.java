/*
 * Presenter whose only own behaviour is supplying an AccountRepository, built from the inherited
 * context, as the model behind the ReminderView it drives.
 */
package app.presenter;

import app.contract.EmptyView;
import app.contract.MarkerView;
import app.contract.ReminderView;

import app.repository.AccountRepository;

public class ContractPresenter extends MainPresenter<MarkerView, ReminderView> implements EmptyView {
    public ContractPresenter(ReminderView iView) {
        super(iView);
    }

    @Override
    protected MarkerView createModel() {
        return new AccountRepository(context);
    }
}
