package com.aldetor.util;

import android.content.Context;

import com.aldetor.util.encryption.Util;
import com.dalvino.lctUtil.KeyUtil;
import com.ixvenex.util.Md5Util;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs the app's requests for its servers.
 *
 * md5Sign: the parameters without "sign" and without empty values, sorted by name and joined as
 * name=value pairs with "&amp;", then "&amp;key=" and KeyUtil.signKey appended; the upper-case hex
 * MD5 of that text is the sign. The caller puts it into the map under "sign" afterwards.
 */
public class SignUtil {

    /**
     * @param type     the key set, JNIUtil.encrypt_type0 or encrypt_type2. Both sign for the same
     *                 servers (the voucher list is signed with either), so they sign alike.
     * @param charset  the charset of the text hashed (and of the URL encoding)
     * @param isEncode whether the values are URL-encoded in the signed text
     */
    public static String md5Sign(Context context, int type, Map<String, ?> params, String charset,
                                 boolean isEncode) throws Exception {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            Object value = entry.getValue();
            values.put(entry.getKey(), value == null ? null : String.valueOf(value));
        }
        String text = CommonUtil.createLinkString(CommonUtil.paraFilter(values, "sign"), isEncode, charset);
        return Md5Util.md5(text + "&key=" + KeyUtil.signKey, charset);
    }

    /**
     * The body of a pay order (BFSURL.pay): the parameters as a URL-encoded form, with the md5
     * sign, 3DES-encrypted under KeyUtil.signKey (ECB, PKCS5 padding, upper-case hex), as "SIGN".
     */
    public static String ThreeDesSign(Map<String, String> params, String md5sign) throws Exception {
        byte[] key = Util.hexStringToBytes(KeyUtil.signKey);
        byte[] desKey = new byte[24];
        System.arraycopy(key, 0, desKey, 0, 16);
        System.arraycopy(key, 0, desKey, 16, 8);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(desKey, "DESede"));
        Map<String, String> body = new HashMap<>(params);
        body.put("SIGN", Util.toHexString(cipher.doFinal(md5sign.getBytes("UTF-8"))));
        return CommonUtil.createLinkString(body, true, "UTF-8");
    }
}
