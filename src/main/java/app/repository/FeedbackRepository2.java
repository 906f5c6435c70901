/*
 * Works with the feedback endpoints, using the token from the current AppSession rather than one
 * passed in. It lists past feedback records, uploads one image file as a multipart part, submits a
 * FeedBack object serialized by Gson, and loads the feedback items for a type. Every call returns
 * a Flowable composed with RxSchedulers.applySchedulers.
 */
package app.repository;

import android.content.Context;

import app.atk.ota.AppSession;
import app.contract.FeedbackApi2;
import app.util.RxSchedulers;

import com.google.gson.Gson;
import com.cylalia.lib_core.bean.help.FeedBackItem;
import com.cylalia.lib_core.bean.help.FeedbackRecord;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.FeedBack;

import io.reactivex.Flowable;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackRepository2 extends HealthRepository implements FeedbackApi2 {
    public FeedbackRepository2(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity<FeedbackRecord>> fetchFeedbackRecords() {
        // Requests page 1 with page size 1000; no further pages are requested here.
        return getApi2().queryFeedback(AppSession.getInstance().getToken(), 1, 1000)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<String>> uploadFeedbackImage(File file) {
        // The file is sent under the form field "file" with its own file name. The token goes to
        // uploadImage both as its own argument and inside the extra map.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppSession.getInstance().getToken());
        return getApi2().uploadImage(AppSession.getInstance().getToken(), map, part).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity> submitFeedback(FeedBack feedBack) {
        // By default Gson uses FeedBack's field names as JSON keys, so renaming a field changes
        // what the server receives.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                new Gson().toJson(feedBack));
        return getApi2().addFeedBack(AppSession.getInstance().getToken(), body)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<List<FeedBackItem>>> fetchFeedbackItems(int type) {
        return getApi2().queryFeedbackInfo(AppSession.getInstance().getToken(), type)
                .compose(RxSchedulers.applySchedulers());
    }
}
