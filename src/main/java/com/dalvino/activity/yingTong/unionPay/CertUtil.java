/*
 * Loads the UnionPay signing key with its certificate, and the encryption certificate, into static
 * fields, using the paths, password and key store type from the SDKConfig singleton. init must run
 * after that configuration has been read. It clears all three fields first, so calling it again
 * replaces the earlier results. Each certificate is loaded on its own: a missing path or a load
 * failure leaves that field null and is only logged, and the package-private getters then return
 * null.
 */
package com.dalvino.activity.yingTong.unionPay;

import android.content.Context;

import com.aldetor.util.L;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * Loads the certificates SDKConfig names: the merchant's signing key store (acpsdk.signCert.path,
 * with its password and type) and UnionPay's encryption certificate (acpsdk.encryptCert.path), from
 * the app's assets or, for an absolute path, from a file; AcpService signs and encrypts with them.
 * A configuration without them (as shipped) loads nothing.
 */
public class CertUtil {

    private static PrivateKey signKey;
    private static X509Certificate signCert;
    private static X509Certificate encryptCert;

    public static void init(Context context) {
        SDKConfig config = SDKConfig.getConfig();
        signKey = null;
        signCert = null;
        encryptCert = null;
        String path = config.getSignCertPath();
        // An unset or empty signing path skips the key store, but the encryption certificate below
        // is still tried.
        if (path == null || path.length() == 0) {
            L.v("unionPay", "no signing certificate configured");
        } else {
            try (InputStream in = open(context, path)) {
                KeyStore keyStore = KeyStore.getInstance(config.getSignCertType());
                keyStore.load(in, config.getSignCertPwd().toCharArray());
                L.v("unionPay", "certificate entries: " + keyStore.size());
                Enumeration<String> aliases = keyStore.aliases();
                // Only the first alias of the key store is used; the key and the certificate are
                // both read under it, with the same password as the store.
                String alias = aliases.hasMoreElements() ? aliases.nextElement() : null;
                signKey = (PrivateKey) keyStore.getKey(alias, config.getSignCertPwd().toCharArray());
                signCert = (X509Certificate) keyStore.getCertificate(alias);
                L.v("unionPay", "signing certificate loaded: " + path);
            } catch (Exception e) {
                L.e("unionPay", "signing certificate not loaded: " + e);
            }
        }
        path = config.getEncryptCertPath();
        // Unlike the signing path, an unset encryption path is skipped without a log line.
        if (path != null && path.length() > 0) {
            try (InputStream in = open(context, path)) {
                encryptCert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
            } catch (Exception e) {
                L.e("unionPay", "encryption certificate not loaded: " + e);
            }
        }
    }

    private static InputStream open(Context context, String path) throws IOException {
        // A leading slash marks an absolute file path; anything else is read as a path inside the
        // app's assets.
        return path.startsWith("/") ? new FileInputStream(path) : context.getAssets().open(path);
    }

    static PrivateKey getSignKey() {
        return signKey;
    }

    static X509Certificate getSignCert() {
        return signCert;
    }

    static X509Certificate getEncryptCert() {
        return encryptCert;
    }
}
