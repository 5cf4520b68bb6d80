package com.obrinor.weconexcarequestlibrary.http;

import android.os.Handler;
import android.os.Looper;

import com.obrinor.weconexcarequestlibrary.entity.FileParam;
import com.obrinor.weconexcarequestlibrary.entity.SSLSocketParams;
import com.obrinor.weconexcarequestlibrary.utils.SSLSocketUtil;
import com.obrinor.weconexcarequestlibrary.utils.CaLogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends form or multipart POST requests through OkHttp and hands results back on the Android main
 * thread. postAsyn builds a fresh OkHttpClient for each call, with HTTPS settings applied only to
 * https URLs. It runs the params hook on the request map, builds the request, and enqueues it.
 * OkHttp's background callbacks post their outcome to a main-looper Handler, which calls
 * responseSuccess or responseFailure. Subclasses change behaviour through the timeOut, params,
 * result and getSSLSocketParams hooks.
 */
public class ObrinorOKHttpClient extends ObrinorHttpWrapperImpl {


    /**
     * Uses the runtime class name, so a subclass such as ObrinorCaHttpClient logs under its own
     * name.
     */
    public final String TAG = getClass().getSimpleName();
    private static final String TAG_FILE = "file-->";
    private static final String TAG_BODY = "body-->";
    private static final String TAG_BODY_REAL = "real body-->";
    private static final String TAG_HEADER = "header-->";

    private static final long TIMEOUT_READ = 15;
    private static final long TIMEOUT_CONNECT = 15;
    private static final long TIMEOUT_WRITE = 15;

    /**
     * OKHTTP的回调在子线程中执行，通过主线程的handler把结果转回主线程
     */
    private static Handler okHandler;

