/*
 * Declares the app's backend HTTP endpoints as a Retrofit service interface. Retrofit builds the
 * implementation and turns each annotated method into a request against the base URL it was
 * configured with. Each reply is decoded into the generic BaseEntity envelope and handed back as
 * an RxJava Flowable. The interface keeps no state: every call describes one independent request,
 * and the caller supplies the token, device identifiers and prebuilt RequestBody values each time.
 * Authenticated routes take the token as a header, the login and registration routes take an
 * appVersion header or no header at all, and file uploads go out as multipart parts.
 */
package com.cylalia.lib_core.http;

import com.cylalia.lib_core.bean.appstore.AppMarket;
import com.cylalia.lib_core.bean.banner.BannerItem;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.CourseResult;
import com.cylalia.lib_core.bean.course.CourseSearchResult;
import com.cylalia.lib_core.bean.course.PlanInfo;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.MedalData;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.bean.dial.DialBean;
import com.cylalia.lib_core.bean.dial.DialCustomUploadResp;
import com.cylalia.lib_core.bean.dial.DialXkyData;
import com.cylalia.lib_core.bean.dial.DialXkyUploadResp;
import com.cylalia.lib_core.bean.game.MySMGameInfo;
import com.cylalia.lib_core.bean.health.HealthReportResponse;
import com.cylalia.lib_core.bean.help.FeedBackItem;
import com.cylalia.lib_core.bean.help.FeedbackRecord;
import com.cylalia.lib_core.bean.palying.BannerPalying;
import com.cylalia.lib_core.bean.palying.PalyingInfo;
import com.cylalia.lib_core.bean.pay.AliPayInfo;
import com.cylalia.lib_core.bean.pay.PayOrder;
import com.cylalia.lib_core.bean.pay.PayPalInfo;
import com.cylalia.lib_core.bean.pay.PayStatus;
import com.cylalia.lib_core.bean.pay.WXPayInfo;
import com.cylalia.lib_core.http.bean.ActionList;
import com.cylalia.lib_core.http.bean.AmzMacBean;
import com.cylalia.lib_core.http.bean.AmzOrderBean;
import com.cylalia.lib_core.http.bean.AppNotify;
import com.cylalia.lib_core.http.bean.BannerBean;
import com.cylalia.lib_core.http.bean.CourseHistoryPlan;
import com.cylalia.lib_core.http.bean.DiscoverBreathInfo;
import com.cylalia.lib_core.http.bean.DiscoverIndex;
import com.cylalia.lib_core.http.bean.DiscoverResponse;
import com.cylalia.lib_core.http.bean.DiscoverTab;
import com.cylalia.lib_core.http.bean.DiscoverTabBean;
import com.cylalia.lib_core.http.bean.FirmwareUpdateBean;
import com.cylalia.lib_core.http.bean.HeWeatherBean;
import com.cylalia.lib_core.http.bean.HealthIntroduceInfo;
import com.cylalia.lib_core.http.bean.HealthIntroduceResponse;
import com.cylalia.lib_core.http.bean.HelpConfig;
import com.cylalia.lib_core.http.bean.HistoryPlan;
import com.cylalia.lib_core.http.bean.MensturalHistory2;
import com.cylalia.lib_core.http.bean.MusicResponse;
import com.cylalia.lib_core.http.bean.MyQRCodeResp;
import com.cylalia.lib_core.http.bean.PayState;
import com.cylalia.lib_core.http.bean.PlanContent;
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.PlanExtra;
import com.cylalia.lib_core.http.bean.ServerAppVersionBean;
import com.cylalia.lib_core.http.bean.ServerBloodBean;
import com.cylalia.lib_core.http.bean.ServerClockDialBean;
import com.cylalia.lib_core.http.bean.ServerClockDialGroupBean;
import com.cylalia.lib_core.http.bean.ServerDeviceLogoBean;
import com.cylalia.lib_core.http.bean.ServerGlucoseBean;
import com.cylalia.lib_core.http.bean.ServerHeartBean;
import com.cylalia.lib_core.http.bean.ServerOxygenBean;
import com.cylalia.lib_core.http.bean.ServerSleepBean;
import com.cylalia.lib_core.http.bean.ServerSportBean;
import com.cylalia.lib_core.http.bean.ServerStepBean;
import com.cylalia.lib_core.http.bean.ServerTempBean;
import com.cylalia.lib_core.http.bean.ServerThemeHomeBean;
import com.cylalia.lib_core.http.bean.ServerUserInfo;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;
import com.cylalia.lib_core.http.bean.SleepMusicResponse;
import com.cylalia.lib_core.http.bean.TicketResult;
import com.cylalia.lib_core.http.bean.UploadImgEntry;
import com.cylalia.lib_core.http.bean.VipConfig;
import com.cylalia.lib_core.http.bean.VipOrderResult;
import com.cylalia.lib_core.http.bean.VipTotal;
import com.cylalia.lib_core.http.bean.WatchFaceCustomBean;
import com.cylalia.lib_core.http.bean.WeightInfo;
import com.cylalia.lib_core.http.bean.WeightPlanInfo;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Every path here is relative, so it resolves against the Retrofit base URL. Each returned
 * Flowable is cold: no request goes out until something subscribes, and each new subscription
 * sends the request again. Methods whose return type is raw BaseEntity declare no payload type, so
 * only the envelope itself is decoded for them.
 */
public interface Api {
    //==========================登录相关==========================

    @POST("login/anonymous")
    Flowable<BaseEntity<ServerUserInfo>> loginAnonymously(@Body RequestBody body);

    /**
     * The body is a RequestBody built by the caller and sent unchanged, so its content type and
     * field layout are set entirely outside this interface. The reply payload is typed as
     * ServerUserInfo, as it is for the other login routes.
     */
    @POST("login/email")
    Flowable<BaseEntity<ServerUserInfo>> loginEmail(@Body RequestBody body);

