/*
 * Turns a parameter map into a form POST on one shared OkHttp client and routes the outcome
 * through the private Result adapter, which post() and request() each wrap around their own
 * callback style. Success and every failure, a malformed URL included, reach the caller through
 * the MAIN handler. downloadFile takes a separate path: a blocking call on a new thread that
 * reports through Handler messages. addParams is a separate step the caller runs on its map before
 * posting.
 */
package com.aldetor.util.http;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.aldetor.util.L;
import com.dalvino.lctUtil.sputil.UserSPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Form posts to the app's servers. The request runs on OkHttp's threads; the callback is always
 * handed to the main thread's queue, so it may touch views and it runs only after the code that
 * follows the post() call (even when the request fails at once).
 */
public class HttpUtils {

    /**
     * Shared by every request and download, so connections and threads are pooled; a connect may
     * take up to 15 s and each read up to 30 s.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Bound to the main looper, so whatever is posted here runs on the UI thread, whichever thread
     * reached it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Progress of downloadFile: 201 obj = percent (Integer), 202 finished, 203 failed. */
    private static final int DOWN_PROGRESS = 201;
    private static final int DOWN_DONE = 202;
    private static final int DOWN_FAIL = 203;

    /**
     * Callback of post(); unless overridden, onError only logs.
     */
    public static abstract class HttpCallback {
        /** The body of a 200 answer. */
        public abstract void onSuccess(String result);

        /** No answer, or an answer other than 200. */
        public void onError(String errorMsg) {
            L.e("http", "request failed: " + errorMsg);
        }
    }

    /** The callback of request(), the older form of post(). */
    public static abstract class Callback {
        public abstract void onSuccess(String result);

        public void onFailure(String errorMsg) {
            L.e("http", "request failed: " + errorMsg);
        }
    }

    /** Adds the parameters every signed request carries: the session of the logged-in user. */
    public void addParams(Context context, Map<String, ? super String> params) {
        // Puts the stored session id, or "" when none is stored, into the caller's map, so the map
        // must be mutable. If the map is then signed with SignUtil.md5Sign, calling this first
        // puts sessionId into the signed text.
        params.put("sessionId", (String) UserSPUtils.get(context, UserSPUtils.sessionId, ""));
    }

    public void post(String url, Map<String, ?> params, final HttpCallback callback) {
        // Adapts HttpCallback to Result, so both callback styles share one send().
        send(url, params, new Result() {
            @Override
            public void success(String body) {
                callback.onSuccess(body);
            }

            @Override
            public void error(String msg) {
                callback.onError(msg);
            }
        });
    }

    /**
     * Same path as post() but with the older Callback; failures reach onFailure.
     */
    public void request(String url, Map<String, String> params, final Callback callback) {
        send(url, params, new Result() {
            @Override
            public void success(String body) {
                callback.onSuccess(body);
            }

            @Override
            public void error(String msg) {
                callback.onFailure(msg);
            }
        });
    }

    /**
     * Two-way outcome that send() and deliverError() report to.
     */
    private interface Result {
        void success(String body);

        void error(String msg);
    }

    private static void send(String url, Map<String, ?> params, final Result result) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // A null value is sent as an empty field, others as String.valueOf: {a=null, n=5}
            // posts a= and n=5.
            form.add(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        final Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException on a URL it cannot parse; the
            // error is delivered like any other failure, not thrown at the caller.
            request = new Request.Builder().url(url).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            deliverError(result, "bad url: " + url);
            return;
        }
        // enqueue returns at once; one of the two methods below runs later on an OkHttp thread.
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(result, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every branch, the early non-200 return
                // included, which frees the connection.
                try (ResponseBody body = response.body()) {
                    // Only exactly 200 counts as success; any other code, 201 or 404 alike, ends
                    // as the error "HTTP 404" and so on.
                    if (response.code() != 200) {
                        deliverError(result, "HTTP " + response.code());
                        return;
                    }
                    // Read here on the OkHttp thread, because string() blocks and the body is
                    // closed when the try ends; only the finished text is posted.
                    final String text = body == null ? "" : body.string();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            result.success(text);
                        }
                    });
                } catch (IOException e) {
                    // A failure while reading the body reports an error, never a partial success.
                    deliverError(result, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private static void deliverError(final Result result, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                result.error(msg);
            }
        });
    }

    /**
     * Downloads url to fileName in the external storage root, reporting to handler: 201 with the
     * percent done, then 202, or 203 on failure.
     */
    public void downloadFile(final Handler handler, final String url, final String fileName) {
        // Runs on its own thread because execute() blocks; the messages are handled on the
        // handler's own looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // FileOutputStream overwrites any file of that name, and the directory must be
                // writable.
                File file = new File(Environment.getExternalStorageDirectory(), fileName);
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    ResponseBody body = response.body();
                    if (response.code() != 200 || body == null) {
                        handler.sendEmptyMessage(DOWN_FAIL);
                        return;
                    }
                    // Is -1 when the server sends no length; every progress message then carries
                    // 0.
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            // 4096 of 8192 bytes gives 50; done * 100 is computed as a long, so
                            // large files do not overflow.
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // Sends only when the whole percent changes, so a known length gives
                            // at most 101 progress messages.
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                handler.sendMessage(Message.obtain(handler, DOWN_PROGRESS, percent));
                            }
                        }
                    }
                    // Sent after both streams are closed, so the file is complete when 202
                    // arrives.
                    handler.sendEmptyMessage(DOWN_DONE);
                } catch (IOException | IllegalArgumentException e) {
                    L.e("http", "download failed: " + e.getMessage());
                    handler.sendEmptyMessage(DOWN_FAIL);
                }
            }
        }).start();
    }
}
