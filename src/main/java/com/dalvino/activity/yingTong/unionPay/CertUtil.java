package com.dalvino.activity.yingTong.unionPay;

import android.content.Context;

import com.aldetor.util.L;

import java.io.InputStream;
import java.security.KeyStore;

/**
 * Opens the signing certificate that SDKConfig names (acpsdk.signCert.path, an asset) with its
 * password, so a wrong one shows at start. A configuration without one (as shipped) opens nothing.
 */
public class CertUtil {

    public static void init(Context context) {
        SDKConfig config = SDKConfig.getConfig();
        String path = config.getSignCertPath();
        if (path == null || path.length() == 0) {
            L.v("unionPay", "no signing certificate configured");
            return;
        }
        try (InputStream in = context.getAssets().open(path)) {
            KeyStore keyStore = KeyStore.getInstance(config.getSignCertType());
            keyStore.load(in, config.getSignCertPwd().toCharArray());
            L.v("unionPay", "certificate entries: " + keyStore.size());
            L.v("unionPay", "signing certificate loaded: " + path);
        } catch (Exception e) {
            L.e("unionPay", "signing certificate not loaded: " + e);
        }
    }
}
