/*
 * Obtains a client certificate file for this device, then posts a form of business parameters over
 * a TLS connection built from that file, reporting outcomes as JSON strings through the caller's
 * CsyktPayment callback. startCertRequest picks the certificate directory and reads the device id.
 * If "<id>.pfx" already exists it goes straight to sendRequest; otherwise it asks the server with
 * CA1000, downloads the named file and only then sends. A CA1000 result of "99999" instead
 * triggers a CA3000 request and removes any local file. The callback, directory and id live in
 * static fields shared by every call, so a new call replaces the values that an earlier, still
 * running call will read.
 */
package com.ixvenex.util;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import dalvino.com.ixvenex.Interf.CsyktPayment;
import dalvino.com.ixvenex.Interf.HttpCallback2;
import dalvino.com.ixvenex.ssl.SslClientFactory;

public class CertPayment {
    /**
     * Set on each startCertRequest and read by all nested callbacks and sendRequest; a later call
     * replaces it for responses still pending.
     */
    private static CsyktPayment payCallback;
    /**
     * Ends with a separator in both branches, which lets certDir + imei + ".pfx" form a path
     * inside the directory without adding one.
     */
    private static String certDir;
    /**
     * Device id from DeviceIdHelper; it names the certificate file "<id>.pfx" and is sent in the
     * CA1000 and CA3000 requests.
     */
    private static String imei;
    /**
     * u selects which callback method receives the final business response in sendRequest ("pay",
     * "recharge" or "modify"), but every failure before that goes to onCenterPayPostBack whatever
     * u is. Throws JSONException when the CA1000 request cannot be built or, with an existing
     * certificate, when a param cannot be read; later JSON errors are reported through the
     * callback.
     */
    public static void startCertRequest(final JSONObject params, final Activity activity, final String u,
                                        final CsyktPayment callback) throws JSONException {
        payCallback = callback;
        String path;
        // With mounted external storage the directory sits under the storage root; otherwise it
        // goes under the app cache dir, both ending in "<package>/cert/".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {    //判断SDcard是否存在
            String s = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + activity.getPackageName() + "/cert/";
            certDir = s;
            path = certDir;
            LogUtil.info("IxveNex-------fileDir---->", path);
        } else {
            certDir = activity.getCacheDir().getPath() + "/" + activity.getPackageName() + "/cert/";
            LogUtil.info("IxveNex-------fileDir---->", certDir);
        }

