/*
 * Turns the OkHttp result of the call enqueued by Transit.getFeedbackDetail into a TransitCallback
 * outcome. Transport failures go to Transit.notifyError with code 10010. Responses are parsed by
 * Transit.handleResponse as a TransitResult of TicketDetail, using code 10072 and a fixed message
 * for an empty body.
 */
package com.elterix.transit;

import com.google.gson.reflect.TypeToken;
import com.elterix.transit.ticket.TicketDetail;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class FeedbackDetailCallback implements Callback {
    public final TransitCallback callback;

    public FeedbackDetailCallback(TransitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Transit.notifyError(new TransitException(10010, e), callback);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Transit.handleResponse(response, new TypeToken<TransitResult<TicketDetail>>() {
        }, 10072, "获取意见反馈详情失败", callback);
    }
}
