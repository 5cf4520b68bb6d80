/*
 * Runs the widget's key exchange on top of UnionSecurityCore, with every key kept in encrypted
 * local storage under the labels below. loadInitialPublicKey must come first: it stores the
 * initial public key and creates the App key pair once. digitalEnvelopeEncryptAppPublicKey then
 * wraps the App public key under the initial key, and digitalEnvelopeDecryptCsspPublicKey opens
 * the reply with the App private key and stores the CSSP key. After that, messages are enveloped
 * under the CSSP key, or under the initial key while none is stored, signed with the App private
 * key and verified with the CSSP key. reset clears all four labels.
 */
package cn.lanriza.custom.huarui;

import android.content.Context;
import android.util.Log;

import cn.lanriza.foundation.util.Hex;
import cn.lanriza.foundation.util.Padding;
import cn.lanriza.keypair.RSAKeyPair;
import cn.lanriza.security.encryption.RSACrypto;

import java.util.Map;

/**
 * 定制的安全控件类
 */
public class UnionSecurityWidget {

    // App公钥的存储标签
    public static final String UNION_APP_PK = "union_app_pk";

    // App私钥的存储标签，私钥用于为报文签名及解密数字信封
    public static final String UNION_APP_VK = "union_app_vk";

    // CSSP公钥的存储标签，用于验证签名
    public static final String UNION_CSSP_PK = "union_cssp_pk";

    // 初始公钥的存储标签，用于加密App公钥，CSSP公钥为空时代替它
    public static final String UNION_INITIAL_PK = "union_initial_pk";

    /**
     * These are the map keys of the envelopes returned by encryptDigitalEnvelope and
     * digitalEnvelopeEncryptAppPublicKey, holding the hex-encoded wrapped key and the hex-encoded
     * message cipher.
     */
    public static final String UNION_ENVELOPE_KEY = "KeyCipher";
    public static final String UNION_ENVELOPE_MESSAGE = "MessageCipher";

    /**
     * Null and "" both count as empty, matching what getStoredValue returns for a missing label.
     */
    private static boolean isNotEmpty(String i) {
        return i != null && !"".equals(i);
    }

    /**
     * Needs a stored App private key, so loadInitialPublicKey must have run first.
     */
    public static String decryptDigitalEnvelope(Context context, String digitalEnvelope) {
        // 获取应用私钥
        String appVk = UnionSecurityCore.getStoredValue(context, UNION_APP_VK);
        // 解密数字信封，得到报文明文
        String data = UnionSecurityCore.decryptEnvelope(digitalEnvelope, appVk);
        return data;
    }

    public static void digitalEnvelopeDecryptCsspPublicKey(Context context,
                                                           String digitalEnvelope) {
        // 获取应用私钥
        String appVk = UnionSecurityCore.getStoredValue(context, UNION_APP_VK);
        // 解密数字信封，得到CSSPPK
        String csspPk = UnionSecurityCore.decryptEnvelope(digitalEnvelope, appVk);
        // The envelope carries a bare key. It is turned into a DER public key with exponent
        // 0x10001 and stored as hex, the form that verify and encryptDigitalEnvelope later pass
        // on.
        csspPk = Hex.encode(RSACrypto.pkToDerPk(Hex.decode(csspPk), 0x10001));
        // 保存CSSPPK
        UnionSecurityCore.setStoredValue(context, UNION_CSSP_PK, csspPk);
    }

    /**
     * 生成APPPK数字信封
     * @param context
     * @return  生成APPPK数字信封
     */
    public static Map digitalEnvelopeEncryptAppPublicKey(Context context) {
        // 获取IEXTPK
        String iextPk = UnionSecurityCore.getStoredValue(context, UNION_INITIAL_PK);
        // 获取应用公钥
        String pk = UnionSecurityCore.getStoredValue(context, UNION_APP_PK);
        // 使用IEXTPK生成数字信封
        Map envelope = UnionSecurityCore.envelopeEncrypt(pk, iextPk);
        return envelope;
    }

    /**
     * 生成数字信封
     * @param context
     * @param data 报文明文
     * @return 生成数字信封
     */
    public static Map encryptDigitalEnvelope(Context context, String data) {
        String cipherCSSPPKStr = UnionSecurityCore.getStoredValue(context, UNION_CSSP_PK);
        // No CSSP key is stored yet, as before the key exchange, so the initial key encrypts
        // instead.
        if ("".equals(cipherCSSPPKStr)) {
            cipherCSSPPKStr = UnionSecurityCore.getStoredValue(context, UNION_INITIAL_PK);
        }
        // Pads the data's bytes with 0x00 using block size 8 before enveloping; the padding bytes
        // end up inside the string that gets encrypted.
        String data8 = new String(Padding.encodeWith0x00(data.getBytes(), 8));
        // 使用CSSPPK生成数字信封
        Map envelope = UnionSecurityCore.envelopeEncrypt(data8, cipherCSSPPKStr);
        return envelope;
    }
    /**
     * 获取本地存储的数据，使用指定标签
     * @param context
     * @param tag
     * @return 本地存储的数据
     */
    public static String getData(Context context, String tag) {
        // The "data_" prefix keeps caller tags apart from the key labels, so saveData with any tag
        // writes to a different label than the keys.
        return UnionSecurityCore.getStoredValue(context, "data_" + tag);
    }

