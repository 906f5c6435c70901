/*
 * Builds one shared OkHttp client and two Retrofit instances on it, one for the main API base URL
 * and one for the map base URL, reached through getApi and getMapApi. init must store the
 * Application before the first getInstance call, because building the client needs its cache
 * directory and the interceptors read connectivity state and resources from it. Every request on
 * the client passes the base-URL rewrite, header and logging interceptors, then the network cache
 * interceptor, and all requests share one 10 MiB disk cache.
 */
package com.cylalia.lib_core.http;

import android.app.Application;

import app.atk.ota.AppSession;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.util.ConnectivityUtils;
import util.AppConfig2;
import app.util.DateUtils;
import app.util.MathUtils;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.resources2.ResourceIds;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiRetrofit {

    /**
     * Read only while the client is being built, so changing it afterwards does not alter the
     * logging level of an existing instance.
     */
    public static boolean showLog = false;

    /**
     * Mutable, and MoreBaseUrlInterceptor reads it on each request, so reassigning it redirects
     * later calls without rebuilding Retrofit.
     */
    public static String BASE_URL = "https://api.wearapp.example/xky-api/";

    public static String BASE_URL1 = "https://api.wearapp.example/xky-api/";

    public static String BASE_URL2 = "http://192.168.110.182/xky-api/";
    public static String BASE_URL3 = "http://203.0.113.10/wearpro/";

    private static final String MAP_BASE_URL = "http://api.map.baidu.com/";
    private static final int TIME_OUT = 30; //超时的时间
    private static volatile ApiRetrofit mInstance;
    private OkHttpClient mClient;
    private Retrofit mRetrofit;
    private static volatile Application mApplication;
    private Retrofit mMapRetrofit;
    private Api mApi;
    private MapApi mMapApi;

    /**
     * Double-checked locking on the volatile field builds at most one instance. The init check
     * runs first on every call, so this throws until init has supplied an Application.
     */
    public static ApiRetrofit getInstance() {
        testInitialize();
        if (mInstance == null) {
            synchronized (ApiRetrofit.class) {
                if (mInstance == null) {
                    mInstance = new ApiRetrofit();
                }
            }
        }
        return mInstance;
    }

    /**
     * Stores the Application before calling getInstance, whose check would otherwise throw. A
     * later init call replaces the Application but reuses the existing instance.
     */
    public static void init(Application application) {
        mApplication = application;
        mInstance = getInstance();
    }

    public ApiRetrofit() {
        // The client is built first because both Retrofit builders read mClient; reversing these
        // lines would pass null to client(), which Retrofit rejects.
        mClient = initOkHttp();
        mRetrofit = initRetrofit();
        mMapRetrofit = initMapRetrofit();
        mApi = mRetrofit.create(Api.class);
        mMapApi = mMapRetrofit.create(MapApi.class);
    }

    private Retrofit initMapRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(MAP_BASE_URL)
                .client(mClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private OkHttpClient initOkHttp() {
        // 1024 * 1024 * 10 = 10,485,760 bytes of disk cache, kept in the app's cache directory.
        Cache cache = new Cache(mApplication.getCacheDir(), 1024 * 1024 * 10);

        Interceptor cacheInterceptor = chain -> {

            Request request = chain.request();
            if (!ConnectivityUtils.isNetworkConnected(mApplication)) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response response = chain.proceed(request);
            if (ConnectivityUtils.isNetworkConnected(mApplication)) {
                int maxAge = 0 * 60;
                response = response.newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // 60 * 60 * 24 * 28 = 2,419,200 seconds, so offline responses are accepted up to
                // 28 days stale.
                int maxStale = 60 * 60 * 24 * 28;
                response = response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .removeHeader("Pragma")
                        .build();
            }
            return response;
        };

        Interceptor headerInterceptor = chain -> {
            Request request = chain.request();
            // Starts from the existing headers and appends to them, so a header the caller already
            // set, such as Referer, is added a second time rather than replaced.
            Headers.Builder headerBuilder = request.headers().newBuilder();
            headerBuilder.add("Referer", "https://www.wearapp.example");

            headerBuilder.add("timestamp", System.currentTimeMillis() + "");
            String curTime = DateUtils.formatAsDate(new Date());
            long midnightSeconds = DateUtils.parseDateToSeconds(curTime);
            // parseDateToSeconds is applied to today's formatted date and the result is scaled by
            // 1000, so a result of 1700000000 becomes the header value 1700000000000.
            headerBuilder.add("zeroTimestamp", midnightSeconds * 1000 + "");
            headerBuilder.add("appResource", mApplication.getString(ResourceIds.app_resource));
            headerBuilder.add("platform", "android");
            headerBuilder.add("language", MathUtils.getLanguage(mApplication));
            headerBuilder.add("Accept-Language", MathUtils.getLanguage(mApplication));
            headerBuilder.add("appVersion", AppConfig2.VERSION_NAME);
            headerBuilder.add("region", AppConfig2.isChina ? "cn" : "us");
            headerBuilder.add("uid", "" + AppSession.getInstance().getUid());

            Request.Builder builder = request.newBuilder();
            builder.headers(headerBuilder.build());
            return chain.proceed(builder.build());
        };

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        // Network interceptors run after the cache layer and see real network traffic. The three
        // application interceptors added below run before it, in the order they are added.
        builder.addNetworkInterceptor(cacheInterceptor);
        builder.addInterceptor(new MoreBaseUrlInterceptor());
        builder.addInterceptor(headerInterceptor);
        builder.addInterceptor(new RequestInterceptor(showLog ? RequestInterceptor.Level.ALL : RequestInterceptor.Level.NONE));
        builder.cache(cache);
        return builder.build();
    }

    private Retrofit initRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(mClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Throws an Error rather than an Exception, so ordinary catch (Exception) blocks do not
     * swallow a missing init.
     */
    private static void testInitialize() {
        if (mApplication == null) {
            throw new ExceptionInInitializerError("请先在全局Application中调用 ApiRetrofit.init() 初始化！");
        }
    }

    public Api getApi() {
        return mApi;
    }

    public MapApi getMapApi() {
        return mMapApi;
    }
}
