/*
 * Turns the OkHttp result of the call enqueued by Transit.resolveTicket into a TransitCallback
 * outcome. Transport failures go to Transit.notifyError with code 10010. Responses are parsed by
 * Transit.handleResponse as a TransitResult holding a string-to-string map, using code 10072 and a
 * fixed message for an empty body.
 */
package com.elterix.transit;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ResolveTicketCallback implements Callback {
    public final TransitCallback callback;

    public ResolveTicketCallback(TransitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Transit.notifyError(new TransitException(10010, e), callback);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Transit.handleResponse(response, new TypeToken<TransitResult<Map<String, String>>>() {
        }, 10072, "尝试解决问题反馈出错", callback);
    }

}
