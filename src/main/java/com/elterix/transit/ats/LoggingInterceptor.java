/*
 * Logs each HTTP exchange passing through an OkHttp chain at debug level through TransitLogger:
 * the request, the status, a POST body, the response body and the elapsed time. The response body
 * is read fully into memory to log it. A new response carrying the same bytes is then returned, so
 * later readers still get the body.
 */
package com.elterix.transit.ats;

import com.elterix.transit.TransitLogger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Wall-clock milliseconds around proceed only. This covers the round trip and any later
        // interceptors, but not reading the body below.
        long start = System.currentTimeMillis();
        Response response = chain.proceed(chain.request());
        long end = System.currentTimeMillis();

        ResponseBody responseBody = response.body();
        // With no body the response is passed on untouched, and nothing at all is logged for this
        // call.
        if (responseBody == null) {
            return response;
        }
        MediaType mediaType = responseBody.contentType();
        // bytes() drains the response body, so the response is rebuilt from this copy before it
        // is returned.
        byte[] bodyBytes = responseBody.bytes();
        String bodyString = new String(bodyBytes, mediaType != null
                ? mediaType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8);

        TransitLogger.d("请求地址:  " + request.toString());
        TransitLogger.d("请求状态:  " + response.code() + " : " + response.message());

        // Only POST bodies are logged. The body is written into a separate Buffer and decoded with
        // its declared charset, or UTF-8 when it declares none. An IOException here is logged and
        // swallowed, so it does not fail the call.
        if ("POST".equals(request.method())) {
            final Buffer sink = new Buffer();
            try {
                RequestBody requestBody = request.body();
                if (requestBody != null) {
                    requestBody.writeTo(sink);
                    Charset charset = StandardCharsets.UTF_8;
                    MediaType contentType = requestBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(StandardCharsets.UTF_8);
                    }
                    String postParame = sink.readString(charset);
                    TransitLogger.d("请求参数:  " + postParame);
                }
            } catch (IOException e) {
                TransitLogger.e(e.getLocalizedMessage(), e);
            }
        }

        TransitLogger.d("请求结果:  " + bodyString);
        TransitLogger.d("==================================请求耗时:  " + (end - start) + "毫秒===================================");

        // new response
        return response.newBuilder()
                .body(ResponseBody.create(mediaType, bodyBytes))
                .build();

    }
}
