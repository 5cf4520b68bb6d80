/*
 * Turns the OkHttp result of the order creation enqueued by Transit.createOrder into a
 * TransitCallback outcome. Transport failures become code 10010. Responses are parsed by
 * Transit.handleResponse as a TransitResult of OrderNo with code 10068. The stored Order.Type
 * picks the empty-body message: issueTopup gets the card-issue message, and any other type gets
 * the recharge message.
 */
package com.elterix.transit;

import com.google.gson.reflect.TypeToken;
import com.elterix.transit.model.Order;
import com.elterix.transit.model.OrderNo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class CreateOrderCallback implements Callback {
    public final TransitCallback callback;
    public final Order.Type type;

    public CreateOrderCallback(TransitCallback callback, Order.Type type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Transit.notifyError(new TransitException(10010, e), callback);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Transit.handleResponse(response, new TypeToken<TransitResult<OrderNo>>() {
        }, 10068, type == Order.Type.issueTopup ? "创建开卡订单失败" : "创建充值订单失败", callback);
    }
}
