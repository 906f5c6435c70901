/*
 * Sends feedback, uploads an attachment image and loads feedback items and records through the
 * FeedbackApi2 model, turning each result into a call on the FeedbackListView. Every request
 * follows the same path: the model's observable goes through RxSchedulers.applySchedulers, is
 * subscribed with a result and an error handler, and is registered with addDisposable so the base
 * presenter can dispose it. Result handlers check BaseEntity.isSuccess and route a failed response
 * to the same view call as a thrown error.
 */
package app.presenter;

import com.cylalia.lib_core.bean.help.FeedbackInfo;
import com.cylalia.lib_core.bean.help.FeedbackRecord;
import com.cylalia.lib_core.bean.help.FeedBackItem;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.FeedBack;

import app.contract.FeedbackApi2;
import app.contract.FeedbackListView;
import app.contract.FeedbackView;

import app.repository.FeedbackRepository2;

import app.util.RxSchedulers;

import java.io.File;
import java.util.List;

public class FeedbackPresenter2 extends MainPresenter<FeedbackApi2, FeedbackListView> implements FeedbackView {


    public FeedbackPresenter2(FeedbackListView iView) {
        super(iView);

    }

    @Override
    public void showFeedback(FeedBack feedBack) {
        addDisposable(model.submitFeedback(feedBack)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onSubmitResult, this::onSubmitError));

    }

    private void onSubmitError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onListRefresh();
        }

    }

    @Override
    public void showAttachment(File file) {
        addDisposable(model.uploadFeedbackImage(file)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onUploadResult, this::onUploadError));

    }

    private void onUploadError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onListEmpty();
        }

    }

    /**
     * A successful upload passes the image URL from the response data to showFeedbackTitle; a
     * failed response and an upload error both end in onListEmpty.
     */
    private void onUploadResult(BaseEntity<String> stringBaseEntity) throws Exception {
        if (stringBaseEntity.isSuccess()) {
            String imgUrl = stringBaseEntity.getData();
            view.showFeedbackTitle(imgUrl);
        } else {
            if (view != null) {
                view.onListEmpty();
            }
        }
    }

    @Override
    public void loadFeedbackItems(int pageNum) {
        // The page number is passed straight to the model; items arrive in onRecordsResult, and
        // any failure ends in onListRetry.
        addDisposable(model.fetchFeedbackItems(pageNum)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onRecordsResult, this::onRecordsError2));

    }

    @Override
    protected FeedbackApi2 createModel() {
        return new FeedbackRepository2(context);
    }

    @Override
    public void onFeedbackSent() {
        // Loads the feedback records without paging; the list inside the returned FeedbackRecord
        // goes to showFeedbackInfos.
        addDisposable(model.fetchFeedbackRecords()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onListResult, this::onListError2));

    }

    private void onListError2(Throwable throwable) throws Exception {
        throwable.getMessage();
        if (view != null) {
            view.onListLoaded();
        }

    }

    /**
     * A failed response, or a successful one with null data, ends in onListLoaded, the same call
     * the error handler makes, so the view sees one outcome for every kind of failure.
     */
    private void onListResult(BaseEntity<FeedbackRecord> stringFeedbackRecordBaseEntity) throws Exception {
        if (stringFeedbackRecordBaseEntity.isSuccess()) {
            FeedbackRecord msg = stringFeedbackRecordBaseEntity.getData();
            if (msg != null) {
                String msgString = msg.toString();
                if (view != null) {
                    List<FeedbackInfo> feedbackRecords = msg.getList();
                    view.showFeedbackInfos(feedbackRecords);
                }
            } else {
                if (view != null) {
                    view.onListLoaded();
                }
            }
        } else {
            if (view != null) {
                view.onListLoaded();
            }
        }
    }

    private void onRecordsError2(Throwable throwable) throws Exception {
        throwable.getMessage();
        if (view != null) {
            view.onListRetry();
        }

    }

    /**
     * The data list is passed as it is, so an empty or null list still goes to showFeedbackItems
     * rather than onListRetry.
     */
    private void onRecordsResult(BaseEntity<List<FeedBackItem>> listBaseEntity) throws Exception {
        if (listBaseEntity.isSuccess()) {
            List<FeedBackItem> feedbackRecords = listBaseEntity.getData();
            if (view != null) {
                view.showFeedbackItems(feedbackRecords);
            }
        } else {
            if (view != null) {
                view.onListRetry();
            }
        }
    }

    private void onSubmitResult(BaseEntity<FeedBack> feedBackBaseEntity) throws Exception {

        if (feedBackBaseEntity.isSuccess()) {
            if (view != null) {
                view.onListClosed();
            }
        } else {
            if (view != null) {
                view.onListRefresh();
            }
        }

    }
}
