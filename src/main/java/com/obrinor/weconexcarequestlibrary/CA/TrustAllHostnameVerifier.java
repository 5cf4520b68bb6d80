/*
 * Checks hostnames by passing each verify call to HttpsURLConnection's default hostname verifier
 * and returning its answer unchanged.
 */
package com.obrinor.weconexcarequestlibrary.CA;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustAllHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