    /**
     * 获取安全控件的初始化状态
     * @param context
     * @return 初始公钥、AppPK、AppVK均已存储时为true
     */
    public static boolean getInitializationState(Context context) {
        String initialCsspPk = UnionSecurityCore.getStoredValue(context, UNION_INITIAL_PK);
        String appPk = UnionSecurityCore.getStoredValue(context, UNION_APP_PK);
        String appVk = UnionSecurityCore.getStoredValue(context, UNION_APP_VK);
        // A CSSP key is not required here; only the initial key and both halves of the App pair
        // must be present.
        return isNotEmpty(initialCsspPk) && isNotEmpty(appPk) && isNotEmpty(appVk);
    }

    /**
     * 获取ＡppVK
     * @param context 
     * @return AppVK
     */
    public static String getUnionAppVk(Context context) {
        return UnionSecurityCore.getStoredValue(context, UNION_APP_VK);
    }

    /**
     * 获取CSSPPK
     * @param context 
     * @return CSSPPK
     */
    public static String getUnionCsspPk(Context context) {
        String cipherCsspPk = UnionSecurityCore.getStoredValue(context, UNION_CSSP_PK);
        // Uses the same fallback as encryptDigitalEnvelope: the initial key is returned while no
        // CSSP key is stored.
        if ("".equals(cipherCsspPk)) {
            cipherCsspPk = UnionSecurityCore.getStoredValue(context, UNION_INITIAL_PK);
        }
        return cipherCsspPk;
    }

    /**
     * 加载初始PK 
     * @param context
     * @param initialPk 初始PK
     */
    public static void loadInitialPublicKey(Context context, String initialPk) {
        UnionSecurityCore.setStoredValue(context, UNION_INITIAL_PK, initialPk);
        String appVk = UnionSecurityCore.getStoredValue(context, UNION_APP_VK);
        // Keys are generated only when no App private key exists, so loading a new initial key
        // keeps the existing App pair; call reset first to get a new pair.
        if ("".equals(appVk)) {
            // 生成密钥对
            RSAKeyPair resultKeyPair = UnionSecurityCore.generateKeyPair();
            // 保存应用公钥
            UnionSecurityCore.setStoredValue(context, UNION_APP_PK, resultKeyPair.getPublicKey());
            Log.e("--envelope--",resultKeyPair.getPublicKey());
            // 保存应用私钥
            UnionSecurityCore.setStoredValue(context, UNION_APP_VK, resultKeyPair.getPrivateKey());
        }
    }

    /**
     * 重置数据
     * @param context
     */
    public static void reset(Context context) {
        // 清空初始PK
        UnionSecurityCore.setStoredValue(context, UNION_INITIAL_PK, "");
        // 清空ＡｐｐＰＫ
        UnionSecurityCore.setStoredValue(context, UNION_APP_PK, "");
        // 清空ＡｐｐＶＫ
        UnionSecurityCore.setStoredValue(context, UNION_APP_VK, "");
        // 清空ＣＳＳＰＰＫ
        UnionSecurityCore.setStoredValue(context, UNION_CSSP_PK, "");
    }

    /**
     * 保存数据
     * @param context
     * @param tag 标签
     * @param data 要保存的数据
     */
    public static void saveData(Context context, String tag, String data) {
        // 保存数据
        UnionSecurityCore.setStoredValue(context, "data_" + tag, data);
    }

    /**
     * 签名
     * @param context
     * @param data 要签名的报文
     * @return 签名
     */
    public static String sign(Context context, String data) {
        String appVk = UnionSecurityCore.getStoredValue(context, UNION_APP_VK);
        return UnionSecurityCore.signMessage(data, appVk);
    }

    /**
     * 验证签名
     * @param context
     * @param data 已签名的报文
     * @param sign 报文的签名
     * @return 验证结果 true：验证签名成功； false：验证签名失败
     */
    public static boolean verify(Context context, String data, String sign) {
        // Unlike encryptDigitalEnvelope, there is no fallback to the initial key here; only the
        // stored CSSP value is used.
        String csspPk = UnionSecurityCore.getStoredValue(context, UNION_CSSP_PK);
        return UnionSecurityCore.verifySignature(data, sign, csspPk);
    }
}
