/*
 * Base model that stores the context, takes the Api and MapApi clients from the ApiRetrofit
 * singleton when constructed, and opens the Room database on request. onDestroy releases its
 * disposable container when the presenter detaches.
 */
package app.base;

import android.content.Context;

import com.cylalia.lib_core.bean.dao.room.AppDatabase;
import com.cylalia.lib_core.http.Api;
import com.cylalia.lib_core.http.ApiRetrofit;
import com.cylalia.lib_core.http.MapApi;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 基类
 */
public class BaseModel implements Model {
    //上下文
    protected Context context;
    private CompositeDisposable disposables;
    private Api api;
    private MapApi mapApi;

    public BaseModel(Context context) {
        this.context = context;
        disposables = new CompositeDisposable();
        api = ApiRetrofit.getInstance().getApi();
        mapApi = ApiRetrofit.getInstance().getMapApi();
    }

    protected com.cylalia.lib_core.http.Api getApi2() {
        return api;
    }

    /**
     * Looks up the database on every call using the stored context instead of keeping a field.
     */
    protected AppDatabase getAppDatabase() {
        return AppDatabase.getInstance(context);
    }

    @Override
    public void onDestroy() {
        if (disposables != null) {
            // Clears the current subscriptions, then disposes the container; in RxJava, anything
            // added after dispose is disposed at once.
            disposables.clear();
            disposables.dispose();
        }
    }

}
