/*
 * Encrypts and decrypts with DES or triple DES in ECB mode through the platform Cipher, choosing
 * the algorithm from the key length, and makes random keys. Both public wrappers share crypt,
 * which rethrows checked security exceptions as IllegalStateException.
 */
package cn.lanriza.security.encryption;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES / 3DES（ECB，无填充：数据须已填充为 8 字节的整数倍）。
 * 密钥 8 字节为 DES，16 字节为双倍长 3DES（K1 K2 K1），24 字节为三倍长 3DES。
 */
public class DESCrypto {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] encryptWithECB(byte[] data, byte[] key) {
        return crypt(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decryptWithECB(byte[] data, byte[] key) {
        return crypt(Cipher.DECRYPT_MODE, data, key);
    }

    /**
     * @param bits 密钥位数
     * @return 随机密钥
     */
    public static byte[] generate(int bits) {
        // Bit counts that are not a multiple of 8 round down: 100 bits gives 12 bytes.
        byte[] key = new byte[bits / 8];
        RANDOM.nextBytes(key);
        return key;
    }

    private static byte[] crypt(int mode, byte[] data, byte[] key) {
        try {
            Cipher cipher;
            if (key.length == 8) {
                cipher = Cipher.getInstance("DES/ECB/NoPadding");
                cipher.init(mode, new SecretKeySpec(key, "DES"));
            } else if (key.length == 16 || key.length == 24) {
                // A 16-byte key is widened to 24 bytes by copying its first 8 bytes to the end, so
                // bytes 0-7 serve as both the first and the third key.
                byte[] key24 = new byte[24];
                System.arraycopy(key, 0, key24, 0, key.length);
                if (key.length == 16) {
                    System.arraycopy(key, 0, key24, 16, 8);
                }
                cipher = Cipher.getInstance("DESede/ECB/NoPadding");
                cipher.init(mode, new SecretKeySpec(key24, "DESede"));
            } else {
                // Any other key length fails before a Cipher is created.
                throw new IllegalArgumentException("DES key of " + key.length + " bytes");
            }
            // Data that is not a multiple of 8 bytes makes doFinal throw, and the catch below
            // rethrows that as IllegalStateException.
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
