/*
 * Turns the OkHttp result of the call enqueued by Transit.getOrderList into a TransitCallback
 * outcome. Transport failures go to Transit.notifyError with code 10010. Responses are parsed by
 * Transit.handleResponse as a TransitResult of OrderList with code 10067. A successful result with
 * null data becomes an empty OrderList.
 */
package com.elterix.transit;

import com.google.gson.reflect.TypeToken;
import com.elterix.transit.model.OrderList;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class OrderListCallback implements Callback {
    public final TransitCallback callback;

    public OrderListCallback(TransitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Transit.notifyError(new TransitException(10010, e), callback);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Transit.handleResponse(response, new TypeToken<TransitResult<OrderList>>() {
        }, 10067, "获取订单详情失败", callback);
    }
}
