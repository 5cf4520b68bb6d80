package com.dorlabex.yearaudit.net.callback;

/**
 * Result of one year-audit server call, delivered on the main thread.
 */
public interface INetCallBack<T> {
    void onSuccess(T data);

    void onError(String errMsg, String errCode);
}
