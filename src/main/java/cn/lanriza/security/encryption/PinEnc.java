/*
 * Turns a PIN into a fixed-size block, may mask it with a hash of the public key, and returns the
 * public-key ciphertext as hex. The eight public methods combine the four block variants with the
 * two algorithms. Each one builds the block with loginBlock or payBlock, applies xorWithKey for C
 * and D, and passes the block to rsa or sm2, which decode the key hex and call RSACrypto or
 * SM2Crypto.
 */
package cn.lanriza.security.encryption;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import cn.lanriza.foundation.util.Hex;

/**
 * PIN 加密：把 PIN 做成 PIN 块，用公钥（RSA 或 SM2）加密，返回密文的大写十六进制串。
 * <ul>
 * <li>登录密码（A 定长填充，D 异或填充）：32 字节块 = 1 字节长度 + PIN 的 UTF-8 字节 + 0xFF 补足。</li>
 * <li>支付密码（B 定长填充，C 异或填充）：8 字节块 = ISO 9564 格式 0 的 PIN 域，
 * 即 0、长度（1 个十六进制位）、PIN 数字、F 补足 16 个十六进制位。</li>
 * <li>异或填充：PIN 块再与公钥字节的 SHA-256 摘要逐字节异或，使块只对该公钥有效。</li>
 * </ul>
 * RSA 的公钥为 DER 编码（十六进制），SM2 的公钥为 x、y 坐标（各 64 位十六进制）。
 */
public final class PinEnc {

    private static final int LOGIN_BLOCK_LENGTH = 32;
    private static final int PAY_BLOCK_DIGITS = 16;

    public static String rsaEncA(String pin, String publicKey) {
        return rsa(loginBlock(pin), publicKey);
    }

    public static String rsaEncB(String pin, String publicKey) {
        return rsa(payBlock(pin), publicKey);
    }

    public static String rsaEncC(String pin, String publicKey) {
        // The mask is taken from the decoded DER bytes, the same bytes given to RSA.
        return rsa(xorWithKey(payBlock(pin), Hex.decode(publicKey)), publicKey);
    }

    public static String rsaEncD(String pin, String publicKey) {
        return rsa(xorWithKey(loginBlock(pin), Hex.decode(publicKey)), publicKey);
    }

    public static String sm2EncA(String pin, String x, String y) {
        return sm2(loginBlock(pin), x, y);
    }

    public static String sm2EncB(String pin, String x, String y) {
        return sm2(payBlock(pin), x, y);
    }

    public static String sm2EncC(String pin, String x, String y) {
        // For SM2 the mask is taken from the x and y coordinates joined in that order.
        return sm2(xorWithKey(payBlock(pin), Hex.decode(x + y)), x, y);
    }

    public static String sm2EncD(String pin, String x, String y) {
        return sm2(xorWithKey(loginBlock(pin), Hex.decode(x + y)), x, y);
    }

    private static String rsa(byte[] block, String publicKey) {
        return Hex.encode(RSACrypto.encrypt(block, Hex.decode(publicKey)));
    }

    private static String sm2(byte[] block, String x, String y) {
        return Hex.encode(SM2Crypto.encrypt0(block, Hex.decode(x), Hex.decode(y)));
    }

    private static byte[] loginBlock(String pin) {
        byte[] bytes = pin.getBytes(StandardCharsets.UTF_8);
        // The length byte plus the PIN must fit in 32 bytes, so the PIN can be at most 31 bytes.
        // Multi-byte UTF-8 characters count by bytes.
        if (bytes.length >= LOGIN_BLOCK_LENGTH) {
            throw new IllegalArgumentException("login PIN longer than " + (LOGIN_BLOCK_LENGTH - 1) + " bytes");
        }
        byte[] block = new byte[LOGIN_BLOCK_LENGTH];
        Arrays.fill(block, (byte) 0xFF);
        // Byte 0 holds the length, and the 0xFF fill stays after the PIN.
        block[0] = (byte) bytes.length;
        System.arraycopy(bytes, 0, block, 1, bytes.length);
        return block;
    }

    private static byte[] payBlock(String pin) {
        // Only 1 to 14 digits pass, because two hex digits go to the leading 0 and the length.
        if (!pin.matches("[0-9]{1," + (PAY_BLOCK_DIGITS - 2) + "}")) {
            throw new IllegalArgumentException("pay PIN must be 1 to " + (PAY_BLOCK_DIGITS - 2) + " digits");
        }
        // PIN 1234 gives 041234FFFFFFFFFF, which decodes to 8 bytes. A length of 12 is written as
        // the single digit c, which Hex.decode accepts.
        StringBuilder field = new StringBuilder("0").append(Integer.toHexString(pin.length())).append(pin);
        while (field.length() < PAY_BLOCK_DIGITS) {
            field.append('F');
        }
        return Hex.decode(field.toString());
    }

    private static byte[] xorWithKey(byte[] block, byte[] publicKey) {
        byte[] mask;
        try {
            mask = MessageDigest.getInstance("SHA-256").digest(publicKey);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        byte[] out = new byte[block.length];
        for (int i = 0; i < block.length; i++) {
            // SHA-256 gives 32 bytes, so the 32-byte login block uses the whole mask and the
            // 8-byte pay block uses its first 8 bytes.
            out[i] = (byte) (block[i] ^ mask[i % mask.length]);
        }
        return out;
    }
}
