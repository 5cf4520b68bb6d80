/*
 * Converts bytes to upper-case hex text and back, two characters per byte.
 */
package cn.lanriza.foundation.util;

/**
 * 十六进制编码与解码
 */
public final class Hex {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * @param bytes 数据
     * @return 大写十六进制字符串
     */
    public static String encode(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The & 0x0F drops the sign bits that >> 4 brings in for negative bytes; for example
            // 0xAB gives 'A' then 'B'.
            chars[2 * i] = DIGITS[(bytes[i] >> 4) & 0x0F];
            chars[2 * i + 1] = DIGITS[bytes[i] & 0x0F];
        }
        return new String(chars);
    }

    /**
     * @param hex 十六进制字符串（大小写均可）
     * @return 数据
     */
    public static byte[] decode(String hex) {
        // Odd lengths are refused up front. Character.digit returns -1 for a non-hex character,
        // and the check below turns that into a refusal.
        Preconditions.checkArgument(hex.length() % 2 == 0, "odd hex length: " + hex.length());
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            Preconditions.checkArgument(high >= 0 && low >= 0, "not hex: " + hex);
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
