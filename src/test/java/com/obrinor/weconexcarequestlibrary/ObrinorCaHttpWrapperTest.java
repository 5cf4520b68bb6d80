/*
 * Robolectric test of ObrinorCaHttpWrapper.connectByCa in which no request leaves the process. The
 * wrapper's two clients are overridden so each OkHttpClient gets an interceptor that records the
 * request in sent and answers with fixed JSON. The first client answers the CA download with an
 * empty PKCS12 store, its password passed through AesCipherUtil. The second answers the verify
 * call and records whether an SSL socket factory existed when it was built. The test then checks
 * the callback result, both requests' headers and form fields, and that CaInfoStore now holds bob
 * instead of alice.
 */
package com.obrinor.weconexcarequestlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.obrinor.weconexcarequestlibrary.CA.CaConnectCallBack;
import com.obrinor.weconexcarequestlibrary.CA.ObrinorCaHttpClient;
import com.obrinor.weconexcarequestlibrary.entity.CaInfo;
import com.obrinor.weconexcarequestlibrary.http.ObrinorOKHttpClient;
import com.obrinor.weconexcarequestlibrary.utils.AesCipherUtil;
import com.obrinor.weconexcarequestlibrary.utils.CaInfoStore;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** No server yet: each request is answered inside the client (an interceptor), none leaves the process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ObrinorCaHttpWrapperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Requests in the order the interceptors saw them, shared by both clients.
     */
    private final List<Request> sent = new ArrayList<>();
    /**
     * Set by the connect client when it builds its OkHttpClient.
     */
    private boolean certLoaded;

    private OkHttpClient answering(OkHttpClient client, final String json) {
        // newBuilder keeps the wrapper's own client settings and adds an interceptor that never
        // calls chain.proceed, so every call gets this 200 reply.
        return client.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) {
                sent.add(chain.request());
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                        .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
            }
        }).build();
    }

    private static Map<String, String> form(Request request) {
        // The cast assumes a form body; any other body type throws ClassCastException.
        FormBody body = (FormBody) request.body();
        Map<String, String> fields = new HashMap<>();
        for (int i = 0; i < body.size(); i++) {
            fields.put(body.name(i), body.value(i));
        }
        return fields;
    }

    @Test
    public void connectByCaDownloadsTheCaForANewLoginThenPostsWithIt() throws Exception {
        ObrinorCaSDKInitializer.DEFAULT.setDownLoadCaUrl("https://ca.invalid/genCAFile.htm");
        ObrinorCaSDKInitializer.DEFAULT.setVerifyCaUrl("https://ca.invalid/sdkpay.htm");
        CaInfo alices = new CaInfo();
        alices.setLoginName("alice");
        // A stored CA for another login, alice, so connecting as bob has to download a new one.
        CaInfoStore.saveCaInfo(context, alices);
        // An empty PKCS12 store saved with the password s3cret stands as the downloaded CA file,
        // sent Base64 without line breaks.
        KeyStore pkcs12 = KeyStore.getInstance("PKCS12");
        pkcs12.load(null, null);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        pkcs12.store(file, "s3cret".toCharArray());
        final String caReply = "{\"responseCode\":\"000000\",\"data\":\"" + Base64.encodeToString(file.toByteArray(),
                Base64.NO_WRAP) + "\",\"key\":\"" + AesCipherUtil.encrypt("s3cret", "bob") + "\"}";
        ObrinorCaHttpWrapper wrapper = new ObrinorCaHttpWrapper() {
            @Override
            protected ObrinorOKHttpClient getRequestCaClient() {
                return new ObrinorOKHttpClient() {
                    @Override
                    protected OkHttpClient createOkHttpClient(String url) {
                        return answering(super.createOkHttpClient(url), caReply);
                    }
                };
            }

            @Override
            protected ObrinorCaHttpClient getConnectCaClient() {
                return new ObrinorCaHttpClient() {
                    @Override
                    protected OkHttpClient createOkHttpClient(String url) {
                        // Read as the verify client is built, which tells whether the downloaded
                        // certificate was loaded before the verify request.
                        certLoaded = getSSLSocketParams().getSslSocketFactory() != null;
                        return answering(super.createOkHttpClient(url), "{\"verified\":true}");
                    }
                };
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("amount", "100");
        // A one-element array lets the anonymous callback hand out its result.
        final String[] result = new String[1];

        wrapper.connectByCa(context, "app-1", "bob", "tok-9", params, new CaConnectCallBack() {
            public void onTokenInvalid() {
                result[0] = "token invalid";
            }

            public void onSuccess(String reply) {
                result[0] = reply;
            }

            public void onFailed(String err) {
                result[0] = "failed " + err;
            }
        });
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, ending early once any
        // callback sets a result.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("{\"verified\":true}", result[0]);
        // Exactly two requests: the CA download, then the verify post.
        assertEquals(2, sent.size());
        Request download = sent.get(0);
        assertEquals("app-1", download.header("appID"));
        assertEquals("tok-9", download.header("token"));
        assertNotNull(download.header("mobileID"));
        // The download carries appID, token and mobileID in headers and sends an empty form.
        assertTrue(form(download).isEmpty());
        Map<String, String> verify = form(sent.get(1));
        assertEquals("100", verify.get("amount"));
        assertEquals("tok-9", verify.get("token"));
        assertTrue(certLoaded);
        // The download replaced alice's stored CA with one under bob's login.
        assertEquals("bob", CaInfoStore.getCaInfo(context).getLoginName());
    }
}
