/*
 * Stand-in for AcpService of the UnionPay online payment SDK (its classes sit in the app's
 * unionPay package), which no registry serves: the members UnionPay.toBindUnionPayCard calls. It
 * encrypts for UnionPay's encryption certificate and signs with the merchant's key, both as
 * CertUtil loaded them (RSA), and writes the form that posts a request to UnionPay's front page.
 */
package com.dalvino.activity.yingTong.unionPay;

import android.util.Base64;

import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;

public class AcpService {

    /** The data encrypted for UnionPay's encryption certificate (RSA, PKCS#1 padding), in Base64. */
    public static String encryptData(String data, String encoding) {
        X509Certificate cert = CertUtil.getEncryptCert();
        if (cert == null) {
            throw new IllegalStateException("no UnionPay encryption certificate loaded (acpsdk.encryptCert.path)");
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
            return Base64.encodeToString(cipher.doFinal(data.getBytes(encoding)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("encryption failed", e);
        }
    }

    /** The serial number of the encryption certificate, so UnionPay knows which key to decrypt with. */
    public static String getEncryptCertId() {
        X509Certificate cert = CertUtil.getEncryptCert();
        if (cert == null) {
            throw new IllegalStateException("no UnionPay encryption certificate loaded (acpsdk.encryptCert.path)");
        }
        return cert.getSerialNumber().toString();
    }

    /** The customer's data as {name=value&...} (the card number too when given), encrypted whole. */
    public static String getCustomerInfoWithEncrypt(Map<String, String> customerInfo, String accNo, String encoding) {
        Map<String, String> info = new TreeMap<>(customerInfo);
        if (accNo != null) {
            info.put("accNo", accNo);
        }
        return encryptData("{" + join(info) + "}", encoding);
    }

    /**
     * The request with certId (the signing certificate's serial number) and signature: SHA-256 with
     * RSA over every non-empty field but the signature, sorted by name, joined as name=value&...
     */
    public static Map<String, String> sign(Map<String, String> data, String encoding) {
        PrivateKey key = CertUtil.getSignKey();
        if (key == null) {
            throw new IllegalStateException("no signing certificate loaded (acpsdk.signCert.path)");
        }
        Map<String, String> signed = new TreeMap<>(data);
        signed.remove("signature");
        signed.put("certId", CertUtil.getSignCert().getSerialNumber().toString());
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(key);
            signature.update(join(signed).getBytes(encoding));
            signed.put("signature", Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
        } catch (Exception e) {
            throw new IllegalStateException("signing failed", e);
        }
        return signed;
    }

    private static String join(Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return text.toString();
    }

    /** A page whose form posts the fields to url as soon as it loads. */
    public static String createAutoFormHtml(String url, Map<String, String> data, String encoding) {
        StringBuilder html = new StringBuilder("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=")
                .append(encoding).append("\"/></head><body onload=\"document.forms[0].submit()\">")
                .append("<form action=\"").append(escape(url)).append("\" method=\"post\">");
        for (Map.Entry<String, String> e : data.entrySet()) {
            html.append("<input type=\"hidden\" name=\"").append(escape(e.getKey()))
                    .append("\" value=\"").append(escape(e.getValue())).append("\"/>");
        }
        return html.append("</form></body></html>").toString();
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
