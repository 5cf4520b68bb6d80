package com.aldetor.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.aldetor.util.SignUtil;
import com.dalvino.lctUtil.KeyUtil;
import com.sun.net.httpserver.HttpServer;
import com.sysatia.jni.JNIUtil;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A request built as MainTab.requestADV builds it (signed with JNIUtil's type, "sign" added after)
 * and posted through HttpUtils to a local server that checks the sign as the servers do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignedRequestTest {

    private HttpServer server;
    private String url;

    /** The servers' check: every non-empty field but "sign", sorted, joined, with the key, MD5. */
    private static boolean signValid(Map<String, String> form) throws Exception {
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet()) {
            if (!e.getKey().equals("sign") && !e.getValue().isEmpty()) {
                pairs.add(e.getKey() + "=" + e.getValue());
            }
        }
        String text = String.join("&", pairs) + "&key=" + KeyUtil.signKey;
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, md5)).equals(form.get("sign"));
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            byte[] answer;
            try {
                answer = (signValid(form) ? "{\"status\":\"0\"}" : "{\"status\":\"1\"}").getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new java.io.IOException(e);
            }
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the main thread's queue until every callback has come. */
    private static void runMainLooperUntil(boolean[] done) throws InterruptedException {
        for (int i = 0; i < 500 && !allTrue(done); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no callback", allTrue(done));
    }

    private static boolean allTrue(boolean[] done) {
        for (boolean d : done) {
            if (!d) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void signedRequestPassesTheServersCheck() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("cityNo", "907550037");
        map.put("appNo", "907550037");
        map.put("userId", "");
        map.put("advertType", "0");
        map.put("sign", "stale");
        String sign = SignUtil.md5Sign(RuntimeEnvironment.getApplication(), JNIUtil.encrypt_type0, map, "UTF-8", false);
        // the voucher list signs the same service's request with encrypt_type2
        assertEquals(sign, SignUtil.md5Sign(RuntimeEnvironment.getApplication(), JNIUtil.encrypt_type2, map, "UTF-8", false));
        map.put("sign", sign);

        final String[] answer = new String[1];
        final boolean[] done = new boolean[1];
        new HttpUtils().post(url + "/app/advert/get.do", map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String s) {
                answer[0] = s;
                done[0] = true;
            }
        });
        runMainLooperUntil(done);
        assertEquals("{\"status\":\"0\"}", answer[0]);
    }

    /** The loss screens set up the list the callback fills only after their post() call returns. */
    @Test
    public void callbacksComeOnTheMainThreadAfterTheCallersCode() throws Exception {
        final List<String> seen = new ArrayList<>();
        final boolean[] done = new boolean[3];
        final List<String> list = new ArrayList<>();
        new HttpUtils().post(url + "/x", Collections.singletonMap("a", "1"), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String s) {
                seen.add("success main=" + (Looper.myLooper() == Looper.getMainLooper()) + " list=" + list);
                done[0] = true;
            }
        });
        new HttpUtils().post(url + "/missing", new HashMap<String, Object>(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String s) {
                seen.add("404 taken as success");
            }

            @Override
            public void onError(String err) {
                super.onError(err);
                seen.add("error main=" + (Looper.myLooper() == Looper.getMainLooper()) + " list=" + list);
                done[1] = true;
            }
        });
        // a request that fails before it is sent still answers later, not inside post()
        new HttpUtils().post("no url", new HashMap<String, String>(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onError(String err) {
                seen.add("bad url list=" + list);
                done[2] = true;
            }
        });
        list.add("ready");
        runMainLooperUntil(done);
        assertTrue(seen.toString(), seen.contains("success main=true list=[ready]"));
        assertTrue(seen.toString(), seen.contains("error main=true list=[ready]"));
        assertTrue(seen.toString(), seen.contains("bad url list=[ready]"));
        assertEquals(3, seen.size());
    }
}
