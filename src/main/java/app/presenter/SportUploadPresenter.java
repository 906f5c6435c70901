/*
 * Uploads a sport record through the model, then decides whether to run the inherited
 * uploadSportData. The upload result value and any error are ignored. The follow-up upload happens
 * only when the device has a network connection and the record still reports getUpload() as false.
 */
package app.presenter;

import com.cylalia.lib_core.bean.dao.SportDetailData;

import app.contract.CourseListView;
import app.contract.SportDetailApi;
import app.contract.SportDetailEditView;

import app.repository.SportDetailRepository;

import app.util.ConnectivityUtils;
import app.util.RxSchedulers;

import io.reactivex.disposables.Disposable;

public class SportUploadPresenter extends MainPresenter<SportDetailApi, CourseListView> implements SportDetailEditView {

    public SportUploadPresenter(CourseListView view) {
        super(view);
    }

    @Override
    protected SportDetailApi createModel() {
        return new SportDetailRepository(context);
    }

    @Override
    public void showSportDetailEdit(final SportDetailData sportDetail) {
        Disposable disposable = model.requestSportDetailUpload(sportDetail)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(aBoolean -> handleUploadResult(sportDetail, aBoolean), SportUploadPresenter::handleUploadError);
        addDisposable(disposable);
    }

    private void handleUploadResult(SportDetailData sportDetail, Boolean aBoolean) throws Exception {
        // Without a network connection, nothing further is done for this record.
        if (!ConnectivityUtils.isNetworkConnected(context))
            return;
        // The emitted Boolean is not consulted, and the decision rests only on the record's own
        // upload flag.
        if (!sportDetail.getUpload()) {
            uploadSportData();
        }
    }

    private static void handleUploadError(Throwable throwable) throws Exception {

    }
}