    /**
     * Shares its signature and result type with loginWeChat below. Only the path (weixin2 versus
     * weixin) tells the two requests apart.
     */
    @POST("login/weixin2")
    Flowable<BaseEntity<ServerUserInfo>> loginWeChat2(@Body RequestBody body);

    /**
     * Posts to the older weixin path. The body and reply types match the weixin2 route above.
     */
    @POST("login/weixin")
    Flowable<BaseEntity<ServerUserInfo>> loginWeChat(@Body RequestBody body);

    /**
     * The provider login routes differ only in their path segment. None of them sends a token or
     * an appVersion header, so apart from the path, everything the server receives comes from the
     * body.
     */
    @POST("login/facebook")
    Flowable<BaseEntity<ServerUserInfo>> loginFacebook(@Body RequestBody body);

    /**
     * Same shape as the other provider logins: a bare body post that returns ServerUserInfo.
     */
    @POST("login/google")
    Flowable<BaseEntity<ServerUserInfo>> loginGoogle(@Body RequestBody body);

    /**
     * Same shape as the other provider logins, under login/qq.
     */
    @POST("login/qq")
    Flowable<BaseEntity<ServerUserInfo>> loginQQ(@Body RequestBody body);

    /**
     * Same shape as the other provider logins, under login/twitter.
     */
    @POST("login/twitter")
    Flowable<BaseEntity<ServerUserInfo>> loginTwitter(@Body RequestBody body);

    /**
     * The phone routes add an appVersion header. Retrofit leaves out a header whose value is null,
     * so passing null sends the request without that header instead of failing.
     */
    @POST("phone/phoneNumber")
    Flowable<BaseEntity<ServerUserInfo>> loginPhone(@Header("appVersion") String appVersion, @Body RequestBody body);

    /**
     * Same header-plus-body shape as the phone login above, on the one-click route.
     */
    @POST("phone/oneClickLogin")
    Flowable<BaseEntity<ServerUserInfo>> loginOneStep(@Header("appVersion") String appVersion, @Body RequestBody body);

    /**
     * Login by phone verification code. It carries appVersion like the other phone routes.
     */
    @POST("phone/verificationCode")
    Flowable<BaseEntity<ServerUserInfo>> loginPhoneVerCode(@Header("appVersion") String appVersion, @Body RequestBody body);

    /**
     * Email-code login sits under the login/ prefix but takes the appVersion header as the phone
     * routes do.
     */
    @POST("login/emailCode")
    Flowable<BaseEntity<ServerUserInfo>> loginEmailVerCode(@Header("appVersion") String appVersion, @Body RequestBody body);

    /**
     * Sends no header at all, unlike the verification check below. The reply is untyped, so the
     * caller only sees the envelope.
     */
    @POST("phone/sendVerifyCode")
    Flowable<BaseEntity> sendRegisterPhoneVerifyCode(@Body RequestBody body);

    /**
     * Takes appVersion, while the send-code call above posts with no header.
     */
    @POST("phone/verifyCode ")
    Flowable<BaseEntity> checkPhoneVerifyCode(@Header("appVersion") String appVersion, @Body RequestBody body);

    @POST("phone/register")
    Flowable<BaseEntity<ServerUserInfo>> registerPhone(@Header("appVersion") String appVersion, @Body RequestBody body);

    /**
     * app is a boxed Integer. A null value drops the app parameter from the URL, and a number is
     * appended as-is: checkRegisterEmail("x", 3) requests register/checkEmail?email=x&app=3.
     */
    @GET("register/checkEmail")
    Flowable<BaseEntity> checkRegisterEmail(@Query("email") String email, @Query("app") Integer app);

    /**
     * Same email and app query pair as the check above. It sends no token, so it can be called
     * before any account exists.
     */
    @GET("register/sendEmailVerifyCode")
    Flowable<BaseEntity> sendRegisterEmailVerifyCode(@Query("email") String email, @Query("app") Integer app);

    /**
     * Registration by email returns ServerUserInfo, the same payload type as the login routes.
     */
    @POST("register/email")
    Flowable<BaseEntity<ServerUserInfo>> registerEmail(@Body RequestBody body);

    /**
     * Same query pair as the register check, but under the user/ prefix instead of register/.
     */
    @GET("user/checkEmail")
    Flowable<BaseEntity> checkForgetEmail(@Query("email") String email, @Query("app") Integer app);

    /**
     * Same query pair as the register-side send call, but under the user/ prefix.
     */
    @GET("user/sendEmailVerifyCode")
    Flowable<BaseEntity> sendForgetEmailVerifyCode(@Query("email") String email, @Query("app") Integer app);

    /**
     * Password change through the phone flow, with the appVersion header and a caller-built body.
     */
    @POST("phone/updatePasswd")
    Flowable<BaseEntity> updatePasswordByPhone(@Header("appVersion") String appVersion, @Body RequestBody body);

    @POST("phone/updatePasswd")
    Flowable<BaseEntity> getPhoneNumber(@Header("appVersion") String appVersion, @Body RequestBody body);

    /**
     * Password change through the email flow. It takes no appVersion header, unlike the phone
     * variant.
     */
    @POST("user/updatePasswordByEmail")
    Flowable<BaseEntity> updatePasswordByEmail(@Body RequestBody body);

    /**
     * Checks an email verification code with the appVersion header. The reply is untyped.
     */
    @POST("login/verifyEmailVerificationCode")
    Flowable<BaseEntity> checkEmailVerifyCode(@Header("appVersion") String appVersion, @Body RequestBody body);

    //==========================用户相关==========================
    @POST("user/updateUser")
    Flowable<BaseEntity> updateUser(@Header("token") String token, @Body RequestBody body);

