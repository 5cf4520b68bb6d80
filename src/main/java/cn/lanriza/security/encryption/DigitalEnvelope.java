/*
 * Builds and opens a digital envelope: the data is padded, then encrypted with a freshly generated
 * symmetric key, and that key is itself encrypted with an RSA or SM2 public key. Both encrypt and
 * decrypt read the same three Config fields: a for the asymmetric algorithm, b for the symmetric
 * one and c for padding. decrypt must therefore be given the same Config values that encrypt used,
 * or the wrong cipher or padding rule is applied. The envelope carries the two ciphertexts as byte
 * arrays in key and data.
 */
package cn.lanriza.security.encryption;

import cn.lanriza.foundation.util.Hex;
import cn.lanriza.foundation.util.Padding;

public class DigitalEnvelope {

    /**
     * The symmetric key as encrypted under the recipient's public key, not the raw key.
     */
    private byte[] key;

    private byte[] data;

    static {
        System.loadLibrary("union-jni");
    }

    private DigitalEnvelope() {

    }

    /**
     * Takes the encrypted data first and the encrypted key second, the same pair that encrypt
     * stores, so an envelope can be rebuilt and handed to decrypt.
     */
    public DigitalEnvelope(byte[] data, byte[] key) {
        this.data = data;
        this.key = key;
    }

    /**
     * Steps run in a fixed order: pad the data with a 16-byte block size, generate the symmetric
     * key, wrap that key, then encrypt the padded data. Any c value outside 31 to 34 falls to the
     * no-padding path.
     */
    public static DigitalEnvelope encrypt(byte[] data, String publicKey, Config config) {
        DigitalEnvelope digitalEnvelope = new DigitalEnvelope();

        // config.c selects the padding method
        byte[] cbcData;
        switch (config.c) {
            case 31:
                cbcData = Padding.encodeWithPKCS5(data, 16);
                break;
            case 32:
                cbcData = Padding.encodeWithLV0(data, 16);
                break;
            case 33:
                cbcData = Padding.encodeWith0x00(data, 16);
                break;
            case 34:
                cbcData = Padding.encodeWith0x80(data, 16);
                break;
            default:
                cbcData = Padding.encodeWithNoPadding(data);
                break;
        }

        // config.b selects the symmetric algorithm and key length
        byte[] digitalEnvelopeKey;
        // Key length follows b: 11 and any unlisted value give a 128-bit SM4 key, 12 gives 64-bit
        // DES, 13 and 15 give 128, 14 and 16 give 192, and 17 gives 256.
        switch (config.b) {
            case 11:
                digitalEnvelopeKey = SM4Crypto.generate(128);
                break;
            case 12:
                digitalEnvelopeKey = DESCrypto.generate(64);
                break;
            case 13:
            case 15:
                digitalEnvelopeKey = DESCrypto.generate(128);
                break;
            case 14:
            case 16:
                digitalEnvelopeKey = DESCrypto.generate(192);
                break;
            case 17:
                digitalEnvelopeKey = DESCrypto.generate(256);
                break;
            default:
                digitalEnvelopeKey = SM4Crypto.generate(128);
                break;
        }

        // config.a == 1 means RSA, otherwise SM2
        byte[] encryptedKey;
        if (config.a == 1) {
            encryptedKey = RSACrypto.encrypt(digitalEnvelopeKey, Hex.decode(publicKey));
        } else {
            encryptedKey = SM2Crypto.encrypt(digitalEnvelopeKey, Hex.decode(publicKey));
        }

        byte[] encryptedData;
        // Must send the same b values to DES as the key-generation switch above. Values 12 to 17
        // use DES in ECB mode and every other value uses SM4, so each key meets the cipher it was
        // generated for.
        switch (config.b) {
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                encryptedData = DESCrypto.encryptWithECB(cbcData, digitalEnvelopeKey);
                break;
            default:
                encryptedData = SM4Crypto.encrypt(cbcData, digitalEnvelopeKey);
                break;
        }

        digitalEnvelope.setKey(encryptedKey);
        digitalEnvelope.setData(encryptedData);
        return digitalEnvelope;
    }

    /**
     * Reverses encrypt in the opposite order: unwrap the symmetric key with the hex-decoded
     * private key, decrypt the data, then strip padding. The plaintext is returned as a hex
     * string, not raw bytes.
     */
    public static String decrypt(DigitalEnvelope digitalEnvelope, String privateKey, Config config) {
        byte[] digitalEnvelopeKey;
        if (config.a == 1) {
            digitalEnvelopeKey = RSACrypto.decrypt(digitalEnvelope.getKey(), Hex.decode(privateKey));
        } else {
            digitalEnvelopeKey = SM2Crypto.decrypt(digitalEnvelope.getKey(), Hex.decode(privateKey));
        }

        byte[] decryptedData;
        switch (config.b) {
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                decryptedData = DESCrypto.decryptWithECB(digitalEnvelope.getData(), digitalEnvelopeKey);
                break;
            default:
                decryptedData = SM4Crypto.decrypt(digitalEnvelope.getData(), digitalEnvelopeKey);
                break;
        }

        byte[] data;
        // The padding case must match the one used in encrypt. For example, data sealed with c =
        // 31 (PKCS5) and opened with c = 33 would be stripped by the wrong rule.
        switch (config.c) {
            case 31:
                data = Padding.decodeWithPKCS5(decryptedData);
                break;
            case 32:
                data = Padding.decodeWithLV0(decryptedData);
                break;
            case 33:
                data = Padding.decodeWith0x00(decryptedData);
                break;
            case 34:
                data = Padding.decodeWith0x80(decryptedData);
                break;
            default:
                data = Padding.decodeWithNoPadding(decryptedData);
                break;
        }
        return Hex.encode(data);
    }

    public byte[] getKey() {
        return key;
    }

    public byte[] getData() {
        return data;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
