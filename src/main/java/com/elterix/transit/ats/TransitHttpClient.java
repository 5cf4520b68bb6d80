/*
 * Builds signed OkHttp calls for the transit gateway. get, post and upload each create a request
 * on one shared client and attach headers from buildHeaders. buildHeaders collects device and
 * account fields, signs them with the JSON body using HMAC-SHA256 under the app secret, and adds
 * the signature as x-snbps-sign. The shared instance is created when the class loads and reads
 * Transit.getConfiguration() then, so the configuration must exist before first use, and the
 * logging choice stays fixed afterwards.
 */
package com.elterix.transit.ats;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.elterix.transit.Transit;
import com.elterix.transit.TransitException;
import com.elterix.transit.TransitLogger;
import com.elterix.transit.device.DeviceInfo;

import java.io.File;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class TransitHttpClient {
    private static final TransitHttpClient client = new TransitHttpClient();
    private OkHttpClient okHttpClient;

    public static final String JSON = "application/json; charset=utf-8";

    private final Gson gson = new Gson();


    public TransitHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(30, TimeUnit.SECONDS);//设置读取超时时间

        if (Transit.getConfiguration().isLoggable()) {
            builder.addInterceptor(new LoggingInterceptor());
        }
        okHttpClient = builder.build();
    }

    /**
     * The signature base is appKey&timestamp&, then the sorted header pairs each ending in &, then
     * the JSON body. With no body, the last & is dropped. For example, key "k", time 100, headers
     * a=1,b=2 and body {} give k&100&a=1&b=2&{}.
     */
    private Headers buildHeaders(String requestUrl, String jsonBody) {
        // Seconds, not milliseconds. The same value goes into the signature base and into
        // x-snbps-timestamp, so both come from this one variable.
        long timestamp = System.currentTimeMillis() / 1000L;

        StringBuilder rawString = new StringBuilder();
        rawString.append(Transit.getConfiguration().getAppKey());
        rawString.append("&");
        rawString.append(timestamp);
        // Every caller in this class passes an empty URL, so this segment is skipped and the base
        // starts as key&timestamp.
        if (!TextUtils.isEmpty(requestUrl)) {
            rawString.append("&");
            rawString.append(requestUrl);
            rawString.append("&");
        }

        // Sorted in natural String order, so the signed pairs and the sent headers come out in the
        // same order in both loops below.
        TreeMap<String, String> extHeaders = new TreeMap<>(String::compareTo);
        extHeaders.put("x-snbps-cplc", Transit.getCplc() != null ? Transit.getCplc().getCplc() : "");
        String vendor = DeviceInfo.BRAND;
        // Only the exact lowercase brand huawei becomes HUAWEI; any other brand is sent as
        // reported.
        if (vendor.equals("huawei")) {
            vendor = vendor.toUpperCase(Locale.ROOT);
        }
        extHeaders.put("x-snbps-vendor", vendor); //厂商
        extHeaders.put("x-snbps-module", DeviceInfo.MODEL); //机型
        // The imei and oem-user-id headers both carry the CPLC user id, or an empty value when no
        // CPLC is set.
        extHeaders.put("x-snbps-imei", Transit.getCplc() != null ? Transit.getCplc().getUserId() : ""); //用户绑定ID
        extHeaders.put("x-snbps-oem-user-id", Transit.getCplc() != null ? Transit.getCplc().getUserId() : "");//应用内用户ID
        extHeaders.put("x-snbps-rom-version", DeviceInfo.getRomVersion());
        extHeaders.put("x-snbps-os-version", DeviceInfo.OS_VERSION);
        extHeaders.put("x-snbps-app-id", Transit.getConfiguration().getAppId());
        try {
            extHeaders.put("x-snbps-account-id", Transit.getConfiguration().getAccount());
        } catch (Exception e) {
            // getAccount() may throw TransitException without declaring it
            if (!(e instanceof TransitException)) {
                throw e;
            }
            extHeaders.put("x-snbps-account-id", "");
        }
        extHeaders.put("x-snbps-sdk-ver", "1.1.10");

        // Closes the key&timestamp prefix, so the first header pair follows key&timestamp&.
        rawString.append("&");

        for (String key : extHeaders.keySet()) {
            // Signed as sent: OkHttp trims a header's value, and a null one is sent as "".
            rawString.append(key).append("=").append(extHeaders.get(key) != null ? extHeaders.get(key).trim() : "").append("&");
        }

        if (!TextUtils.isEmpty(jsonBody)) {
            rawString.append(jsonBody);
        } else {
            // With no body, this drops the & after the last pair, so GET and upload requests sign
            // a base that ends with the last header's value.
            rawString.deleteCharAt(rawString.length() - 1);
        }

        Headers.Builder builder = new Headers.Builder()
                .add("Content_type", JSON)
                .add("x-snbps-partner-id", Transit.getConfiguration().getAppKey())
                .add("x-snbps-timestamp", String.valueOf(timestamp));

        for (String key : extHeaders.keySet()) {
            builder.add(key, extHeaders.get(key) != null ? extHeaders.get(key) : "");
        }

        String rawData = rawString.toString();
        TransitLogger.d(rawData);
        // The signature is added last, over the exact logged base; with no app secret it is empty
        // (see encrypt).
        builder.add("x-snbps-sign", encrypt(Transit.getConfiguration().getAppSecret(), rawData));

        return builder.build();
    }

    /**
     * Returns the lowercase hex HMAC-SHA256 of raw under key. It returns empty when key is empty
     * or the MAC cannot be set up, and that failure is logged.
     */
    private String encrypt(String key, String raw) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            mac.init(secretKeySpec);
            byte[] bytes = mac.doFinal(raw.getBytes());

            StringBuilder hex = new StringBuilder();

            for (byte aByte : bytes) {
                // Adding 0x100 forces three hex digits, so substring(1) keeps two with any leading
                // zero: byte 0x0A gives 10+256=266, hex 10a, kept as 0a.
                String string = Integer.toString((aByte & 0xFF) + 0x100, 16).substring(1);
                hex.append(string);
            }

            return hex.toString();
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            TransitLogger.e((e instanceof NoSuchAlgorithmException) ? "找不到参数签名的算法" : "签名密钥不可用", e);
        }
        return "";
    }

    /**
     * The query is built in map iteration order, with each value passed through String.valueOf and
     * Uri.encode; keys are not encoded. The request is signed with an empty body.
     */
    public static Call get(String url, Map<String, Object> params) {
        StringBuilder param = new StringBuilder("?");
        for (String key : params.keySet()) {
            param.append(key);
            param.append("=");
            param.append(Uri.encode(String.valueOf(params.get(key))));
            param.append("&");
        }
        // Removes the trailing &, or the lone ? when params is empty, so an empty map gives a URL
        // with no query.
        param.deleteCharAt(param.length() - 1);

        return client.okHttpClient.newCall(new Request.Builder()
                .headers(client.buildHeaders("", ""))
                .url("https://transit-uat.example/gateway/sdk-api" + url + param)
                .get()
                .build());
    }

    /**
     * The JSON is serialized once and used both for the signature and as the body, so the signed
     * text matches what is sent.
     */
    public static Call post(String url, Map<String, Object> params) {
        String json = client.gson.toJson(params);
        return client.okHttpClient.newCall(new Request.Builder()
                .headers(client.buildHeaders("", json))
                .url("https://transit-uat.example/gateway/sdk-api" + url)
                .post(RequestBody.create(MediaType.parse(JSON), json))
                .build());
    }

    /**
     * Sends file as a part named file, with filename extra_file and type image/jpeg, plus one text
     * part per entry. The signature covers the headers only, since the body is passed to
     * buildHeaders as empty.
     */
    public static Call upload(String url, Map<String, String> params, File file) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "extra_file", requestBody);

        for (Map.Entry<String, String> entry : params.entrySet()) {
            multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
        }

        MultipartBody multipartBody = multipartBuilder.build();

        return client.okHttpClient.newCall(new Request.Builder()
                .headers(client.buildHeaders("", ""))
                .url("https://transit-uat.example/gateway/sdk-api" + url)
                .post(multipartBody)
                .build());
    }

}
