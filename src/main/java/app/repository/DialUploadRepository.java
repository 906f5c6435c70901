/*
 * Makes two dial-file requests, both through getApi2 with a token from the caller and the result
 * on RxSchedulers.applySchedulers. uploadDialFile posts a JSON object of the dial id, name, file
 * and newDialCenter to the upgrade endpoint. uploadDialXky sends the file as a multipart part,
 * with the dial id in a separate parameter map.
 */
package app.repository;

import android.content.Context;

import app.contract.UploadApi;
import app.util.RxSchedulers;

import com.cylalia.lib_core.bean.dial.DialXkyUploadResp;
import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clock-dial files on the server: asks for the download URL of a dial (clockDial/upgrade) and
 * uploads a dial file the watch made (clockDial/upload).
 */
public class DialUploadRepository extends HealthRepository implements UploadApi {

    public DialUploadRepository(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity<String>> uploadDialFile(String token, String name, String file, Long dialId, int newDialCenter) {
        JSONObject object = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null dialId, name or file is
            // left out of the body.
            object.put("id", dialId);
            object.put("name", name);
            object.put("file", file);
            object.put("newDialCenter", newDialCenter);
        } catch (JSONException e) {
            // After an exception, the body holds only the entries put before it.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        return getApi2().upgrade(token, body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<DialXkyUploadResp>> uploadDialXky(String token, File file, Long dialId) {
        HashMap<String, Object> params = new HashMap<>();
        // The id travels in the parameter map beside the file part, not inside the part.
        params.put("id", dialId);
        // The part field is "file", it takes the file's own name, and it is typed as octet-stream;
        // OkHttp reads the file when the request is written.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return getApi2().uploadClockDial(token, params, part).compose(RxSchedulers.applySchedulers());
    }
}
