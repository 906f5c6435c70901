/*
 * Binds EmptyApiTwo and EmptyViewFour to MainPresenter and supplies a PlainRepository built from
 * context as the model; it adds no requests.
 */
package app.presenter;

import app.contract.EmptyApiTwo;
import app.contract.EmptyViewThree;
import app.contract.EmptyViewFour;

import app.repository.PlainRepository;

public class GenericPresenter extends MainPresenter<EmptyApiTwo, EmptyViewFour> implements EmptyViewThree {

    public GenericPresenter(EmptyViewFour view) {
        super(view);
    }

    @Override
    protected EmptyApiTwo createModel() {
        return new PlainRepository(context);
    }
}
