/*
 * Turns the OkHttp result of the fee request enqueued by Transit.getIssueCardFee into a
 * TransitCallback outcome. Transport failures become code 10010. Responses are parsed by
 * Transit.handleResponse as a TransitResult of TransactionAmt with code 10068. The stored
 * Order.Type picks the empty-body message: issueTopup gets the issue-fee message, and any other
 * type gets the recharge-fee message.
 */
package com.elterix.transit;

import com.google.gson.reflect.TypeToken;
import com.elterix.transit.model.Order;
import com.elterix.transit.model.TransactionAmt;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class IssueFeeCallback implements Callback {

    public final TransitCallback callback;
    public final Order.Type type;

    public IssueFeeCallback(TransitCallback callback, Order.Type type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Transit.notifyError(new TransitException(10010, e), callback);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Transit.handleResponse(response, new TypeToken<TransitResult<TransactionAmt>>() {
        }, 10068, type == Order.Type.issueTopup ? "获取开卡费用失败" : "获取充值费用失败", callback);
    }
}
