/*
 * Holds the key storage and crypto helpers behind the widget. Stored values are DES-ECB encrypted
 * under one static key, zero-padded, and kept as hex strings in LocalStorage. The RSA helpers
 * generate key pairs, build and open digital envelopes, and sign and verify with MD5. Every method
 * is static, and values cross the API as hex strings that are decoded before each crypto call and
 * encoded after it. The static block must run before any method, since it loads the native library
 * and sets the DES key.
 */
package cn.lanriza.custom.huarui;

import android.content.Context;

import cn.lanriza.foundation.storage.LocalStorage;
import cn.lanriza.foundation.util.Hex;
import cn.lanriza.foundation.util.Padding;
import cn.lanriza.keypair.RSAKeyPair;
import cn.lanriza.security.encryption.DESCrypto;
import cn.lanriza.security.encryption.RSACrypto;
import cn.lanriza.security.encryption.RSADigitalEnvelope;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 安全控件的密钥存储与加解密实现
 */
public final class UnionSecurityCore {

    /**
     * Shared by getStoredValue and setStoredValue; both must use the same key, or stored values
     * cannot be read back.
     */
    private static byte[] sDesKey;

    static {
        // 加载本地库
        System.loadLibrary("union-jni");

        // 数据存储时使用的DES密钥
        sDesKey = Hex.decode("6A4341225E891B2BFFAFAFF57887CE56");
    }

    /**
     * 生成RSA密钥对
     *
     * @return RSA密钥对
     */
    public static RSAKeyPair generateKeyPair() {
        // Generates a 1024-bit modulus with public exponent 0x10001 (65537).
        RSAKeyPair keyPair = RSACrypto.generate(1024,
                0x10001);
        return keyPair;
    }

    /**
     * 读取存储的数据
     *
     * @param context 上下文
     * @param key     数据标签
     * @return 存储的数据，不存在时为空字符串
     */
    public static String getStoredValue(Context context, String key) {
        String ret = "";
        LocalStorage sp = new LocalStorage(context);
        ret = sp.getValue(key);
        // Null or empty stored values skip decryption and come back as "", so callers can test for
        // a missing label with an empty check.
        if (ret != null && !"".equals(ret)) {
            // Reverses setStoredValue: hex decode, DES-ECB decrypt, then strip the 0x00 padding
            // before building the string.
            byte[] decodeWith0x00 = DESCrypto.decryptWithECB(Hex.decode(ret), sDesKey);
            ret = new String(Padding.decodeWith0x00(decodeWith0x00));
        } else {
            ret = "";
        }
        return ret;
    }

    /**
     * 数字信封
     *
     * @param plain    明文
     * @param cipherPk 加密用公钥
     * @return 数字信封
     */
    public static Map envelopeEncrypt(String plain, String cipherPk) {
        RSADigitalEnvelope rsaDigitalEnvelope = RSADigitalEnvelope.generateEnc(Hex.decode(cipherPk),
                plain.getBytes());
        Map digitalEnvelope = new HashMap();
        // Both parts are hex encoded under the widget's KeyCipher and MessageCipher labels, which
        // callers use to read them back.
        digitalEnvelope.put(UnionSecurityWidget.UNION_ENVELOPE_KEY, Hex.encode(rsaDigitalEnvelope.getKey()));
        digitalEnvelope.put(UnionSecurityWidget.UNION_ENVELOPE_MESSAGE, Hex.encode(rsaDigitalEnvelope.getData()));
        // Callers get a read-only view, so a put on the returned map throws
        // UnsupportedOperationException.
        digitalEnvelope = Collections.unmodifiableMap(digitalEnvelope);
        return digitalEnvelope;
    }

    /**
     * 存储数据
     *
     * @param context 上下文
     * @param key     数据标签
     * @param value   要存储的数据
     */
    public static void setStoredValue(Context context, String key, String value) {

        String ret = value;
        // Null or empty values are stored as they are, without encryption; reset relies on this to
        // clear a label by writing "".
        if (value != null && !"".equals(value)) {
            byte[] encodeWith0x00 = Padding.encodeWith0x00(value.getBytes(), 16);
            byte[] encryptWithECB = DESCrypto.encryptWithECB(encodeWith0x00, sDesKey);
            ret = Hex.encode(encryptWithECB);
        }
        LocalStorage sp = new LocalStorage(context);
        sp.setValue(key, ret);
    }

    /**
     * 验证签名
     *
     * @param data 已签名的报文
     * @param sign 报文的签名
     * @param pk   验证签名的公钥
     * @return 验证结果 true：验证签名成功； false：验证签名失败
     */
    public static boolean verifySignature(String data, String sign, String pk) {
        return RSACrypto.verifyWithMd5(data.getBytes(), Hex.decode(sign), Hex.decode(pk));
    }

    /**
     * 使用vk(RSA)对数字信封解密
     *
     * @param encryptedEnvelope 已加密的数字信封
     * @param vk                私钥
     * @return 解密结果
     */
    public static String decryptEnvelope(String encryptedEnvelope, String vk) {
        return RSADigitalEnvelope.parse(encryptedEnvelope).getPlaintext(Hex.decode(vk));
    }

    /**
     * 签名
     *
     * @param data 要签名的报文
     * @param vk   私钥
     * @return 签名
     */
    public static String signMessage(String data, String vk) {
        return Hex.encode(RSACrypto.signWithMd5(data.getBytes(), Hex.decode(vk)));
    }

}