    /**
     * Multipart request: each PartMap entry becomes its own part named by its key. file must be a
     * MultipartBody.Part that already carries its own part name and file name, because Retrofit
     * adds none to parts of that type.
     */
    @Multipart
    @POST("user/uploadImage")
    Flowable<BaseEntity<UploadImgEntry>> uploadHeadImage(
            @Header("token") String token,
            @PartMap HashMap<String, Object> params,
            @Part MultipartBody.Part file);

    @POST("user/cancelAccount")
    Flowable<BaseEntity> cancelAccount(@Header("token") String token);

    //==========================绑定设备相关==========================
    @POST("device/auth")
    Flowable<BaseEntity<String>> requestDeviceAuth(@Header("token") String accessToken, @Body RequestBody body);

    /**
     * Sends the token and a caller-built body, and gets one DeviceAdapterData back as the payload.
     */
    @POST("device/bind")
    Flowable<BaseEntity<DeviceAdapterData>> bindDevice(
            @Header("token") String accessToken,
            @Body RequestBody body);

    /**
     * A GET that sends only the token; no device field is part of the request.
     */
    @GET("device/unbind")
    Flowable<BaseEntity> unbindDevice(@Header("token") String token);

    //==========================数据同步相关==========================
    @POST("bloodoxygen/findByUpdateTime")
    Flowable<BaseEntity<List<ServerOxygenBean>>> updateOxygenData(
            @Header("token") String token,
            @Query("updateTime") String updateTime,
            @Query("timestamp") long timestamp);


    /**
     * Every findByUpdateTime sync call has this shape: a POST with no body, with updateTime and
     * timestamp in the query string. timestamp is a primitive long, so it is always sent, while a
     * null updateTime is left out of the URL.
     */
    @POST("heart/findByUpdateTime")
    Flowable<BaseEntity<List<ServerHeartBean>>> updateHeartData(
            @Header("token") String token,
            @Query("updateTime") String updateTime,
            @Query("timestamp") long timestamp);


    /**
     * Same sync shape as the heart call above, decoded into a list of ServerBloodBean.
     */
    @POST("bloodpressure/findByUpdateTime")
    Flowable<BaseEntity<List<ServerBloodBean>>> updateBloodData(
            @Header("token") String token,
            @Query("updateTime") String updateTime,
            @Query("timestamp") long timestamp);


    /**
     * Same sync shape, decoded into a list of ServerGlucoseBean.
     */
    @POST("bloodglucose/findByUpdateTime")
    Flowable<BaseEntity<List<ServerGlucoseBean>>> updateGlucoseData(
            @Header("token") String token,
            @Query("updateTime") String updateTime,
            @Query("timestamp") long timestamp);


    /**
     * Same sync shape, decoded into a list of ServerTempBean.
     */
    @POST("temperature/findByUpdateTime")
    Flowable<BaseEntity<List<ServerTempBean>>> updateTempData(
            @Header("token") String token,
            @Query("updateTime") String updateTime,
            @Query("timestamp") long timestamp);


    /**
     * Same sync shape, decoded into a list of ServerSleepBean.
     */
    @POST("sleep/findByUpdateTime")
    Flowable<BaseEntity<List<ServerSleepBean>>> updateSleepData(
            @Header("token") String token,
            @Query("updateTime") String updateTime,
            @Query("timestamp") long timestamp);


    /**
     * Same sync shape, decoded into a list of ServerSportBean.
     */
    @POST("sport/findByUpdateTime")
    Flowable<BaseEntity<List<ServerSportBean>>> updateSportData(
            @Header("token") String token,
            @Query("updateTime") String updateTime,
            @Query("timestamp") long timestamp);


    /**
     * Same sync shape, decoded into a list of ServerStepBean.
     */
    @POST("step/findByUpdateTime")
    Flowable<BaseEntity<List<ServerStepBean>>> updateStepData(
            @Header("token") String token,
            @Query("updateTime") String updateTime,
            @Query("timestamp") long timestamp);


