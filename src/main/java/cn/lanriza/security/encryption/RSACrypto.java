/*
 * Java entry points to native RSA routines for key generation, encryption, decryption, signing and
 * verification. The plain and MD5 variants of sign and verify are layered over doSign and
 * doVerify.
 */
package cn.lanriza.security.encryption;

import android.content.Context;

import cn.lanriza.keypair.RSAKeyPair;

public class RSACrypto {

    static {
        // Loads the native library when the class is first used, before any of its native methods
        // can run.
        System.loadLibrary("union-jni");
    }

    public static native RSAKeyPair generate(int bit, int exponent);

    public static native RSAKeyPair generateWithMk(Context context, String masterKeyAlias, int keyPairId);

    public static native byte[] encrypt(byte[] plaintext, byte[] publicKey);

    public static native byte[] decrypt(byte[] ciphertext, byte[] privateKey);

    public static native byte[] doSign(byte[] message, byte[] privateKey);

    public static byte[] sign(byte[] message,byte[] privateKey){
        return doSign(message,privateKey);
    }

    /**
     * Signs the MD5 digest of data rather than the data itself, so such a signature checks out
     * through verifyWithMd5, not through verify.
     */
    public static byte[] signWithMd5(byte[] data,byte[] privateKey){
        return doSign(MD5Crypto.md5(data),privateKey);
    }

    public static native boolean doVerify(byte[] message, byte[] signature, byte[] publicKey);

    public static boolean verify(byte[] data,byte[] signature,byte[] publicKey){
        return doVerify(data,signature,publicKey);
    }

    public static boolean verifyWithMd5(byte[] data,byte[] signature,byte[] publicKey){
        return doVerify(MD5Crypto.md5(data),signature,publicKey);
    }

    public static native byte[] pkToDerPk(byte[] md, int pad);
}
