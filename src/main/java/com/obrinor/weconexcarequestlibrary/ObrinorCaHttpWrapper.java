/*
 * Connects to a server with a client certificate, downloading one first when needed. connectByCa
 * adds appID, token and mobileID to the caller's request map. If the stored CA belongs to the same
 * login name, it connects with it; otherwise it downloads a new CA and retries through
 * CaRetryCallback. connect writes the CA to a temporary .pfx file and gives the certificate client
 * its name and password; ConnectVerifyCallback deletes the file once the reply arrives. Both URLs
 * come from the shared initializer, so they must be set first.
 */
package com.obrinor.weconexcarequestlibrary;

import android.content.Context;
import android.util.Base64;

import com.obrinor.weconexcarequestlibrary.CA.CaConnectCallBack;
import com.obrinor.weconexcarequestlibrary.CA.CaHttpCallBack;
import com.obrinor.weconexcarequestlibrary.CA.ObrinorCaHttpClient;
import com.obrinor.weconexcarequestlibrary.entity.CaInfo;
import com.obrinor.weconexcarequestlibrary.http.ObrinorOKHttpClient;
import com.obrinor.weconexcarequestlibrary.utils.AesCipherUtil;
import com.obrinor.weconexcarequestlibrary.utils.CaInfoStore;
import com.obrinor.weconexcarequestlibrary.utils.CaLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ObrinorCaHttpWrapper {
    public void connectByCa(final Context mContext, String appId, final String loginName, String token, Map<String, String> requestParams, CaConnectCallBack caConnectCallBack) {
        // A new empty header map is passed so the download-and-retry path always has a map to
        // carry along.
        this.connectByCa(mContext, appId, loginName, token, requestParams, new HashMap(), caConnectCallBack);
    }

    public void connectByCa(Context mContext, String appId, final String loginName, String token, Map<String, String> requestParams, Map<String, String> headerParams, CaConnectCallBack caConnectCallBack) {
        CaInfo localCA = CaInfoStore.getCaInfo(mContext);
        // The caller's map is changed in place, and CaRetryCallback later reads appID and token
        // back from it.
        requestParams.put("appID", appId);
        requestParams.put("token", token);
        requestParams.put("mobileID", CaInfoStore.getDeviceId2(mContext));
        if (localCA != null) {
            CaLogUtil.debug("connectByCa", "LOCAL CA NOT NULL");
            // A stored CA that belongs to another login name is not used; a new one is downloaded
            // instead.
            if (loginName.equals(localCA.getLoginName())) {
                CaLogUtil.debug("connectByCa", "CONNECT by CA");
                this.connect(mContext, loginName, requestParams, headerParams, localCA, caConnectCallBack);
            } else {
                CaLogUtil.debug("connectByCa", "NOT COMPARE, DOWNLOAD NEW CA");
                this.downLoadNewCa(mContext, appId, loginName, token, requestParams, headerParams, caConnectCallBack);
            }
        } else {
            CaLogUtil.debug("connectByCa", "DOWNLOAD NEW CA");
            this.downLoadNewCa(mContext, appId, loginName, token, requestParams, headerParams, caConnectCallBack);
        }
    }

    public void requestCaData(Context mContext, String appId, final String loginName, final String token, CaHttpCallBack mCallback) {
        this.requestCaData(mContext, appId, loginName, token, new HashMap(), mCallback);
    }

    public void requestCaData(final Context mContext, String appId, final String loginName, final String token, Map<String, String> requestParams, final CaHttpCallBack mCallback) {
        ObrinorOKHttpClient mHttpClient = this.getRequestCaClient();

        // Here the credentials travel as headers, while connectByCa puts the same three values
        // into the request parameters.
        HashMap<String, String> headerParam = new HashMap<>();
        headerParam.put("appID", appId);
        headerParam.put("token", token);
        headerParam.put("mobileID", CaInfoStore.getDeviceId2(mContext));

        mHttpClient.postAsyn(ObrinorCaSDKInitializer.DEFAULT.getDownLoadCaUrl(), requestParams, headerParam, new CaDownloadCallback(this, loginName, mContext, mCallback));
    }

    private void downLoadNewCa(final Context mContext, String appId, final String loginName, final String token, final Map requestParams, final Map headerParams, final CaConnectCallBack caConnectCallBack) {
        this.requestCaData(mContext, appId, loginName, token, new CaRetryCallback(this, mContext, loginName, requestParams, headerParams, caConnectCallBack));
    }

    private void connect(Context context, String loginName, Map requestParams, Map headerParams, CaInfo caInfo, final CaConnectCallBack caConnectCallBack) {
        // The millisecond timestamp keeps each temporary name distinct, e.g. login "user" gives
        // "user" followed by the current milliseconds and ".pfx".
        String fileName = loginName + System.currentTimeMillis() + ".pfx";
        File mFile = new File(context.getFilesDir() + File.separator + fileName);
        FileOutputStream outStream;
        try {
            mFile.createNewFile();
            // openFileOutput writes into the same files directory that mFile points to, so
            // mFile.length() and the later delete see these bytes.
            outStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                byte[] data = Base64.decode(caInfo.getContent(), 0);
                outStream.write(data);
            } finally {
                outStream.close();
            }
            CaLogUtil.debug("temp file size", "file size : " + mFile.length());
            ObrinorCaHttpClient mClient = this.getConnectCaClient();
            mClient.setContext(context);
            mClient.setFileName(fileName);
            // The stored key is decrypted with the login name to give the password for the
            // certificate file.
            String caPasswrd = AesCipherUtil.decrypt(caInfo.getKey(), loginName);
            mClient.setPassWord(caPasswrd);

            CaLogUtil.debug("temp file size", "file name :" + fileName);

            mClient.postAsyn(ObrinorCaSDKInitializer.DEFAULT.getVerifyCaUrl(), requestParams, headerParams, new ConnectVerifyCallback(this, mFile, caConnectCallBack));
        } catch (IOException e) {
            e.printStackTrace();
            mFile.delete();
            caConnectCallBack.onFailed(e.getMessage());
        }
    }

    public void clearCaData(Context context) {
        // Saving null is the same step CaDownloadCallback takes on a token-invalid reply.
        CaInfoStore.saveCaInfo(context, null);
    }

    /**
     * Each call creates a new client; subclasses can override these factories to supply other
     * clients.
     */
    protected ObrinorOKHttpClient getRequestCaClient() {
        return new ObrinorOKHttpClient();
    }

    protected ObrinorCaHttpClient getConnectCaClient() {
        return new ObrinorCaHttpClient();
    }
}
