/*
 * Turns a 32-hex-character random code into a 32-hex-character cipher. Each 16-character half is
 * decoded to 8 bytes and encrypted on its own with MacUtil.getSessionKey, using KeyUtil.signKey as
 * the key. The two uppercase hex results are then joined.
 */
package com.aldetor.util.encryption;

import com.dalvino.lctUtil.KeyUtil;

/**
 * 加解密工具类，结开发需求进行封装
 */
public class EncryptionUtil {

    /**
     *  动态密文生成
     * @param RANCODE 32位十六进制字符串（16个字节数据）
     */
    public static String getRandomCipher(String RANCODE) {
        // RANCODE needs at least 32 characters, or substring throws; any characters beyond 32 are
        // ignored.
        byte[] RanCode = Util.hexStringToBytes(RANCODE.substring(0, 16));
        byte[] Ranc0de = Util.hexStringToBytes(RANCODE.substring(16, 32));
        // getSessionKey reads 16 key bytes, so signKey must decode to at least that.
        byte[] key2 = Util.hexStringToBytes(KeyUtil.signKey);
        byte[] bRandRF1 = MacUtil.getSessionKey(RanCode, key2);
        byte[] bRandRF2 = MacUtil.getSessionKey(Ranc0de, key2);
        String s1 = Util.toHexString(bRandRF1);
        String s2 = Util.toHexString(bRandRF2);
        return s1 + s2;
    }
}
