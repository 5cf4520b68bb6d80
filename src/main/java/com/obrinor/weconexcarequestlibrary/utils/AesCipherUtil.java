/*
 * Encrypts UTF-8 text with AES in CBC mode with PKCS5 padding and returns the ciphertext as
 * uppercase hex; decrypt reverses this. buildKey and buildIv fit a string to exactly 16 characters
 * before turning it into key or IV bytes, the byte-level helpers run the Cipher, and toHex/fromHex
 * convert between bytes and text. encrypt and decrypt pass the same iv argument, so decrypting
 * encrypt's output with the same password returns the text. decrypt reports any failure as null.
 */
package com.obrinor.weconexcarequestlibrary.utils;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密
 * 采用密钥的前16位作为密钥，不足16位时以字符"0"补齐，向量同样补齐为16位。
 * 密文转换格式为十六进制字符串。
 */

public class AesCipherUtil {
    private static final String EMPTY_STRING="";
    private static final String TRANSFORMATION="AES/CBC/PKCS5Padding";
    /*
	 * 使用AES-128-CBC加密模式，key需要为16位。
	 */
    private static SecretKeySpec buildKey(String key){
        if(key==null){
            key=EMPTY_STRING;
        }
        // 这里采用UTF-8的编码方式
        StringBuffer sb = new StringBuffer(16);
        sb.append(key);
        // Shorter keys are right-padded with '0', so "abc123" becomes "abc1230000000000", and
        // longer keys keep only their first 16 characters.
        while (sb.length() < 16) {
            sb.append("0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }

        byte[] rawKey = null;
        try {
            // The 16 characters give 16 bytes only when all are ASCII, since a character like "密"
            // takes 3 UTF-8 bytes. Any resulting length other than 16, 24 or 32 bytes makes
            // cipher.init throw.
            rawKey = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 生成密钥对象
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        return skeySpec;
    }
    /*
	 * 构造AES加密的向量
	 * 使用AES-128-CBC加密模式，向量iv需要为16位。
	 */
    private static IvParameterSpec buildIv(String key){
        if(key==null){
            key=EMPTY_STRING;
        }
        StringBuffer sb=new StringBuffer(16);
        sb.append(key);
        // The IV is fitted to 16 characters the same way, but CBC needs exactly 16 IV bytes here,
        // so any non-ASCII character makes cipher.init throw.
        while (sb.length() < 16) {
            sb.append("0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }
        byte[] ivBytes=null;
        try {
            ivBytes = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 生成向量对象
        IvParameterSpec iv = new IvParameterSpec(ivBytes);
        return iv;
    }

	/**
	 *AES 加密
	 */
    private static byte[] encryptBytes(byte[] source, String key, String iv){
        try {
            SecretKeySpec skeySpec = buildKey(key);//生成密钥对象
            //生产加密向量
            //使用AES-128-CBC加密模式，向量iv需要为16位。
            IvParameterSpec ivOjb=buildIv(iv);
            // "算法/模式/补码方式"
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            //使用转换设置加密模式、转换使用密钥、初始化向量
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivOjb);
            //执行加密操作
            byte[] encrypted = cipher.doFinal(source);
            // PKCS5 padding always adds 1 to 16 bytes, so the output is the next multiple of 16
            // above the input length: 5 bytes give 16, and 16 bytes give 32.
            return encrypted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception from key setup, init or doFinal is printed and reported as null.
        return null;
    }
    /**
     * AES 加密
     * @param content String格式加密数据
     * @param password 密钥
     * @return 十六进制格式的密文
     */
    public static String encrypt(String content, String password) {
        byte[] source = null;
        try {
            source = content.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] result = encryptBytes(source, password,EMPTY_STRING);
        return AesCipherUtil.toHex(result);
    }

    /**
     * AES 解密
     */
    private static byte[] decryptBytes(byte[] raw, String key, String iv) {
        try {
            SecretKeySpec skeySpec = buildKey(key);

            //生产解密向量
            //使用AES-128-CBC加密模式，向量iv需要为16位。
            IvParameterSpec ivOjb=buildIv(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec,ivOjb);
            // With a wrong password or altered ciphertext, doFinal usually fails the padding check
            // and throws, so null comes back. Rarely the padding happens to look valid and
            // meaningless bytes are returned.
            byte[] decrypted = cipher.doFinal(raw);
            return decrypted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * AES 解密
     * @param source String格式的密文数据
     * @param password 密钥
     * @return 明文，失败时为null
     */
    public static String decrypt(String source, String password) {
        byte[] encrypt = null;
        try {
            // fromHex returns null for "" and throws NumberFormatException on a non-hex digit.
            // Either way decryptBytes gets null, fails inside doFinal, and decrypt returns null.
            encrypt = AesCipherUtil.fromHex(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[]decoded =decryptBytes(encrypt, password,EMPTY_STRING);
        if(decoded==null){
            return null;
        }
        try {
            return new String(decoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *byte转换hex
     */
    public static String toHex(byte[] buf) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            // Masking with 0xFF stops sign extension, so byte -1 becomes 255 and then "ff" rather
            // than "ffffffff". Single digits get a leading zero, so 10 gives "0A".
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            result.append(hex.toUpperCase());
        }
        return result.toString();
    }

    /**
     *hex转换byte
     */
    public static byte[] fromHex(String hexString) {
        if (hexString.length()<1)
            return null;
        else {
            // An odd-length string loses its last character, and digits may be upper or lower
            // case.
            byte[] result = new byte[hexString.length()/2];
            for (int i = 0;i< hexString.length()/2; i++) {
                int high = Integer.parseInt(hexString.substring(i*2, i*2+1), 16);
                int low = Integer.parseInt(hexString.substring(i*2+1, i*2+2), 16);
                // "7F" gives 7*16+15 = 127, and "FF" gives 255, which the cast stores as -1.
                result[i] = (byte) (high * 16 + low);
            }
            return result;
        }
    }

}
