/*
 * Retrofit service declaring the app's backend calls. Each path is relative to the API domain's
 * base address, and each call returns an Observable of a BaseResponse that wraps its payload. The
 * call adapter subscribes these on the io scheduler. ApiFactory builds this implementation once
 * and caches it.
 */
package com.evsarix.api;

import com.data.util.GlobalSetModel;
import com.data.util.LoginBean;
import com.data.util.LoginRequest;
import com.data.util.MattingBgModel;
import com.data.util.PayBean;
import com.data.util.PayPackageModel;
import com.data.util.PictureSizeModel;
import com.data.util.ProblemBean;
import com.data.util.UpdateBean;
import com.evsarix.BaseResponse;
import com.evsarix.NeedCache;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The Map bodies of addFeedback and getPay are serialised by Gson as a JSON object with whatever
 * keys the caller supplies.
 */
public interface API {


    /**
     * login and temporaryLogin both post a LoginRequest as a JSON body and both return a
     * LoginBean. They differ only in path.
     */
    @POST("v1/login")
    Observable<BaseResponse<LoginBean>> login(@Body LoginRequest requestBody);

    /*登录*/
    @POST("v1/temporaryLogin")
    Observable<BaseResponse<LoginBean>> temporaryLogin(@Body LoginRequest requestBody);

    /*获取个人信息*/
    @GET("v1/getUserInfo")
    Observable<BaseResponse<LoginBean>> getUserInfo();

    /*获取全局配置*/
    @GET("v1/getGlobalSet")
    Observable<BaseResponse<GlobalSetModel>> getGlobalSet();

    /*符合条件的所有尺寸*/
    @NeedCache
    @POST("v1/getAllPicTureSize")
    @FormUrlEncoded
    Observable<BaseResponse<List<PictureSizeModel>>> getAllPicTureSize(@Field("type") int type);


    /*获取充值列表*/
    @GET("v1/getPayList")
    Observable<BaseResponse<List<PayPackageModel>>> getPayList();

    /*检测更新*/
    @GET("v1/checkUpdate")
    Observable<BaseResponse<UpdateBean>> checkUpdate();

    /*注销*/
    @GET("v1/logoff")
    Observable<BaseResponse<Object>> logoff();

    /*添加反馈*/
    @POST("v1/addFeedback")
    Observable<BaseResponse<Object>> addFeedback(@Body Map paramsMap);

    /*获取问题列表*/
    @GET("v1/problemList")
    Observable<BaseResponse<List<ProblemBean>> > problemList();

    /*支付*/
    @POST("v1/appPay")
    Observable<BaseResponse<PayBean> > getPay(@Body Map paramsMap);

    /*获取抠图背景列表*/
    @GET("v1/getMattingBg")
    Observable<BaseResponse<List<MattingBgModel>> > getMattingBg();


}
