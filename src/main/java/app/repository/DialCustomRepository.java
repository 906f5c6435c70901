/*
 * Uploads custom watch faces as multipart requests and lists the ones already made, through the
 * createDialface and queryDialfaceCustomData calls of getApi2. Both upload paths build their file
 * parts the same way and send the same four form fields (id, devicePlan, number, newDialCenter)
 * beside them; the batch path adds a type field and extra images. Each call returns the Flowable
 * from getApi2 with RxSchedulers.applySchedulers composed onto it. The install reports and the
 * local watch-face insert come from the inherited DialInstallRepository.
 */
package app.repository;

import android.content.Context;

import com.cylalia.lib_core.bean.dial.DialCustomUploadResp;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.WatchFaceCustomBean;

import app.contract.DialUploadApi;

import app.util.RxSchedulers;

import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DialCustomRepository extends DialInstallRepository implements DialUploadApi {
    public DialCustomRepository(Context context) {
        super(context);
    }


    @Override
    public Flowable<BaseEntity<DialCustomUploadResp>> uploadDial(String token, File file, Long watchFaceNo, int planform, int platformType, int isShow) {
        // 创建 RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The single file is sent under the part name image; the batch variant reuses that name
        // for its main file and uses images for the rest.
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        // Values are boxed into an Object map so the Long id and the int fields can share one map
        // for createDialface.
        HashMap<String, Object> stringHashMap=new HashMap<>();
        stringHashMap.put("id", watchFaceNo);
        stringHashMap.put("devicePlan", planform);
        stringHashMap.put("number", platformType);
        stringHashMap.put("newDialCenter", isShow);
        return getApi2().createDialface(
                        token, stringHashMap, body)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<DialCustomUploadResp>> uploadDialBatch(String token, File file, List<File> imgs, Long watchFaceNo, int planform, int platformType, int isShow, int type) {
        List<MultipartBody.Part> bodys = new ArrayList<>();
        {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);

            bodys.add(body);
        }


        // An empty imgs list still sends a request, with the main image part alone.
        for (File f : imgs) {
            // 创建 RequestBody
            RequestBody requestFiles = RequestBody.create(MediaType.parse("multipart/form-data"), f);
            MultipartBody.Part bodys1 = MultipartBody.Part.createFormData("images", f.getName(), requestFiles);
            bodys.add(bodys1);
        }
        HashMap<String, Object> stringHashMap = new HashMap<>();
        stringHashMap.put("type", type);
        stringHashMap.put("id", watchFaceNo);
        stringHashMap.put("devicePlan", planform);
        stringHashMap.put("number", platformType);
        stringHashMap.put("newDialCenter", isShow);

        return getApi2().createDialface(
                        token, stringHashMap, bodys)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<List<WatchFaceCustomBean>>> queryDialfaceCustomData(String token, int page, int pageSize) {
        return getApi2().queryDialfaceCustomData(token,page,pageSize)
                .compose(RxSchedulers.applySchedulers());
    }
}
