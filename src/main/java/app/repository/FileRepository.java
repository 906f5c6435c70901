/*
 * Uploads exchange pictures one at a time and submits the fast-exchange request, both with a token
 * from the caller. The two calls are independent, so the caller has to gather the picture URLs
 * before submitting.
 */
package app.repository;

import android.content.Context;

import app.base.BaseModel;
import app.contract.FileApi;
import app.util.RxSchedulers;

import com.google.gson.Gson;
import com.cylalia.lib_core.bean.amz.AmazonFastExchangeReq;
import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A fast exchange of an Amazon order: its pictures go to amz-api/image/upload, the request with
 * their URLs to amz-api/fast-exchange/add.
 */
public class FileRepository extends BaseModel implements FileApi {

    public FileRepository(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity<String>> uploadFile(String token, File file) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        return getApi2().uploadAzmImage(token, part).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity> submitExchange(String token, AmazonFastExchangeReq request) {
        // The AmazonFastExchangeReq bean is serialized with Gson and posted to addAmzFastExchange.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(request));
        return getApi2().addAmzFastExchange(token, body).compose(RxSchedulers.applySchedulers());
    }
}
