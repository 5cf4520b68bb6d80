/*
 * Turns a Retrofit response carrying a BaseResult into INetCallBack calls. A missing body reports
 * the HTTP message and status code. A body code equal to "00000" passes its data to onSuccess, and
 * any other code reports the body's msg and code. A null code reports a fixed unknown-error pair,
 * and a transport failure reports the throwable's message with an empty code.
 */
package com.dorlabex.yearaudit.net.callback;

import com.dorlabex.yearaudit.net.BaseResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitCallback<T> implements Callback<BaseResult<T>> {
    private INetCallBack callback;
    private String success = "00000";
    private String errCode = "99999";

    public RetrofitCallback(INetCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<BaseResult<T>> call, Response<BaseResult<T>> response) {
        if (null == response.body()) {
            callback.onError(response.message(), String.valueOf(response.code()));
            return;
        }
        // The flag moves onSuccess past the try, so an exception thrown inside the listener's
        // onSuccess is not reported as a code "1" error.
        boolean ok = false;
        try {
            if (null != response.body().code) {
                if (response.body().code.equals(success)) {
                    ok = true;
                } else {
                    callback.onError(response.body().msg, response.body().code);
                }
            } else {
                callback.onError("未知错误", "未知错误码");
            }
        } catch (Exception e) {
            // Any exception in the block is reported with code "1".
            callback.onError("网络连接超时","1");
        }
        if (ok) {
            callback.onSuccess(response.body().data);
        }
    }

    @Override
    public void onFailure(Call<BaseResult<T>> call, Throwable t) {
        callback.onError(t.getMessage(), "");
    }
}