    //==========================上传数据相关==========================
    @POST("bloodoxygen/add")
    Flowable<BaseEntity> uploadOxygenData(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Each add route posts a caller-encoded body under the token. The reply is untyped, so success
     * can only be judged from the envelope.
     */
    @POST("heart/add")
    Flowable<BaseEntity> uploadHeartData(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Upload counterpart of updateBloodData, posting to bloodpressure/add.
     */
    @POST("bloodpressure/add")
    Flowable<BaseEntity> uploadBloodData(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Upload counterpart of updateGlucoseData, posting to bloodglucose/add.
     */
    @POST("bloodglucose/add")
    Flowable<BaseEntity> uploadGlucoseData(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Upload counterpart of updateTempData, posting to temperature/add.
     */
    @POST("temperature/add")
    Flowable<BaseEntity> uploadTempData(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Upload counterpart of updateSleepData, posting to sleep/add.
     */
    @POST("sleep/add")
    Flowable<BaseEntity> uploadSleepData(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Upload counterpart of updateSportData, posting to sport/add.
     */
    @POST("sport/add")
    Flowable<BaseEntity> uploadSportData(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Upload counterpart of updateStepData, posting to step/add.
     */
    @POST("step/add")
    Flowable<BaseEntity> uploadStepData(
            @Header("token") String token,
            @Body RequestBody body);

    //==========================天气相关==========================
    @POST("weather/day")
    Flowable<BaseEntity<HeWeatherBean>> getDayWeather(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Same signature and HeWeatherBean payload as getDayWeather; only the day1 path differs.
     */
    @POST("weather/day1")
    Flowable<BaseEntity<HeWeatherBean>> getDayWeather1(
            @Header("token") String token,
            @Body RequestBody body);

    //==========================更新版本相关==========================
    @POST("app/checkUpdate")
    Flowable<BaseEntity<ServerAppVersionBean>> checkUpdateVersion(
            @Header("token") String accessToken,
            @Body RequestBody body);


    //==========================反馈相关==========================
    @POST("feedback/newAdd")
    Flowable<BaseEntity> addFeedBack(
            @Header("token") String token,
            @Body RequestBody body);

    @Multipart
    @POST("feedback/upload")
    Flowable<BaseEntity<String>> uploadImage(
            @Header("token") String token,
            @QueryMap HashMap<String, Object> params,
            @Part MultipartBody.Part file);

    /**
     * Same query-map-plus-file pattern as the feedback upload, on the sport route.
     */
    @Multipart
    @POST("sport/uploadImage")
    Flowable<BaseEntity<String>> uploadSportImage(
            @Header("token") String token,
            @QueryMap HashMap<String, Object> params,
            @Part MultipartBody.Part file);

    /**
     * Paging values are primitives, so both always appear, e.g. currentPage=1&pageSize=20.
     */
    @GET("feedback/queryFeedbackList")
    Flowable<BaseEntity<FeedbackRecord>> queryFeedback(
            @Header("token") String token,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize);

    /**
     * sessionId is a primitive int and is always sent as a query value.
     */
    @GET("feedback/queryFeedback")
    Flowable<BaseEntity<List<FeedBackItem>>> queryFeedbackInfo(
            @Header("token") String token,
            @Query("sessionId") int sessionId);

    /**
     * Reads a bare Integer payload with only the token as input.
     */
    @GET("feedback/getRepliedCount")
    Flowable<BaseEntity<Integer>> queryReplay(@Header("token") String token);

    /**
     * The only method here with no parameters at all: no token, no body, no query. It goes out as
     * a POST with an empty body.
     */
    @POST("app/help/config")
    Flowable<BaseEntity<HelpConfig>> helpConfig();

    //==========================发现页相关==========================
    @POST("app/configs")
    Flowable<BaseEntity<AppConfigData>> requestDiscovery(@Header("token") String token, @Body RequestBody body);

    /**
     * The payload is declared as a concrete ArrayList rather than List, so the converter has to
     * produce that exact type.
     */
    @GET("found/tab")
    Flowable<BaseEntity<ArrayList<DiscoverTab>>> queryTab(@Header("token") String token);

    /**
     * GET with only the token; the payload is one DiscoverIndex.
     */
    @GET("found/index")
    Flowable<BaseEntity<DiscoverIndex>> queryDiscoverIndex(@Header("token") String token);

    /**
     * All four query values are primitives, so each one always appears in the URL, e.g.
     * type=1&typeUnionId=5&currentPage=1&pageSize=20.
     */
    @GET("found/tabDetail")
    Flowable<BaseEntity<DiscoverTabBean>> queryTabInfo(
            @Header("token") String token,
            @Query("type") int type,
            @Query("typeUnionId") int typeUnionId,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize);

    /**
     * Paged discovery query whose paging and filter fields travel in the caller's body, not in the
     * URL.
     */
    @POST("found/queryPage")
    Flowable<BaseEntity<DiscoverResponse>> queryDiscover(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Returns a PlanDetail from found/plan/queryDetail. queryHistoryPlanInfo returns the same type
     * from found/plan/details.
     */
    @POST("found/plan/queryDetail")
    Flowable<BaseEntity<PlanDetail>> queryPlanInfo(
            @Header("token") String token,
            @Body RequestBody body);


    /**
     * id is a primitive int and is always sent as a query value.
     */
    @GET("found/breathing/queryDetail")
    Flowable<BaseEntity<DiscoverBreathInfo>> queryBreath(
            @Header("token") String token,
            @Query("id") int id);

    /**
     * Posts the caller's body to the plan generate route. The reply is untyped.
     */
    @POST("found/plan/generate")
    Flowable<BaseEntity> joinPlan(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Posts the caller's body to the route that changes a plan's notice time. The reply is
     * untyped.
     */
    @POST("found/plan/modifyNoticeTime")
    Flowable<BaseEntity> updatePlanTime(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Posts the caller's body to the plan terminate route. The reply is untyped.
     */
    @POST("found/plan/terminate")
    Flowable<BaseEntity> endPlan(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Returns a list of PlanDetail, while queryPlanInfo returns a single one.
     */
    @POST("found/plan/current")
    Flowable<BaseEntity<List<PlanDetail>>> queryCurrentPlan(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * The history payload is one HistoryPlan object, not a list.
     */
    @POST("found/plan/history")
    Flowable<BaseEntity<HistoryPlan>> queryHistoryPlan(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Returns a list of PlanExtra for the body the caller sends.
     */
    @POST("found/plan/extras")
    Flowable<BaseEntity<List<PlanExtra>>> getExtras(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Paged audio query; the reply is wrapped in SleepMusicResponse.
     */
    @POST("found/audio/queryPage")
    Flowable<BaseEntity<SleepMusicResponse>> querySleepMusic(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Detail lookup for one audio item, selected by the caller's body.
     */
    @POST("found/audio/queryDetail")
    Flowable<BaseEntity<SleepMusicInfo>> querySleepMusicInfo(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Shares the PlanDetail payload type with queryPlanInfo but posts to found/plan/details.
     */
    @POST("found/plan/details")
    Flowable<BaseEntity<PlanDetail>> queryHistoryPlanInfo(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Posts the caller's body to found/plan/record/upload. The reply is untyped.
     */
    @POST("found/plan/record/upload")
    Flowable<BaseEntity> uploadMusicRecord(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * GET with only the token, returning a list of BannerPalying.
     */
    @GET("found/haveFun/banner")
    Flowable<BaseEntity<List<BannerPalying>>> queryPalyingBanner(@Header("token") String token);

    /**
     * Paging travels as query values here, unlike the body-based found/ queries above.
     */
    @GET("found/haveFun/list")
    Flowable<BaseEntity<PalyingInfo>> queryPalyingList(
            @Header("token") String token,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize);

    /**
     * Returns a list of HealthIntroduceResponse for the body the caller sends.
     */
    @POST("found/imageText/queryList")
    Flowable<BaseEntity<List<HealthIntroduceResponse>>> queryHealthIntroduce(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Detail lookup returning one HealthIntroduceInfo.
     */
    @POST("found/imageText/queryDetail")
    Flowable<BaseEntity<HealthIntroduceInfo>> queryHealthIntroduceInfo(
            @Header("token") String token,
            @Body RequestBody body);

    //==========================课程相关==========================
    @POST("course/queryAllList")
    Flowable<BaseEntity<CourseSearchResult>> queryAllCourse(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Two-argument queryCourse: the body selects the course and the reply is one CourseData.
     */
    @POST("course/queryDetails")
    Flowable<BaseEntity<CourseData>> queryCourse(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Posts under exercise/, not course/, even though it belongs with the course calls. The reply
     * is untyped.
     */
    @POST("exercise/upload")
    Flowable<BaseEntity> uploadCourse(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Same CourseSearchResult payload as queryAllCourse, but from the queryByExample route.
     */
    @POST("course/queryByExample")
    Flowable<BaseEntity<CourseSearchResult>> queryCourseByExample(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Action detail lookup whose reply decodes into WarmUpDetail.
     */
    @POST("action/queryDetails")
    Flowable<BaseEntity<WarmUpDetail>> queryAction(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Posts to course/generate and decodes a single CourseData, the same type queryCourse returns.
     */
    @POST("course/generate")
    Flowable<BaseEntity<CourseData>> queryFreeTrain(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Overloads queryCourse. Calling with only a token selects this course/recommend route and a
     * list result, while the two-argument form goes to course/queryDetails. Java picks the
     * overload by argument count, so adding or dropping the body changes the endpoint.
     */
    @POST("course/recommend")
    Flowable<BaseEntity<List<CourseData>>> queryCourse(
            @Header("token") String token);

    /**
     * Action list query; the reply decodes into ActionList.
     */
    @POST("action/queryByExample")
    Flowable<BaseEntity<ActionList>> queryActionList(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Exercise history comes back as a list of PlanContent, not as a PlanDetail like
     * queryHistoryPlanInfo.
     */
    @POST("exercise/history")
    Flowable<BaseEntity<List<PlanContent>>> queryHistoryPlanInfo2(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Weekly-plan history wrapped in CourseHistoryPlan.
     */
    @POST("weeklyPlan/history")
    Flowable<BaseEntity<CourseHistoryPlan>> queryHistoryPlan2(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Posts to weeklyPlan/21DayPlan. The reply is untyped.
     */
    @POST("weeklyPlan/21DayPlan")
    Flowable<BaseEntity> addCoursePlan(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Course-plan counterpart of endPlan, under weeklyPlan/.
     */
    @POST("weeklyPlan/terminate")
    Flowable<BaseEntity> endCoursePlan(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Posts plan changes in the caller's body. The reply is untyped.
     */
    @POST("weeklyPlan/revise")
    Flowable<BaseEntity> reviseCoursePlan(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Weekly-plan detail, decoded into PlanInfo.
     */
    @POST("weeklyPlan/details")
    Flowable<BaseEntity<PlanInfo>> queryCourseInfo(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Weekly-plan index, decoded into CourseResult.
     */
    @POST("weeklyPlan/index")
    Flowable<BaseEntity<CourseResult>> queryCourseHome(
            @Header("token") String token,
            @Body RequestBody body);

    //==========================内容相关==========================
    @GET("app/notice")
    Flowable<BaseEntity<List<AppNotify>>> queryNotify(
            @Header("token") String token,
            @Query("number") Integer number,
            @Query("devicePlan") Integer devicePlan);

    //==========================音乐相关==========================
    @POST("watchMusic/query")
    Flowable<BaseEntity<MusicResponse>> queryMusic(@Header("token") String token, @Body RequestBody body);

    /**
     * Each pay create route has the same token-plus-body shape, and each decodes a payload type of
     * its own.
     */
    @POST("pay/alipay/create")
    Flowable<BaseEntity<AliPayInfo>> payAliCreate(@Header("token") String token, @Body RequestBody body);

    /**
     * Same create shape as payAliCreate; the payload decodes into PayPalInfo.
     */
    @POST("pay/paypal/create")
    Flowable<BaseEntity<PayPalInfo>> payPPCreate(@Header("token") String token, @Body RequestBody body);

    /**
     * Same create shape as payAliCreate; the payload decodes into WXPayInfo.
     */
    @POST("pay/wx/create")
    Flowable<BaseEntity<WXPayInfo>> payWXCreate(@Header("token") String token, @Body RequestBody body);

    /**
     * uid fills the {uid} path segment and is URL-encoded, e.g. uid "42" gives pay/42/orders. A
     * null uid makes Retrofit throw before any request is sent.
     */
    @POST("pay/{uid}/orders")
    Flowable<BaseEntity<List<PayOrder>>> payMyOrders(@Path("uid") String uid, @Header("token") String token, @Body RequestBody body);

    /**
     * Same {uid} path rule as payMyOrders; the reply is a list of WatchFaceData.
     */
    @POST("pay/{uid}/watchFaces")
    Flowable<BaseEntity<List<WatchFaceData>>> payMyWatchFaces(@Path("uid") String uid, @Header("token") String token, @Body RequestBody body);

    /**
     * Status sync for the pay/ orders. syncState below does the same for the vipPay/ routes with a
     * different payload type.
     */
    @POST("pay/syncState")
    Flowable<BaseEntity<PayStatus>> paySyncState(@Header("token") String token, @Body RequestBody body);

    /**
     * Coupon purchase with an untyped reply.
     */
    @POST("pay/couponBuy")
    Flowable<BaseEntity> payTicketCreate(@Header("token") String token, @Body RequestBody body);

    //==========================表盘相关==========================
    @GET("adapter/banners")
    Flowable<BaseEntity<List<BannerItem>>> queryBanner(
            @Header("token") String token,
            @Query("number") int number,
            @Query("devicePlan") int devicePlan);

    /**
     * Sends only number as a query value, alongside the token.
     */
    @GET("adapter/findByDevicePlanAndNumber")
    Flowable<BaseEntity<DeviceAdapterData>> findByDevicePlanAndNumber(
            @Header("token") String token,
            @Query("number") int number);


    /**
     * updateTime is a String; a null value omits the parameter, which gives the same request as
     * the overload below.
     */
    @GET("adapter/findByUpdateTime")
    Flowable<BaseEntity<List<DeviceAdapterData>>> findByUpdateTime(@Header("token") String token,
                                                                   @Query("updateTime") String updateTime);

    /**
     * Overload of findByUpdateTime on the same path with no updateTime parameter at all.
     */
    @GET("adapter/findByUpdateTime")
    Flowable<BaseEntity<List<DeviceAdapterData>>> findByUpdateTime(@Header("token") String token);

    //==========================配件商城相关==========================
    @GET("adapter/watchApps")
    Flowable<BaseEntity<List<AppMarket>>> queryApps(@Header("token") String token,
                                                    @Query("number") int number,
                                                    @Query("devicePlan") int devicePlan);

    //==========================会员相关==========================
    @GET("membershipCard/getMembershipCard")
    Flowable<BaseEntity<VipTotal>> queryVip(
            @Header("token") String token,
            @Query("number") int number,
            @Query("devicePlan") int devicePlan);

    /**
     * The only method that takes a language header besides the token.
     */
    @POST("membershipCard/membershipCardList")
    Flowable<BaseEntity<List<VipConfig>>> queryVipConfig(
            @Header("token") String token,
            @Header("language") String language,
            @Body RequestBody body);

    /**
     * Same VipConfig list payload as queryVipConfig from regionCardList, without the language
     * header.
     */
    @POST("membershipCard/regionCardList")
    Flowable<BaseEntity<List<VipConfig>>> queryNewVipConfig(@Header("token") String token, @Body RequestBody body);

    /**
     * The vipPay create routes all decode into VipOrderResult, whatever the payment channel.
     */
    @POST("vipPay/alipay/create")
    Flowable<BaseEntity<VipOrderResult>> addOrder(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Same shape and payload as addOrder, on the wx route.
     */
    @POST("vipPay/wx/create")
    Flowable<BaseEntity<VipOrderResult>> addOrderWx(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Same shape and payload as addOrder, on the paypal route.
     */
    @POST("vipPay/paypal/create")
    Flowable<BaseEntity<VipOrderResult>> addOrderPP(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Vip payment sync, decoded into PayState rather than the PayStatus used by paySyncState.
     */
    @POST("vipPay/syncState")
    Flowable<BaseEntity<PayState>> syncState(
            @Header("token") String token,
            @Body RequestBody body);

    //==========================优惠卷相关==========================
    @GET("coupon/list")
    Flowable<BaseEntity<TicketResult>> queryTicket(
            @Header("token") String token,
            @Query("type") int type,
            @Query("status") int status,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize,
            @Query("number") Integer number,
            @Query("devicePlan") Integer devicePlan);

    //==========================亚马逊相关==========================
    @POST("amz-api/mac/clicks")
    Flowable<BaseEntity> uploadMacClicks(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * mac is a query String; a null value drops it from the URL.
     */
    @GET("amz-api/mac/verify")
    Flowable<BaseEntity<AmzMacBean>> verifyAmzMac(
            @Header("token") String token,
            @Query("mac") String mac);

    /**
     * Order check that posts the caller's body and reads AmzOrderBean.
     */
    @POST("amz-api/order/verify")
    Flowable<BaseEntity<AmzOrderBean>> verifyAmzOrder(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Posts the caller's body to amz-api/fast-exchange/add. The reply is untyped.
     */
    @POST("amz-api/fast-exchange/add")
    Flowable<BaseEntity> addAmzFastExchange(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Posts the caller's body to amz-api/feedback/add. The reply is untyped.
     */
    @POST("amz-api/feedback/add")
    Flowable<BaseEntity> addAmzFeedback(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Requests an email code under amz-api/. The reply is untyped.
     */
    @POST("amz-api/email/code/get")
    Flowable<BaseEntity> getAmzEmailCode(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Checks that email code. The reply is untyped.
     */
    @POST("amz-api/email/code/verify")
    Flowable<BaseEntity> verifyAmzEmailCode(
            @Header("token") String token,
            @Body RequestBody body);

    /**
     * Multipart upload with only the file part and no PartMap, so the part's own name and file
     * name are all the server gets besides the token.
     */
    @Multipart
    @POST("amz-api/image/upload")
    Flowable<BaseEntity<String>> uploadAzmImage(
            @Header("token") String token,
            @Part MultipartBody.Part file);

    //==========================白牌app相关==========================
    @GET("watch/logos")
    Flowable<BaseEntity<List<ServerDeviceLogoBean>>> findDeviceLogo(@Header("token") String accessToken);

    /**
     * groupId is a boxed Long, so null drops it from the query string instead of sending a value.
     */
    @GET("acd/list")
    Flowable<BaseEntity<List<ServerClockDialBean>>> findClockDialByGroupId(@Header("token") String accessToken,
                                                                           @Query("groupId") Long groupId);

    /**
     * Group list fetched with only the token.
     */
    @GET("acdg/list")
    Flowable<BaseEntity<List<ServerClockDialGroupBean>>> findClockDialGroup(@Header("token") String accessToken);


    //==========================奖牌相关==========================
    @POST("medal/getAll")
    Flowable<BaseEntity<List<MedalData>>> downloadMedal(@Header("token") String token, @Body RequestBody body);

    /**
     * Medal upload; the reply is untyped.
     */
    @POST("medal/upload")
    Flowable<BaseEntity> uploadMedal(@Header("token") String token, @Body RequestBody body);

    /**
     * Despite the update name, this posts to qrcode/query and returns a list of MyQRCodeResp.
     */
    @POST("qrcode/query")
    Flowable<BaseEntity<List<MyQRCodeResp>>> updateQrCode(@Header("token") String token, @Body RequestBody body);

    /**
     * Returns the single MyQRCodeResp for the added entry.
     */
    @POST("qrcode/add")
    Flowable<BaseEntity<MyQRCodeResp>> uploadQrCode(@Header("token") String token, @Body RequestBody body);

    /**
     * Posts to qrcode/clear. The reply is untyped.
     */
    @POST("qrcode/clear")
    Flowable<BaseEntity> clearQrCode(@Header("token") String token, @Body RequestBody body);

    /**
     * Reads the user record for the token alone.
     */
    @GET("user/findCurrentUser")
    Flowable<BaseEntity<ServerUserInfo>> findCurrentUser(@Header("token") String token);

    /**
     * Weight records download as a list of WeightInfo.
     */
    @POST("weight/getAll")
    Flowable<BaseEntity<List<WeightInfo>>> downloadWeight(@Header("token") String token, @Body RequestBody body);

    /**
     * The reply payload is a bare Integer.
     */
    @POST("weight/upload")
    Flowable<BaseEntity<Integer>> uploadWeight(@Header("token") String token, @Body RequestBody body);

    /**
     * Delete request whose target is carried in the caller's body.
     */
    @POST("weight/del")
    Flowable<BaseEntity> deleteWeight(@Header("token") String token, @Body RequestBody body);

    /**
     * Weight plans download as a list of WeightPlanInfo.
     */
    @POST("weight/getPlanList")
    Flowable<BaseEntity<List<WeightPlanInfo>>> downloadWeightPlan(@Header("token") String token, @Body RequestBody body);

    /**
     * Like uploadWeight, the payload is a bare Integer.
     */
    @POST("weight/addPlan")
    Flowable<BaseEntity<Integer>> uploadWeightPlan(@Header("token") String token, @Body RequestBody body);

    /**
     * Ends a weight plan described by the caller's body. The reply is untyped.
     */
    @POST("weight/endPlan")
    Flowable<BaseEntity> endWeightPlan(@Header("token") String token, @Body RequestBody body);

    /**
     * Both values fill path segments, e.g. devicePlan 3 and number 17 give watchFace/adapter/3/17.
     */
    @GET("watchFace/adapter/{devicePlan}/{number}")
    Flowable<BaseEntity<List<WatchFaceData>>> queryAdapterDialface(@Header("token") String accessToken,
                                                                   @Path("devicePlan") int devicePlan,
                                                                   @Path("number") int number);

    /**
     * id goes into the path while devicePlan and number go into the query, e.g.
     * watchFace/5?devicePlan=3&number=17.
     */
    @GET("watchFace/{id}")
    Flowable<BaseEntity<WatchFaceData>> queryDialface(@Path("id") int id,
                                                      @Header("token") String accessToken,
                                                      @Query("devicePlan") int devicePlan,
                                                      @Query("number") int number);

    /**
     * The boolean is written as free=true or free=false and is always sent.
     */
    @GET("watchFace/mine")
    Flowable<BaseEntity<List<WatchFaceData>>> queryMyWatchFaces(@Header("token") String accessToken,
                                                                @Query("free") boolean free,
                                                                @Query("devicePlan") int devicePlan,
                                                                @Query("number") int number);

    /**
     * Theme list for the given devicePlan and number.
     */
    @GET("watchFace/theme")
    Flowable<BaseEntity<List<ServerThemeHomeBean>>> requestThemeHome(@Header("token") String accessToken,
                                                                     @Query("devicePlan") int devicePlan,
                                                                     @Query("number") int number);

    /**
     * Same path-plus-query layout as queryDialface, under theme/.
     */
    @GET("watchFace/theme/{id}")
    Flowable<BaseEntity<ServerThemeHomeBean>> queryThemeDialface(@Path("id") int id,
                                                                 @Header("token") String accessToken,
                                                                 @Query("devicePlan") int devicePlan,
                                                                 @Query("number") int number);

    /**
     * Takes no device values, unlike the other watchFace routes.
     */
    @GET("watchFace/banners")
    Flowable<BaseEntity<List<BannerBean>>> getBanners(@Header("token") String accessToken);

    /**
     * Custom watch face data for the given devicePlan and number.
     */
    @GET("watchFace/custom")
    Flowable<BaseEntity<List<WatchFaceCustomBean>>> queryDialfaceCustomData(@Header("token") String accessToken,
                                                                            @Query("devicePlan") int devicePlan,
                                                                            @Query("number") int number);

    /**
     * Single-file form of createDialface. PartMap entries become separate parts, and the file part
     * must carry its own name.
     */
    @Multipart
    @POST("watchFace/custom/create")
    Flowable<BaseEntity<DialCustomUploadResp>> createDialface(@Header("token") String accessToken,
                                                              @PartMap HashMap<String, Object> params,
                                                              @Part MultipartBody.Part file);

    /**
     * Multi-file overload on the same path: Retrofit adds every part in the list, so an empty list
     * sends only the PartMap parts.
     */
    @Multipart
    @POST("watchFace/custom/create")
    Flowable<BaseEntity<DialCustomUploadResp>> createDialface(@Header("token") String accessToken,
                                                              @PartMap HashMap<String, Object> params,
                                                              @Part List<MultipartBody.Part> files);

    /**
     * List form; the Page variants below return a paged DialBean instead.
     */
    @GET("watchFace/dynamic")
    Flowable<BaseEntity<List<WatchFaceData>>> queryDialfaceDynamic(@Header("token") String accessToken,
                                                                   @Query("devicePlan") int devicePlan,
                                                                   @Query("number") int number);

    /**
     * List form of the hot dials.
     */
    @GET("watchFace/hot")
    Flowable<BaseEntity<List<WatchFaceData>>> queryDialfaceHot(@Header("token") String accessToken,
                                                               @Query("devicePlan") int devicePlan,
                                                               @Query("number") int number);

    /**
     * List form of the nonFree dials.
     */
    @GET("watchFace/nonFree")
    Flowable<BaseEntity<List<WatchFaceData>>> queryDialfacePay(@Header("token") String accessToken,
                                                               @Query("devicePlan") int devicePlan,
                                                               @Query("number") int number);

    /**
     * Adds a limit query value, which the other list forms do not have.
     */
    @GET("watchFace/new")
    Flowable<BaseEntity<List<WatchFaceData>>> queryDialfaceNew(@Header("token") String accessToken,
                                                               @Query("devicePlan") int devicePlan,
                                                               @Query("number") int number,
                                                               @Query("limit") int limit);

    /**
     * Paged variant: currentPage and pageSize are primitives and always sent.
     */
    @GET("watchFace/dynamicPage")
    Flowable<BaseEntity<DialBean>> queryDialfaceDynamic2(@Header("token") String accessToken,
                                                         @Query("devicePlan") int devicePlan,
                                                         @Query("number") int number,
                                                         @Query("currentPage") int currentPage,
                                                         @Query("pageSize") int pageSize);

    /**
     * Paged hot dials, with the same query layout as queryDialfaceDynamic2.
     */
    @GET("watchFace/hotPage")
    Flowable<BaseEntity<DialBean>> queryDialfaceHot2(@Header("token") String accessToken,
                                                     @Query("devicePlan") int devicePlan,
                                                     @Query("number") int number,
                                                     @Query("currentPage") int currentPage,
                                                     @Query("pageSize") int pageSize);

    /**
     * Paged nonFree dials, with the same query layout.
     */
    @GET("watchFace/nonFreePage")
    Flowable<BaseEntity<DialBean>> queryDialfacePay2(@Header("token") String accessToken,
                                                     @Query("devicePlan") int devicePlan,
                                                     @Query("number") int number,
                                                     @Query("currentPage") int currentPage,
                                                     @Query("pageSize") int pageSize);

    /**
     * Paged new dials, with the same query layout.
     */
    @GET("watchFace/newPage")
    Flowable<BaseEntity<DialBean>> queryDialfaceNew2(
            @Header("token") String accessToken,
            @Query("devicePlan") int devicePlan,
            @Query("number") int number,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize);

    /**
     * Posts cycle records in the caller's body. The reply is untyped.
     */
    @POST("menstrualCycle/add")
    Flowable<BaseEntity> uploadMensturalHistory(@Header("token") String accessToken, @Body RequestBody body);

    /**
     * Queries cycle history; the reply decodes into MensturalHistory2.
     */
    @POST("menstrualCycle/query")
    Flowable<BaseEntity<MensturalHistory2>> getMensturalHistory(@Header("token") String accessToken, @Body RequestBody body);

    /**
     * Dial list for the given devicePlan and number, decoded into DialXkyData.
     */
    @GET("clockDial/findByClockDials")
    Flowable<BaseEntity<List<DialXkyData>>> getClockDials(@Header("token") String accessToken,
                                                          @Query("devicePlan") int devicePlan,
                                                          @Query("number") int number);


    /**
     * A GET despite the update name; it reads firmware info for devicePlan and number.
     */
    @GET("firmware/checkUpdate")
    Flowable<BaseEntity<FirmwareUpdateBean>> updateFirmware(@Header("token") String accessToken,
                                                            @Query("devicePlan") int devicePlan,
                                                            @Query("number") int number);


    /**
     * The reply payload is a bare String.
     */
    @POST("clockDial/upgrade")
    Flowable<BaseEntity<String>> upgrade(@Header("token") String accessToken,
                                         @Body RequestBody body);

    /**
     * Same multipart PartMap-plus-file layout as createDialface.
     */
    @Multipart
    @POST("clockDial/upload")
    Flowable<BaseEntity<DialXkyUploadResp>> uploadClockDial(@Header("token") String accessToken,
                                                            @PartMap HashMap<String, Object> params,
                                                            @Part MultipartBody.Part file);

    /**
     * Reports a watch face install with the caller's body. The reply is untyped.
     */
    @POST("watchFace/install/upload")
    Flowable<BaseEntity> dialInstallSucceedUpload(@Header("token") String accessToken, @Body RequestBody body);


    /**
     * Same app/configs path and AppConfigData payload as requestDiscovery.
     */
    @POST("app/configs")
    Flowable<BaseEntity<AppConfigData>> queryAppConfigs(@Header("token") String accessToken,
                                                        @Body RequestBody body);


    /**
     * Health report upload; the reply is untyped.
     */
    @POST("health/report/upload")
    Flowable<BaseEntity> uploadHealthReport(@Header("token") String accessToken,
                                            @Body RequestBody body);

    /**
     * Health report query, decoded into HealthReportResponse.
     */
    @POST("health/report/query")
    Flowable<BaseEntity<HealthReportResponse>> queryHealthReport(@Header("token") String accessToken,
                                                                 @Body RequestBody body);

    /**
     * All three query values are primitives and always sent, e.g. number=17&devicePlan=3&type=1.
     */
    @GET("adapter/games")
    Flowable<BaseEntity<List<MySMGameInfo>>> getGames(@Header("token") String accessToken,
                                                      @Query("number") int number,
                                                      @Query("devicePlan") int devicePlan,
                                                      @Query("type") int type);

    /**
     * Posts the caller's body to adapter/snCheck. The reply is untyped.
     */
    @POST("adapter/snCheck")
    Flowable<BaseEntity> snCheck(@Header("token") String accessToken,
                                                         @Body RequestBody body);
}
