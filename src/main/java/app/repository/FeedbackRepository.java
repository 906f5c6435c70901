/*
 * Uploads feedback pictures one at a time and submits the feedback request, both with a token from
 * the caller. Nothing here chains the two calls, so a caller that puts the returned picture URLs
 * into the request must wait for the uploads to finish first.
 */
package app.repository;

import android.content.Context;

import app.base.BaseModel;
import app.contract.FeedbackApi;
import app.util.RxSchedulers;

import com.google.gson.Gson;
import com.cylalia.lib_core.bean.amz.AmazonFeedbackReq;
import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Feedback about an Amazon order: its pictures go to amz-api/image/upload, the message with their
 * URLs to amz-api/feedback/add.
 */
public class FeedbackRepository extends BaseModel implements FeedbackApi {

    public FeedbackRepository(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity<String>> uploadFeedbackFile(String token, File file) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        return getApi2().uploadAzmImage(token, part).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity> submitFeedback(String token, AmazonFeedbackReq request) {
        // The whole AmazonFeedbackReq bean is serialized with Gson.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(request));
        return getApi2().addAmzFeedback(token, body).compose(RxSchedulers.applySchedulers());
    }
}
