/*
 * Computes the MD5 digest of a string's bytes in a chosen or default charset and renders it as 32
 * upper-case hexadecimal characters, building each byte's two digits from a lookup table.
 */
package com.ixvenex.util;

import java.security.MessageDigest;

public class Md5Util {

    /**
     * Maps a nibble value 0 to 15 to its lower-case hex digit; md5 upper-cases the joined result.
     */
    private static final String[] strDigits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a",
            "b", "c", "d", "e", "f"};

    /**
     * MD5 摘要，返回大写的32位16进制字符串.
     *
     * @param data 内容
     * @param charset 编码，为空时使用默认编码
     * @return String
     */
    public static String md5(String data, String charset) {
        String md5 = null;
        try {
            md5 = new String(data);
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            // A null or empty charset falls back to the platform default encoding, so the digest
            // of non-ASCII text can differ between devices.
            if(charset != null && !"".equals(charset)){
                md5 = bytesToHex(md5Digest.digest(md5.getBytes(charset)));
            }else{
                md5 = bytesToHex(md5Digest.digest(md5.getBytes()));
            }
        } catch (Exception e) {
            // Any failure, including an unknown charset name or null data, is rethrown as
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        return md5.toUpperCase();
    }

    /**
     * 返回16进制的信息摘要.
     *
     * @方法 bytesToHex
     * @param bytes 需要处理的字符串的字节数组。
     * @return String 返回16进制字符串。
     */
    private static String bytesToHex(final byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        // 把数组每一字节换成16进制连成md5字符串
        for (int i = 0; i < bytes.length; i++) {
            md5str.append(byteToHex(bytes[i]));
        }
        return md5str.toString();
    }

    /**
     * 转换字节到16进制字符串.
     *
     * @方法 byteToHex
     * @param b 字节
     * @return String
     */
    private static String byteToHex(final byte b) {
        // Widening keeps the sign, so adding 256 maps -128..-1 onto 128..255; e.g. byte -1 becomes
        // 255, giving m 15 and n 15, so "ff".
        int ret = b;
        if (ret < 0) {
            ret += 256;
        }
        int m = ret / 16;
        int n = ret % 16;
        return strDigits[m] + strDigits[n];
    }

}
