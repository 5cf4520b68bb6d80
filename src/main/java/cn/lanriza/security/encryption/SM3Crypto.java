/*
 * Exposes native SM3 hashing and the digest used for SM2 user-id signing. generateCheckValue keeps
 * the first 32 bytes of hash, so hash must return at least 32 bytes.
 */
package cn.lanriza.security.encryption;

public class SM3Crypto {

    static {
        System.loadLibrary("union-jni");
    }

    public static native byte[] sm3e(byte[] message, byte[] publicKey, byte[] userId);


    public static native byte[] hash(byte[] data);

    public static byte[] generateCheckValue(byte[] clearText) {
        byte[] hashResult = hash(clearText);
        byte[] checkValue = new byte[32];
        System.arraycopy(hashResult, 0, checkValue, 0, 32);
        return checkValue;
    }
}
