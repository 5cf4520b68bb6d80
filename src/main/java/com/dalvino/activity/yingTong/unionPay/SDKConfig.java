package com.dalvino.activity.yingTong.unionPay;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The UnionPay settings, read by MyApplication from assets/acp_sdk.properties.
 */
public class SDKConfig {

    private static final SDKConfig CONFIG = new SDKConfig();

    private final Properties properties = new Properties();

    public static SDKConfig getConfig() {
        return CONFIG;
    }

    public void loadPropertiesFromSrc(InputStream in) throws IOException {
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    public String getVersion() {
        return properties.getProperty("acpsdk.version");
    }

    public String getSignMethod() {
        return properties.getProperty("acpsdk.signMethod");
    }

    public String getFrontUrl() {
        return properties.getProperty("acpsdk.frontUrl");
    }

    public String getBackUrl() {
        return properties.getProperty("acpsdk.backUrl");
    }

    public String getFrontRequestUrl() {
        return properties.getProperty("acpsdk.frontTransUrl");
    }

    /** The signing certificate (a key store in assets), its password and type; unset when not used. */
    String getSignCertPath() {
        return properties.getProperty("acpsdk.signCert.path");
    }

    String getSignCertPwd() {
        return properties.getProperty("acpsdk.signCert.pwd", "");
    }

    String getSignCertType() {
        return properties.getProperty("acpsdk.signCert.type", "PKCS12");
    }

    /** UnionPay's certificate that card numbers and customer data are encrypted for; unset when not used. */
    String getEncryptCertPath() {
        return properties.getProperty("acpsdk.encryptCert.path");
    }
}
