/*
 * Runs SM4 block by block in ECB mode with Bouncy Castle's SM4Engine, and generates random keys
 * for it.
 */
package cn.lanriza.security.encryption;

import java.security.SecureRandom;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * SM4（ECB，无填充：数据须已填充为 16 字节的整数倍）
 */
public class SM4Crypto {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * @param bits 密钥位数（SM4 为 128）
     * @return 随机密钥
     */
    public static byte[] generate(int bits) {
        // Bit counts that are not a multiple of 8 round down to whole bytes.
        byte[] key = new byte[bits / 8];
        RANDOM.nextBytes(key);
        return key;
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        return crypt(true, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        return crypt(false, data, key);
    }

    private static byte[] crypt(boolean encrypt, byte[] data, byte[] key) {
        BlockCipher engine = new SM4Engine();
        engine.init(encrypt, new KeyParameter(key));
        int size = engine.getBlockSize();
        // The length must be a multiple of the 16-byte block. Empty data passes and yields an
        // empty array.
        if (data.length % size != 0) {
            throw new IllegalArgumentException("SM4 data of " + data.length + " bytes is not padded");
        }
        byte[] out = new byte[data.length];
        for (int offset = 0; offset < data.length; offset += size) {
            // Each block is processed on its own, written at the same offset in the output.
            engine.processBlock(data, offset, out, offset);
        }
        return out;
    }
}
