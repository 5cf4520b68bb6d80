/*
 * Sends a form-encoded POST synchronously with OkHttp and returns the response body as text. The
 * result is an empty string when the call throws IOException or the status is not 200. A new
 * client is built on every call, and the call blocks the calling thread until the response
 * arrives.
 */
package com.pelberel.nfc.http;

import com.aldetor.util.L;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述:http请求
 */
public class okHttpUtils {

    /**
     * 发送postRequest方式的http请求
     * 以body的方式提交请求
     */
    public static String post(String url,Map<String ,String > param){
        OkHttpClient client = new OkHttpClient.Builder().build();
        FormBody.Builder builder=new FormBody.Builder();

        String json="";

        if(param!=null){
            for(Map.Entry<String,String> map:param.entrySet()){
                String key=map.getKey();
                String value=map.getValue();

                // A null value is still sent as an empty field, so its key is never dropped from
                // the form.
                if(value==null){
                    builder.add(key,"");
                }else{
                    builder.add(key,value.toString());
                }
            }
        }
        FormBody formBody=builder.build();
        Request request = new Request.Builder().url(url).post(formBody).build();
        try {
            Response response = client.newCall(request).execute();
            L.e("code", "code->" + response.code());
            // Any status other than 200 leaves json as "", the same result the caller gets after
            // an IOException.
            if(response.code()==200){
                json=response.body().string();
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }
}
