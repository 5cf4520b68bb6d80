package com.dorlabex.yearaudit.card.utils;

/**
 * Hex and BCD helpers of the card commands. Hex text is upper case (the hex conversions stand on
 * com.aldetor.util.encryption.Util).
 */
public class Util {

    public static String toHexString(byte[] bytes) {
        return com.aldetor.util.encryption.Util.toHexString(bytes);
    }

    public static String toHexString(byte[] bytes, int offset, int length) {
        return com.aldetor.util.encryption.Util.toHexString(bytes, offset, length);
    }

    public static byte[] parseHexStr2Byte(String hexStr) {
        return com.aldetor.util.encryption.Util.hexStringToBytes(hexStr);
    }

    /**
     * count bytes of src from begin; throws when src is shorter.
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bytes = new byte[count];
        System.arraycopy(src, begin, bytes, 0, count);
        return bytes;
    }

    /**
     * Packed BCD to its number: {0x20, 0x25, 0x06, 0x30} gives 20250630.
     */
    public static int BCDtoInt(byte[] bcd) {
        int value = 0;
        for (byte b : bcd) {
            value = value * 100 + ((b >> 4) & 0x0F) * 10 + (b & 0x0F);
        }
        return value;
    }

    public static String intToHex(int value) {
        return Integer.toHexString(value).toUpperCase();
    }

    public static int covertToInt(String hex) {
        return Integer.parseInt(hex, 16);
    }
}
