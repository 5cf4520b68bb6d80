/*
 * Pads data to a block size before block encryption and removes the padding after decryption, in
 * five schemes. The LV and 0x80 schemes add a length header or a marker byte and then reuse
 * encodeWith0x00.
 */
package cn.lanriza.foundation.util;

import java.util.Arrays;

/**
 * 分组加密前的数据填充与去除填充
 */
public final class Padding {

    /**
     * 补 0x00 至分组长度的整数倍（已是整数倍时不补）
     */
    public static byte[] encodeWith0x00(byte[] data, int blockSize) {
        // Rounds up to the next multiple: 5 bytes with block 8 gives (5+7)/8*8 = 8, 16 bytes stays
        // 16, and empty data stays empty.
        int length = (data.length + blockSize - 1) / blockSize * blockSize;
        return Arrays.copyOf(data, length);
    }

    /**
     * 去掉末尾的 0x00
     */
    public static byte[] decodeWith0x00(byte[] data) {
        int length = data.length;
        // Every trailing zero is removed, including any zero bytes that ended the data itself.
        while (length > 0 && data[length - 1] == 0x00) {
            length--;
        }
        return Arrays.copyOf(data, length);
    }

    /**
     * PKCS#5：补 n 个值为 n 的字节（1 ≤ n ≤ 分组长度）
     */
    public static byte[] encodeWithPKCS5(byte[] data, int blockSize) {
        // A full extra block is added when the data is already aligned: 16 bytes with block 8
        // gives n = 8.
        int n = blockSize - data.length % blockSize;
        byte[] padded = Arrays.copyOf(data, data.length + n);
        Arrays.fill(padded, data.length, padded.length, (byte) n);
        return padded;
    }

    public static byte[] decodeWithPKCS5(byte[] data) {
        // n comes from the last byte alone. Empty input throws ArrayIndexOutOfBoundsException
        // here.
        int n = data[data.length - 1] & 0xFF;
        Preconditions.checkArgument(n > 0 && n <= data.length, "bad PKCS#5 padding");
        return Arrays.copyOf(data, data.length - n);
    }

    /**
     * LV 填充：两字节（高位在前）数据长度 + 数据，再补 0x00 至分组长度的整数倍
     */
    public static byte[] encodeWithLV0(byte[] data, int blockSize) {
        Preconditions.checkArgument(data.length <= 0xFFFF, "data too long for LV: " + data.length);
        byte[] lv = new byte[data.length + 2];
        // The length is written big-endian: 300 bytes gives 0x01 then 0x2C.
        lv[0] = (byte) (data.length >> 8);
        lv[1] = (byte) data.length;
        System.arraycopy(data, 0, lv, 2, data.length);
        return encodeWith0x00(lv, blockSize);
    }

    public static byte[] decodeWithLV0(byte[] data) {
        // The data needs at least two bytes, and a length larger than the bytes after the header
        // is refused.
        int length = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
        Preconditions.checkArgument(length <= data.length - 2, "bad LV length");
        return Arrays.copyOfRange(data, 2, 2 + length);
    }

    /**
     * ISO/IEC 9797-1 方式 2：补 0x80，再补 0x00 至分组长度的整数倍
     */
    public static byte[] encodeWith0x80(byte[] data, int blockSize) {
        byte[] marked = Arrays.copyOf(data, data.length + 1);
        marked[data.length] = (byte) 0x80;
        // The 0x80 marker keeps the real end recoverable even when the data ends in zero bytes.
        return encodeWith0x00(marked, blockSize);
    }

    public static byte[] decodeWith0x80(byte[] data) {
        // Strips the zeros first, so the last byte left must be the marker. Data ending 41 80 00
        // 00 gives 41.
        byte[] stripped = decodeWith0x00(data);
        Preconditions.checkArgument(stripped.length > 0 && stripped[stripped.length - 1] == (byte) 0x80,
                "bad 0x80 padding");
        return Arrays.copyOf(stripped, stripped.length - 1);
    }

    /**
     * 不填充
     */
    public static byte[] encodeWithNoPadding(byte[] data) {
        return data;
    }

    public static byte[] decodeWithNoPadding(byte[] data) {
        return data;
    }
}
