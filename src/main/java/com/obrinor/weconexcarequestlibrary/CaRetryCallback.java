/*
 * Continues a connection after a fresh CA has been downloaded. When the download succeeds, it
 * calls connectByCa again with the original request and header maps, so the stored CA is checked
 * once more before connecting. Token-invalid and failure results go straight to the caller's
 * connect callback.
 */
package com.obrinor.weconexcarequestlibrary;

import android.content.Context;
import android.util.Log;

import com.obrinor.weconexcarequestlibrary.CA.CaConnectCallBack;
import com.obrinor.weconexcarequestlibrary.CA.CaHttpCallBack;

import java.util.Map;

class CaRetryCallback implements CaHttpCallBack {
    private Context mContext;
    private ObrinorCaHttpWrapper mCAHttpWrapper;
    private String loginName;
    private Map mRequestParams;
    private Map mHeaderParams;
    private CaConnectCallBack caConnectCallBack;

    CaRetryCallback(ObrinorCaHttpWrapper obrinorCaHttpWrapper, Context mContext, String loginName, Map mRequestParams, Map mHeaderParams, CaConnectCallBack caConnectCallBack) {
        this.mCAHttpWrapper = obrinorCaHttpWrapper;
        this.mContext = mContext;
        this.loginName = loginName;
        this.mRequestParams = mRequestParams;
        this.mHeaderParams = mHeaderParams;
        this.caConnectCallBack = caConnectCallBack;
    }

    @Override
    public void onSuccess() {
        Log.i("","request params : "+mRequestParams.keySet());
        Log.i("","loginName : "+loginName);
        // appID and token are read back from the request map, where connectByCa put them before
        // downloading; if either key is absent, toString throws NullPointerException.
        mCAHttpWrapper.connectByCa(this.mContext, mRequestParams.get("appID").toString(), this.loginName, mRequestParams.get("token").toString(), this.mRequestParams, this.mHeaderParams, this.caConnectCallBack);
    }

    @Override
    public void onTokenInvalid() {
        this.caConnectCallBack.onTokenInvalid();
    }

    @Override
    public void onFailed(String msg) {
        this.caConnectCallBack.onFailed(msg);
    }
}
