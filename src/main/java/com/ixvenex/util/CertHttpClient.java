package com.ixvenex.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import dalvino.com.ixvenex.Interf.HttpCallback2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 证书服务的客户端（未持证书时使用，服务端证书按系统信任库校验）。
 * 申请与注销证书（INTERFACE_CODE CA1000 / CA3000）与 CertPayment 的业务请求走同一接口；
 * 证书文件按服务端给的文件名从接口旁的 cert/ 目录下载（树中没有给出下载地址）。
 */
public class CertHttpClient {

    private static final String SERVICES_URL = "https://203.0.113.10:8444/whxf_inf/services";
    private static final String CERT_URL = "https://203.0.113.10:8444/whxf_inf/cert/";

    private static CertHttpClient instance;

    private final OkHttpClient client = new OkHttpClient();

    public static synchronized CertHttpClient getInstance() {
        if (instance == null) {
            instance = new CertHttpClient();
        }
        return instance;
    }

    /**
     * 把 JSON 的各字段作为表单 POST 到证书接口；成功回调得到 okhttp3.Response
     */
    public void postForm(JSONObject json, final HttpCallback2 callback) throws JSONException {
        FormBody.Builder body = new FormBody.Builder();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            body.add(key, json.getString(key));
        }
        client.newCall(new Request.Builder().url(SERVICES_URL).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call.request(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 下载证书文件，保存为 dir/fileName；成功回调得到保存的 java.io.File
     */
    public void downloadCertificate(final String fileName, final String dir, final HttpCallback2 callback) {
        client.newCall(new Request.Builder().url(CERT_URL + fileName).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call.request(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(dir, fileName);
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("certificate download: HTTP " + response.code());
                    }
                    File parent = file.getParentFile();
                    if (!parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("cannot create " + parent);
                    }
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    file.delete();
                    callback.onFailure(call.request(), e);
                    return;
                } finally {
                    response.close();
                }
                callback.onSuccess(file);
            }
        });
    }
}