    /**
     * The handler is static and replaced by each new instance. Every replacement is bound to the
     * main looper, so all instances post to the same thread.
     */
    public ObrinorOKHttpClient() {
        okHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * This one value sets the connect, read and write timeouts alike. Overriding it changes all
     * three together.
     */
    @Override
    public long timeOut() {
        return TIMEOUT_CONNECT;
    }

    /**
     * The identity hook sends params as given. A subclass can return a different map, for example
     * one with shared fields added.
     */
    @Override
    public Map<String, String> params(Map<String, String> params) {
        return params;
    }

    /**
     * The identity hook passes the body through. It runs on OkHttp's background thread, before the
     * hop to the main thread.
     */
    @Override
    public String result(Map<String, String> headers, String result) {
        return result;
    }

    @Override
    public SSLSocketParams getSSLSocketParams() {
        return SSLSocketUtil.createSSLSocketDefaultParams();
    }

    /**
     * params must not be null, because printParams iterates it before the try block. A null map
     * therefore throws out of this method instead of reaching the callback. The log at the start
     * shows params before the params hook rewrites them.
     */
    @Override
    public void postAsyn(String url, Map<String, String> params, Map<String, String> headers, List<FileParam> upFiles, final HttpCallback<String> callback) {
        printParams(TAG_BODY_REAL, params);
        CaLogUtil.info(TAG, "url : " + url);
        try {
            // A new client is built per request, so timeout and SSL changes in the hooks apply to
            // the next call without cached state.
            final OkHttpClient localOkHttpClient = createOkHttpClient(url);
            CaLogUtil.info(TAG, "localOkHttpClient : " + localOkHttpClient);
            // The params hook runs here, before the body is built. Headers go through untouched,
            // and enqueue returns at once while the call runs on OkHttp's threads.
            localOkHttpClient.newCall(getRequest(url, getRequestBody(params(params), upFiles), headers)).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    e.printStackTrace();
                    CaLogUtil.info(TAG, "localOkHttpClient : onFailure" + e.getMessage());
                    // OkHttp calls onFailure on a worker thread, so the failure is posted to the
                    // main looper before the callback sees it.
                    okHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseFailure(callback, e);
                        }
                    });

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    String body;
                    try {
                        // onResponse is reached for any HTTP status, so error-status bodies also
                        // end up in responseSuccess. string() reads the whole body into memory and
                        // closes it.
                        body = response.body().string();
                    } catch (final IOException e) {
                        CaLogUtil.info(TAG, "localOkHttpClient : onResponse read failed" + e.getMessage());
                        okHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                responseFailure(callback, e);
                            }
                        });
                        return;
                    }
                    CaLogUtil.info(TAG, "localOkHttpClient : onResponse:" + body);
                    // Response headers are collected so the result hook can inspect them along
                    // with the body.
                    final Map<String, String> headers = headers(response);
                    String result = result(headers, body);
                    if (result.equals(body)) {
                        result = result(headers, body);
                    }
                    CaLogUtil.info(TAG, "localOkHttpClient : onResponse--->" + result);
                    final String temp = result;
                    // temp is a final copy of result, because the anonymous Runnable can only
                    // capture final locals.
                    okHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            CaLogUtil.info(TAG, "callback : responseSuccess");
                            responseSuccess(callback, temp);
                        }
                    });
                }
            });
        } catch (Exception e) {
            CaLogUtil.error(TAG, e.getMessage());
            responseFailure(callback, e);
        }
    }

    protected OkHttpClient createOkHttpClient(String url) {
        CaLogUtil.info(TAG, "init client by url : " + url);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeOut(), TimeUnit.SECONDS)
                .readTimeout(timeOut(), TimeUnit.SECONDS)
                .writeTimeout(timeOut(), TimeUnit.SECONDS);
        if (url.startsWith("https")) {
            SSLSocketParams sslSocketParams = getSSLSocketParams();
            // With no trust manager, the one-argument overload is used and OkHttp works out the
            // trust manager itself. Otherwise both are passed together.
            if (sslSocketParams.getSslSocketFactory() != null) {
                if (sslSocketParams.getX509TrustManager() == null) {
                    builder.sslSocketFactory(sslSocketParams.getSslSocketFactory());
                } else {
                    builder.sslSocketFactory(sslSocketParams.getSslSocketFactory(), sslSocketParams.getX509TrustManager());
                }
            }
            if (sslSocketParams.getHostnameVerifier() != null) {
                builder.hostnameVerifier(sslSocketParams.getHostnameVerifier());
            }
        }
        return builder.build();
    }

    /**
     * 获取headers
     */
    private Map<String, String> headers(Response response) {
        // Names are kept as OkHttp reports them. A repeated header keeps only its last value, so
        // two Set-Cookie lines leave just the second in the map.
        Map<String, String> header = new HashMap<>();
        if (response != null) {
            Headers headers = response.headers();
            for (int i = 0; i < headers.size(); i++) {
                header.put(headers.name(i), headers.value(i));
            }
        }
        return header;
    }

    /**
     * Logs at debug level as tag, key, colon, value; for example "body-->name:abc".
     */
    private void printParamInfo(String tag, String key, String value) {
        CaLogUtil.debug(TAG, tag + key + ":" + value);
    }

    private void printParams(String tag, Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            printParamInfo(tag, param.getKey(), param.getValue());
        }
    }

    /**
     * Any non-empty file list switches the body to multipart. Otherwise the params become a
     * URL-encoded form, which is empty when params is null or empty.
     */
    protected RequestBody getRequestBody(Map<String, String> params, List<FileParam> upFiles) {
        CaLogUtil.info(TAG, "getRequestBody ");
        if (upFiles != null && !upFiles.isEmpty()) {
            // No setType call is made, so the builder keeps OkHttp's default multipart/mixed type.
            // Each part still carries a form-data disposition.
            MultipartBody.Builder builder = new MultipartBody.Builder();
            // 有文件时参数和文件都放在form-data里
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    builder.addFormDataPart(param.getKey(), param.getValue());
                    printParamInfo(TAG_BODY, param.getKey(), param.getValue());
                }
            }
            if (upFiles != null && !upFiles.isEmpty()) {
                for (FileParam up : upFiles) {
                    // Every file is sent as application/octet-stream whatever its real type. The
                    // part is named by pName, and fileName is the file name reported to the
                    // server.
                    RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), up.srcFile);
                    builder.addFormDataPart(up.pName, up.fileName, fileBody);
                    printParamInfo(TAG_FILE, up.pName, up.fileName);
                }
            }
            return builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    builder.add(param.getKey(), param.getValue());
                    printParamInfo(TAG_BODY, param.getKey(), param.getValue());
                }
            }
            return builder.build();
        }
    }

    /**
     * addHeader appends rather than replaces, so each map entry becomes its own header line. Every
     * request built here is a POST.
     */
    protected Request getRequest(String url, RequestBody body, Map<String, String> headers) {
        CaLogUtil.info(TAG, "getRequest ");
        Request.Builder builder = new Request.Builder();
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> param : headers.entrySet()) {
                builder.addHeader(param.getKey(), param.getValue());
                printParamInfo(TAG_HEADER, param.getKey(), param.getValue());
            }
        }
        return builder.url(url).post(body).build();
    }
}
