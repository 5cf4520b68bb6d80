/*
 * Wraps native SM2 routines for key generation, encryption, decryption, signing and verification.
 * The userId overloads of sign and verify first hash the message, public key and user id with
 * SM3Crypto.sm3e, then sign or verify that digest. Both sides must therefore pass the same public
 * key and userId.
 */
package cn.lanriza.security.encryption;

import cn.lanriza.keypair.SM2KeyPair;

import java.util.Arrays;

public class SM2Crypto {

    static {
        System.loadLibrary("union-jni");
    }

    public static native SM2KeyPair generate();

    public static native byte[] encrypt0(byte[] plaintext, byte[] publicKeyX, byte[] publicKeyY);

    public static byte[] encrypt(byte[] plaintext, byte[] publicKey) {
        // Splits the public key into equal halves used as X and Y. A 64-byte key gives bytes 0-31
        // as X and 32-63 as Y, while an odd length puts the extra byte in Y.
        return encrypt0(plaintext, Arrays.copyOfRange(publicKey, 0, publicKey.length / 2), Arrays.copyOfRange
                (publicKey, publicKey.length / 2, publicKey.length));
    }

    public static native byte[] decrypt(byte[] ciphertext, byte[] privateKey);

    public static byte[] C1C3C2ToC1C2C3(byte[] cipher) {
        // Reorders a ciphertext of at least 96 bytes: the first 64 bytes stay put, bytes 96 onward
        // move up to offset 64, and the 32 bytes at 64-95 go to the end. For example, a 100-byte
        // input comes out as 0-63, 96-99, 64-95.
        byte[] result = new byte[cipher.length];
        System.arraycopy(cipher, 0, result, 0, 64);
        System.arraycopy(cipher, 96, result, 64, cipher.length - 96);
        System.arraycopy(cipher, 64, result, result.length - 32, 32);
        return result;
    }

    public static native byte[] doSign(byte[] z, byte[] privateKey);

    public static boolean verify(byte[] message, byte[] signature, byte[] publicKey) {
        return doVerify(message, signature, publicKey);
    }

    public static byte[] sign(byte[] message, byte[] privateKey) {
        return doSign(message, privateKey);
    }

    public static byte[] sign(byte[] message, byte[] privateKey, byte[] publicKey, byte[] userId) {
        byte[] z = SM3Crypto.sm3e(message, publicKey, userId);
        return sign(z, privateKey);
    }

    public static boolean verify(byte[] message, byte[] signature, byte[] publicKey, byte[] userId) {
        byte[] z = SM3Crypto.sm3e(message, publicKey, userId);
        return verify(z, signature, publicKey);
    }

    public static native boolean doVerify(byte[] verifyData, byte[] signature, byte[] publicKey);
}
