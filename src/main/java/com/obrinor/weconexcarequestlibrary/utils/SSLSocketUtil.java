/*
 * Fills an SSLSocketParams with a socket factory and an X509TrustManager built on the platform's
 * default trusted CA store, plus the default hostname verifier.
 */
package com.obrinor.weconexcarequestlibrary.utils;

import com.obrinor.weconexcarequestlibrary.entity.SSLSocketParams;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 创建Http的SSLSocket参数
 */
public class SSLSocketUtil {

    public static SSLSocketParams createSSLSocketDefaultParams()  {
        SSLSocketParams sslSocketParams = new SSLSocketParams();
        SSLContext sslContext = null;
        try {
            // 使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initializing with a null KeyStore loads the system's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            // Only the first trust manager is kept, and the same object goes to both the
            // SSLContext and the params so that both check certificates alike.
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            sslSocketParams.setSslSocketFactory(sslContext.getSocketFactory());
            sslSocketParams.setX509TrustManager(trustManager);
        } catch (Exception e) {
            // If a step throws, the socket factory and trust manager may stay unset on the
            // returned params.
            e.printStackTrace();
        }
        // This is set outside the try, so the hostname verifier is present even when the SSL setup
        // failed.
        sslSocketParams.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        return sslSocketParams;
    }

}
