/*
 * Handles the reply to the CA verification request. On both success and failure it deletes the
 * temporary certificate file written by connect, then passes the response body or error message to
 * the connect callback.
 */
package com.obrinor.weconexcarequestlibrary;

import com.obrinor.weconexcarequestlibrary.CA.CaConnectCallBack;
import com.obrinor.weconexcarequestlibrary.http.HttpCallback;

import java.io.File;

class ConnectVerifyCallback implements HttpCallback<String> {
    private File tempFile;
    private CaConnectCallBack callback;

    ConnectVerifyCallback(ObrinorCaHttpWrapper obrinorCaHttpWrapper, File mFile, CaConnectCallBack caConnectCallBack) {
        tempFile = mFile;
        this.callback = caConnectCallBack;
    }

    @Override
    public void onSuccess(String data) {
        this.tempFile.delete();
        callback.onSuccess(data);
    }

    @Override
    public void onFailure(String errorMsg, Exception e) {
        this.tempFile.delete();
        callback.onFailed(errorMsg);
    }
}
