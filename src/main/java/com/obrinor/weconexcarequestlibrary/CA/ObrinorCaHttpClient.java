/*
 * HTTP client whose HTTPS requests present a client certificate read from a PKCS12 file in
 * app-private storage. The setters hold the context, password and file name that each HTTPS
 * request turns into socket parameters, so all three must be set before the first HTTPS post.
 */
package com.obrinor.weconexcarequestlibrary.CA;

import android.content.Context;

import com.obrinor.weconexcarequestlibrary.entity.SSLSocketParams;
import com.obrinor.weconexcarequestlibrary.http.ObrinorOKHttpClient;

public class ObrinorCaHttpClient extends ObrinorOKHttpClient {

    private Context context;
    private String passWord;
    private String fileName;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public SSLSocketParams getSSLSocketParams() {
        // This runs for every HTTPS request, so the keystore file is reopened and parsed each
        // time. If loading fails, the factory is null and createOkHttpClient leaves OkHttp's
        // default socket factory in place.
        SSLCaModule ssl = new SSLCaModule(passWord, fileName, context);
        SSLSocketParams sslSocketParams = new SSLSocketParams();
        sslSocketParams.setSslSocketFactory(ssl.getSocketFactory());
        sslSocketParams.setHostnameVerifier(new TrustAllHostnameVerifier());
        return sslSocketParams;
    }
}
