/*
 * Wraps one Retrofit interface over the year-audit base address. The constructor builds Retrofit
 * on a shared OkHttpClient with the Gson response converter and an executor that posts callbacks
 * to the main looper. Each public method enqueues one form POST and adapts its reply, through
 * RetrofitCallback, to the caller's INetCallBack. Calls run asynchronously and independently, so
 * replies from separate calls can arrive in any order.
 */
package com.dorlabex.yearaudit.net;

import android.os.Handler;
import android.os.Looper;

import com.dorlabex.yearaudit.net.bean.resp.AnnualAuditCompleteResp;
import com.dorlabex.yearaudit.net.bean.resp.AnnualModifyCfileResp;
import com.dorlabex.yearaudit.net.bean.resp.AnnualMonthAddApplyResp;
import com.dorlabex.yearaudit.net.bean.resp.AnnualMonthAddConfirmResp;
import com.dorlabex.yearaudit.net.bean.resp.AnnualYearApplyResp;
import com.dorlabex.yearaudit.net.bean.resp.AnnualYearConfirmResp;
import com.dorlabex.yearaudit.net.bean.resp.WaterNoResp;
import com.dorlabex.yearaudit.net.callback.INetCallBack;
import com.dorlabex.yearaudit.net.callback.RetrofitCallback;
import com.dorlabex.yearaudit.net.converter.GsonResponseConverterFactory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The year-audit server. Each call posts its parameters as a form, in the map's order, and
 * answers on the main thread through RetrofitCallback. The values go out as given: the caller
 * encodes the Chinese ones (SignatureUtils.encodeChinese).
 */
public class NetReposity {

    /** 年审服务 */
    public static String BASE_URL = "http://203.0.113.33:8090/oldman/yearaudit/";

    /**
     * Static and created once under the class lock, so every NetReposity shares one client
     * together with its connection pool and dispatcher threads.
     */
    private static OkHttpClient client;

    private YearAuditApi api;

    /**
     * BASE_URL is read when this constructor runs, so changing the public field affects only
     * instances built afterwards. Retrofit rejects a base URL that does not end in '/', which the
     * relative paths below rely on.
     */
    public NetReposity() {
        api = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(getClient())
                .addConverterFactory(GsonResponseConverterFactory.create())
                .callbackExecutor(new Executor() {
                    // One main-looper Handler per instance, through which every callback Retrofit
                    // delivers passes.
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        // Posting rather than running inline puts onResponse and onFailure on the
                        // UI thread, after the current message finishes.
                        handler.post(command);
                    }
                })
                .build()
                .create(YearAuditApi.class);
    }

    /**
     * The synchronized lazy check stops two threads that construct NetReposity at once from
     * building two clients.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** 查询订单(流水号) */
    public void getWaterNo(LinkedHashMap<String, String> params, INetCallBack<WaterNoResp> callBack) {
        // Returns at once; the reply or the failure arrives later on the main thread through the
        // callback wrapper, as for every method below.
        api.getWaterNo(params).enqueue(new RetrofitCallback<WaterNoResp>(callBack));
    }

    /** 年审申请 */
    public void annualYearApply(LinkedHashMap<String, String> params, INetCallBack<AnnualYearApplyResp> callBack) {
        api.annualYearApply(params).enqueue(new RetrofitCallback<AnnualYearApplyResp>(callBack));
    }

    /** 年审确认 */
    public void annualYearConfirm(LinkedHashMap<String, String> params, INetCallBack<AnnualYearConfirmResp> callBack) {
        api.annualYearConfirm(params).enqueue(new RetrofitCallback<AnnualYearConfirmResp>(callBack));
    }

    /** 充次申请 */
    public void annualMonthAddApply(LinkedHashMap<String, String> params, INetCallBack<AnnualMonthAddApplyResp> callBack) {
        api.annualMonthAddApply(params).enqueue(new RetrofitCallback<AnnualMonthAddApplyResp>(callBack));
    }

    /** 充次确认 */
    public void annualMonthAddConfirm(LinkedHashMap<String, String> params, INetCallBack<AnnualMonthAddConfirmResp> callBack) {
        api.annualMonthAddConfirm(params).enqueue(new RetrofitCallback<AnnualMonthAddConfirmResp>(callBack));
    }

    /** 修改控制文件 */
    public void annualModifyCfile(LinkedHashMap<String, String> params, INetCallBack<AnnualModifyCfileResp> callBack) {
        api.annualModifyCfile(params).enqueue(new RetrofitCallback<AnnualModifyCfileResp>(callBack));
    }

    /** 年审完成通知 */
    public void annualAuditComplete(LinkedHashMap<String, String> params, INetCallBack<AnnualAuditCompleteResp> callBack) {
        api.annualAuditComplete(params).enqueue(new RetrofitCallback<AnnualAuditCompleteResp>(callBack));
    }

    /**
     * Paths are relative to BASE_URL, so getWaterNo posts to BASE_URL followed by "getWaterNo".
     * With encoded = true, keys and values are sent without further URL encoding, so a value
     * containing '&' or '=' must already be encoded.
     */
    interface YearAuditApi {
        /**
         * The map goes out as an application/x-www-form-urlencoded body, fields in the
         * LinkedHashMap's insertion order.
         */
        @FormUrlEncoded
        @POST("getWaterNo")
        Call<BaseResult<WaterNoResp>> getWaterNo(@FieldMap(encoded = true) Map<String, String> params);

        @FormUrlEncoded
        @POST("annualYearApply")
        Call<BaseResult<AnnualYearApplyResp>> annualYearApply(@FieldMap(encoded = true) Map<String, String> params);

        /**
         * Every reply is parsed as a BaseResult envelope whose data type differs per call; the
         * converter factory turns the body into that object.
         */
        @FormUrlEncoded
        @POST("annualYearConfirm")
        Call<BaseResult<AnnualYearConfirmResp>> annualYearConfirm(@FieldMap(encoded = true) Map<String, String> params);

        @FormUrlEncoded
        @POST("annualMonthAddApply")
        Call<BaseResult<AnnualMonthAddApplyResp>> annualMonthAddApply(@FieldMap(encoded = true) Map<String, String> params);

        @FormUrlEncoded
        @POST("annualMonthAddConfirm")
        Call<BaseResult<AnnualMonthAddConfirmResp>> annualMonthAddConfirm(@FieldMap(encoded = true) Map<String, String> params);

        @FormUrlEncoded
        @POST("annualModifyCfile")
        Call<BaseResult<AnnualModifyCfileResp>> annualModifyCfile(@FieldMap(encoded = true) Map<String, String> params);

        @FormUrlEncoded
        @POST("annualAuditComplete")
        Call<BaseResult<AnnualAuditCompleteResp>> annualAuditComplete(@FieldMap(encoded = true) Map<String, String> params);
    }
}
