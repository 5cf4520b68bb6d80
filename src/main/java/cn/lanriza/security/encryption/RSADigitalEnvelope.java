/*
 * An RSA digital envelope whose creation and opening are native, plus a text form: the hex-encoded
 * key and hex-encoded data joined by an underscore. toString produces that form and parse reads it
 * back.
 */
package cn.lanriza.security.encryption;

import android.content.Context;

import cn.lanriza.foundation.util.Hex;

public class RSADigitalEnvelope {

    private byte[] key;

    private byte[] data;

    static {
        System.loadLibrary("union-jni");
    }

    public static native RSADigitalEnvelope generateEnc(byte[] publicKey, byte[] plaintext);

    public native String getPlaintext(byte[] privateKey);

    public native String getPlaintextByMk(Context context, String maskKeyAlias, byte[] publicKey);

    public static RSADigitalEnvelope parse(String string) {
        RSADigitalEnvelope rsaDigitalEnvelope = new RSADigitalEnvelope();
        // Splits at the first underscore, which the hex parts do not contain. A string with no
        // underscore makes indexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        rsaDigitalEnvelope.setKey(Hex.decode(string.substring(0, string.indexOf("_"))));
        rsaDigitalEnvelope.setData(Hex.decode(string.substring(string.indexOf("_") + 1)));
        return rsaDigitalEnvelope;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getKey() {
        return key;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return Hex.encode(key) + "_" + Hex.encode(data);
    }
}
