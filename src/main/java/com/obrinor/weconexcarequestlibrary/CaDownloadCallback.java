/*
 * Turns the JSON reply of a CA download request into local state and a result on the caller's
 * CaHttpCallBack. On the "000000" response code, the certificate content and key are stored
 * together with the login name they were requested for. On the second checked code, the stored CA
 * is cleared before onTokenInvalid. Any other code passes the server's message to onFailed.
 */
package com.obrinor.weconexcarequestlibrary;

import android.content.Context;

import com.google.gson.Gson;
import com.obrinor.weconexcarequestlibrary.CA.CaHttpCallBack;
import com.obrinor.weconexcarequestlibrary.entity.CaInfo;
import com.obrinor.weconexcarequestlibrary.entity.CaResult;
import com.obrinor.weconexcarequestlibrary.http.HttpCallback;
import com.obrinor.weconexcarequestlibrary.utils.CaInfoStore;
import com.obrinor.weconexcarequestlibrary.utils.CaLogUtil;

class CaDownloadCallback implements HttpCallback<String> {

    private Context mContext;
    private CaHttpCallBack mCallback;
    /**
     * Login name given by requestCaData; it is saved as the CA's owner, which connectByCa compares
     * against on later connections.
     */
    private String mParamString;

    CaDownloadCallback(ObrinorCaHttpWrapper obrinorCaHttpWrapper, String mParamString, Context mContext, CaHttpCallBack mCallback) {
        this.mCallback = mCallback;
        this.mParamString = mParamString;
        this.mContext = mContext;
    }

    @Override
    public void onSuccess(String data) {
        CaResult mResult = new Gson().fromJson(data, CaResult.class);
        if ("000000".equals(mResult.getResponseCode())) {
            CaLogUtil.debug("", "get ca success, save to local");
            CaInfo mCaInfo = new CaInfo();
            mCaInfo.setContent(mResult.getData());
            mCaInfo.setKey(mResult.getKey());
            mCaInfo.setLoginName(mParamString);
            CaInfoStore.saveCaInfo(mContext, mCaInfo);
            mCallback.onSuccess();
        } else if ("999998".equals(mResult.getResponseCode())) {
            // token 失效，清除本地CA
            CaInfoStore.saveCaInfo(mContext, null);
            mCallback.onTokenInvalid();
        } else {
            mCallback.onFailed(mResult.getResponseMsg());
        }
    }

    @Override
    public void onFailure(String errorMsg, Exception e) {
        // Transport errors skip parsing and only forward the message; the exception itself is
        // dropped.
        mCallback.onFailed(errorMsg);
    }
}