        imei = DeviceIdHelper.getUuid(activity);
        String request = "{\"INTERFACE_CODE\":\"CA1000\",\"IMEI\":" + imei + "}";
        File certFile = new File(certDir + imei + ".pfx");
        // A certificate left from an earlier run skips both the network check and the CA1000 step.
        if (certFile.exists()) {
            sendRequest(activity, params, u);
        } else {
            // 检查网络状态
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                payCallback.onCenterPayPostBack("{\"RETURN_CODE\":\"1\",\"RETURN_MSG\":\"请检查网络！\"}");
                return;
            }
            JSONObject getCertRequest = new JSONObject(request);
            CertHttpClient.getInstance().postForm(getCertRequest, new HttpCallback2() {
                @Override
                public void onFailure(Request request, Exception e) {
                    // A transport failure of CA1000 maps to RETURN_CODE "2".
                    payCallback.onCenterPayPostBack("{\"RETURN_CODE\":\"2\",\"RETURN_MSG\":\"请求参数错误！\"}");
                }
                @Override
                public void onSuccess(Object object) {
                    Response response = (Response) object;
                    String mResponse;
                    try {
                        // OkHttp's string() consumes the body, so it is read once here and parsed
                        // from that copy.
                        mResponse = response.body().string();
                        JSONObject json = new JSONObject(mResponse);
                        // "00000" means a certificate is ready; FILE names it for download into
                        // certDir.
                        if("00000".equals(json.getString("RES_CODE"))){
                            String fileName = json.getString("FILE").trim();
                            // Rejects a FILE name that would resolve outside certDir before
                            // anything is downloaded; an IOException from canonicalising falls to
                            // the catch below and gives code "2".
                            if (!isInsideDir(certDir, fileName)) {
                                payCallback.onCenterPayPostBack("{\"RETURN_CODE\":\"2\",\"RETURN_MSG\":\"请求参数错误！\"}");
                                return;
                            }
                            CertHttpClient.getInstance().downloadCertificate(fileName, certDir, new HttpCallback2() {

                                @Override
                                public void onFailure(Request request, Exception e) {
                                    // A download failure is reported as RETURN_CODE "3", the same
                                    // code used below when no file is found after CA3000.
                                    payCallback.onCenterPayPostBack("{\"RETURN_CODE\":\"3\",\"RETURN_MSG\":\"请打开APP存储权限！\"}");
                                }

                                @Override
                                public void onSuccess(Object object) {
                                    //发起业务请求
                                    try {
                                        // Runs only after the download reports success, so
                                        // sendRequest reads the .pfx file only after that point.
                                        sendRequest(activity, params, u);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        payCallback.onCenterPayPostBack("{\"RETURN_CODE\":\"2\",\"RETURN_MSG\":\"请求参数错误！\"}");
                                    }
                                }
                            });
                        } else if("99999".equals(json.getString("RES_CODE"))){
                            if (!NetworkUtil.isNetworkAvailable(activity)) {
                                payCallback.onCenterPayPostBack("{\"RETURN_CODE\":\"1\",\"RETURN_MSG\":\"请检查网络！\"}");
                                return;
                            }
                            String request2 = "{\"INTERFACE_CODE\":\"CA3000\",\"IMEI\":" + imei + "}";
                            try {
                                JSONObject clearCertRequest = new JSONObject(request2);
                                CertHttpClient.getInstance().postForm(clearCertRequest, new HttpCallback2() {
                                    @Override
                                    public void onFailure(Request request, Exception e) {
                                        // Even when CA3000 fails in transport, the local
                                        // certificate is removed, so the next call goes through
                                        // CA1000 again.
                                        File file = new File(certDir, imei + ".pfx");
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                        payCallback.onCenterPayPostBack("{\"RETURN_CODE\":\"4\",\"RETURN_MSG\":\"请用户重新启动键盘！\"}");
                                    }

                                    @Override
                                    public void onSuccess(Object object) {
                                        Response response = (Response) object;
                                        String mResponse;
                                        try {
                                            mResponse = response.body().string();
                                            JSONObject json = new JSONObject(mResponse);
                                            String result = json.getString("RES_CODE");
                                            // With "00000" the result depends on whether there was
                                            // a local file to delete: a deleted file gives "4" and
                                            // no file gives "3".
                                            if("00000".equals(result)){
                                                File file = new File(certDir, imei + ".pfx");
                                                if (file.exists()) {
                                                    file.delete();
                                                    payCallback.onCenterPayPostBack("{\"RETURN_CODE\":\"4\",\"RETURN_MSG\":\"请用户重新启动键盘！\"}");
                                                } else {
                                                    payCallback.onCenterPayPostBack("{\"RETURN_CODE\":\"3\",\"RETURN_MSG\":\"请打开APP存储权限！\"}");
                                                }
                                            }else {
                                                // Any other CA3000 result also removes the local
                                                // file and reports "4".
                                                File file = new File(certDir, imei + ".pfx");
                                                if (file.exists()) {
                                                    file.delete();
                                                }
                                                payCallback.onCenterPayPostBack("{\"RETURN_CODE\":\"4\",\"RETURN_MSG\":\"请用户重新启动键盘！\"}");
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            payCallback.onCenterPayPostBack("{\"RETURN_CODE\":\"2\",\"RETURN_MSG\":\"请求参数错误！\"}");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            payCallback.onCenterPayPostBack("{\"RETURN_CODE\":\"2\",\"RETURN_MSG\":\"请求参数错误！\"}");
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                payCallback.onCenterPayPostBack("{\"RETURN_CODE\":\"2\",\"RETURN_MSG\":\"请求参数错误！\"}");
                            }
                        }else {
                            // Any RES_CODE other than "00000" or "99999" is reported as "2".
                            payCallback.onCenterPayPostBack("{\"RETURN_CODE\":\"2\",\"RETURN_MSG\":\"请求参数错误！\"}");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        payCallback.onCenterPayPostBack("{\"RETURN_CODE\":\"2\",\"RETURN_MSG\":\"请求参数错误！\"}");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        payCallback.onCenterPayPostBack("{\"RETURN_CODE\":\"2\",\"RETURN_MSG\":\"请求参数错误！\"}");
                    }
                }
            });
        }
    }


    /**
     * Canonical paths resolve ".." and symbolic links. Comparing against the base plus a separator
     * stops a sibling such as "cert2" from passing as inside "cert". Example: dir "/d/cert/" with
     * name "../x.pfx" gives target "/d/x.pfx", which does not start with "/d/cert/", so the result
     * is false.
     */
    private static boolean isInsideDir(String dir, String name) throws IOException {
        String base = new File(dir).getCanonicalPath();
        String target = new File(dir, name).getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Builds a fresh client from the certificate at certDir + imei + ".pfx" on each call and posts
     * every key of contents as a form field. The response arrives asynchronously on OkHttp's
     * callback thread and goes to the callback method chosen by u.
     */
    private static void sendRequest(final Activity activity, JSONObject contents, final String u) throws JSONException {
        String certPath = certDir + imei + ".pfx";
        SslClientFactory factory = new SslClientFactory(activity, "PFX_PASSWORD_PLACEHOLDER", certPath);
        OkHttpClient client = factory.createClient();

        FormBody.Builder bodyBuilder = new FormBody.Builder();
        Iterator<String> keys = contents.keys();
        while (keys.hasNext()) {
            String key  = keys.next();
            // Values are read as strings; a JSONException here propagates to the caller before any
            // request is sent.
            String value = contents.getString(key);
            bodyBuilder.add(key, value);
        }
        FormBody requestBody = bodyBuilder.build();
        client.newCall(new Request.Builder()
                .url("https://203.0.113.10:8444/whxf_inf/services")
                .post(requestBody)
                .build())
        .enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any u other than the three known values only logs, so the caller's callback is
                // not invoked.
                switch (u){
                    case "pay":
                        payCallback.onCenterPayPostBack("{\"RETURN_CODE\":\"-1\",\"RETURN_MSG\":\"文化消费业务请求失败！\"}");
                        break;
                    case "recharge":
                        payCallback.onCardRechargePostBack("{\"RETURN_CODE\":\"-1\",\"RETURN_MSG\":\"文化消费业务请求失败！\"}");
                        break;
                    case "modify":
                        payCallback.onPwdModifyPostBack("{\"RETURN_CODE\":\"-1\",\"RETURN_MSG\":\"文化消费业务请求失败！\"}");
                        break;
                    default:
                        Log.i("Mhkeyboard----->", "REQUEST FAIL");
                        break;
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses are routed through onFailure, so the caller sees RETURN_CODE
                // "-1" and not the server body; the body is read only for the exception message.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("Unexpected code " + response.body().string()));
                    return;
                }
                // Each branch reads the body once, since string() consumes it.
                switch (u){
                    case "pay":
                        payCallback.onCenterPayPostBack(response.body().string());
                        break;
                    case "recharge":
                        payCallback.onCardRechargePostBack(response.body().string());
                        break;
                    case "modify":
                        payCallback.onPwdModifyPostBack(response.body().string());
                        break;
                    default:
                        Log.i("Mhkeyboard----->", "REQUEST FAIL");
                        break;
                }
            }
        });
    }
}
