/*
 * Builds DES-based MACs and derived keys from byte arrays and hex strings. Every path ends in DEA,
 * which runs one 8-byte block through single-DES ECB. getSessionKey, getDKey and getMacKey chain
 * encrypt (key bytes 0–7), decrypt (bytes 8–15) and encrypt (bytes 0–7) to get a two-key
 * triple-DES step from a 16-byte key. genMAC chains single DES over padded 8-byte blocks. The
 * getMac1, getMac2, getProcessMac and getTac methods each pick a key, lay fields out in a fixed
 * byte order, run genMAC and keep its first 4 bytes. No state is kept between calls.
 */
package com.aldetor.util.encryption;

import com.aldetor.util.L;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class MacUtil {

    /**
     * Each 8-byte block is XORed into the running value, which starts as eight zero bytes, and the
     * result is then DES-encrypted under key bytes 0–7. Because the loop runs while length >= 0,
     * padding is always added. For length 16 the loop runs with 16, 8 and 0, so the last block is
     * 80 00 00 00 00 00 00 00. For length 15 it runs with 15 and 7, so the second block holds 7
     * data bytes and then 0x80.
     */
    public static byte[] genMAC(byte[] key, byte[] buf, int offset, int length) {
        byte[] MACBuf = { 0, 0, 0, 0, 0, 0, 0, 0 };
        byte[] block = new byte[8];
        while (length >= 0) {
            // 装载8个字节数据
            getBlock(block, buf, offset, length);
            offset += 8;
            length -= 8;
            //异或
            MACBuf = XOR8(MACBuf, block);
            //运算
            MACBuf = DEA(true, MACBuf, key);
        }
        return MACBuf;
    }

    /**
     * 拷贝左8字节数据，不足8字节时补0x80及0x00
     *
     * @param desc
     * @param src
     * @param offset
     * @param length
     * @return
     */
    private static byte[] getBlock(byte[] desc, byte[] src, int offset, int length) {
        int i = 0;
        for (; i < length && i < 8; i++, offset++) {
            desc[i] = src[offset];
        }

        // The marker is written only when fewer than 8 bytes were copied, so a full block gets
        // none. A length of 0 or below yields 80 followed by seven zeros.
        if (i < 8) {
            desc[i++] = (byte) 0x80;
        }
        for (; i < 8; i++) {
            desc[i] = 0x00;
        }

        return desc;
    }

    /**
     * 字节异或运算
     *
     * @param desc
     * @param src
     * @return
     */
    public static byte[] XOR8(byte[] desc, byte[] src) {
        // desc is changed in place and then returned; both arrays need at least 8 bytes.
        for (int i = 0; i < 8; i++) {
            desc[i] ^= src[i];
        }
        return desc;
    }

    /**
     * DEA运算,调用单DES
     *
     * @param flag
     * @param value
     * @param key
     * @return
     */
    private static byte[] DEA(boolean flag, byte[] value, byte[] key) {
        // Offset 0 selects key bytes 0–7.
        return DEA(flag, value, key, 0);
    }

    /**
     * offset picks which 8 key bytes form the DES key, so key must hold at least offset+8 bytes.
     * Only value bytes 0–7 are processed; true encrypts and false decrypts.
     */
    private static byte[] DEA(boolean flag, byte[] value, byte[] key, int offset) {
        if (flag) {
            return DESencode(key, offset, value, 0, 8);
        } else {
            return DESdecode(key, offset, value, 0, 8);
        }
    }

    /**
     * Left half is MD5bKey bytes 2–9, and right half is their bitwise complement. Each half goes
     * through encrypt-decrypt-encrypt under bMasterKey, and the results are joined as left then
     * right. MD5bKey needs at least 10 bytes and bMasterKey at least 16.
     */
    public static byte[] getDKey(byte[] MD5bKey, byte[] bMasterKey) {
        byte[] bDKey = new byte[16];
        byte[] bKdkey = null;
        byte[] bLeft = getLeftHalf(MD5bKey);
        byte[] b = DEA(true, bLeft, bMasterKey);
        b = DEA(false, b, bMasterKey, 8);
        b = DEA(true, b, bMasterKey);
        // The left result is kept here because b is reused for the right half.
        bKdkey = b;
        byte[] bRight = getRightHalf(MD5bKey);
        b = DEA(true, bRight, bMasterKey);
        b = DEA(false, b, bMasterKey, 8);
        b = DEA(true, b, bMasterKey);
        // 合成16字节密钥：左半部分在前，右半部分在后
        System.arraycopy(b, 0, bDKey, 8, 8);

        System.arraycopy(bKdkey, 0, bDKey, 0, 8);

        return bDKey;
    }

    /**
     * 跳过前2字节，返回其后8字节
     *
     * @param src
     * @return
     */
    private static byte[] getLeftHalf(byte[] src) {
        byte[] half = new byte[8];
        //跳过前2字节
        System.arraycopy(src, 2, half, 0, 8);
        return half;
    }

    /**
     * 跳过前2字节，返回其后8字节的取反结果
     *
     * @param src
     * @return
     */
    private static byte[] getRightHalf(byte[] src) {
        byte[] half = new byte[8];
        for (int i = 0; i < 8; i++) {
            //取反
            half[i] = (byte) ~src[i + 2];
        }
        return half;
    }


    /**
     * Only bRandom bytes 0–7 are used, and bDKey must hold 16 bytes because the middle step reads
     * key bytes 8–15.
     */
    public static byte[] getSessionKey(byte[] bRandom, byte[] bDKey) {
        byte[] b = DEA(true, bRandom, bDKey);
        b = DEA(false, b, bDKey, 8);
        b = DEA(true, b, bDKey);
        return b;
    }

    public static byte[] DESencode(byte[] bKey, int offset, byte[] buf, int start, int length) {
        byte[] result = null;
        // Any exception from key building or the cipher is swallowed, and null is returned
        // instead.
        try {


            SecretKey secretKey = getSecretKey(bKey, offset);
            result = DESencode(secretKey, buf, start, length);

        } catch (Exception e) {
        }
        return result;
    }

    public static byte[] DESdecode(byte[] bKey, int offset, byte[] buf, int start, int length) {
        byte[] result = null;
        // Failures here likewise return null instead of throwing.
        try {


            SecretKey secretKey = getSecretKey(bKey, offset);
            result = DESdecode(secretKey, buf, start, length);

        } catch (Exception e) {
        }
        return result;
    }

    /**
     * DES加密解密所需参数生成
     *
     * @param bKey
     * @param offset
     * @return
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     * @throws InvalidKeySpecException
     */
    public static SecretKey getSecretKey(byte[] bKey, int offset)
            throws NoSuchAlgorithmException, InvalidKeyException,
            InvalidKeySpecException {
        // DESKeySpec takes the 8 bytes starting at offset and throws InvalidKeyException if fewer
        // remain.
        DESKeySpec desKeySpec = new DESKeySpec(bKey, offset);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
        return secretKey;
    }

    /**
     * 单DES加密,DES/ECB/NoPadding
     *
     * @param key
     * @param buf
     * @param start
     * @param length
     * @return
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     * @throws NoSuchProviderException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     * @throws BadPaddingException
     */
    public static byte[] DESencode(Key key, byte[] buf, int start, int length)
            throws NoSuchAlgorithmException, InvalidKeyException,
            NoSuchProviderException, IllegalBlockSizeException,
            NoSuchPaddingException, BadPaddingException {
        // With NoPadding, length must be a multiple of 8, or doFinal throws
        // IllegalBlockSizeException; ECB treats each block on its own.
        Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] bResult = cipher.doFinal(buf, start, length);
        return bResult;
    }

    /**
     * 解密
     *
     * @param key    密钥
     * @param buf    解密内容
     * @param start  从哪开始
     * @param length 要解密的长度
     * @return
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     * @throws NoSuchProviderException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     * @throws BadPaddingException
     */
    public static byte[] DESdecode(Key key, byte[] buf, int start, int length)
            throws NoSuchAlgorithmException, InvalidKeyException,
            NoSuchProviderException, IllegalBlockSizeException,
            NoSuchPaddingException, BadPaddingException {
        Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] bResult = cipher.doFinal(buf, start, length);
        return bResult;
    }

    /**
     * The session-key seed is 4 RANCODE bytes, then TRANSEQNO as a 2-byte big-endian number, then
     * 0x80, then 0. For example, TRANSEQNO "258" puts 01 02 at positions 4–5.
     */
    public static byte[] getMac1(Map<String, String> data) {
        // 密钥
        byte[] key = Util.hexStringToBytes("01aa1111111111111111111111111111");
        // [0,3]为随机数
        byte[] dkey = new byte[8];// 卡片数据
        dkey[6] = (byte) 0x80;
        // RANCODE is decoded again for each byte and needs at least 8 hex characters.
        dkey[0] = Util.hexStringToBytes(data.get("RANCODE"))[0];// 随机数（4宇节）
        dkey[1] = Util.hexStringToBytes(data.get("RANCODE"))[1];
        dkey[2] = Util.hexStringToBytes(data.get("RANCODE"))[2];
        dkey[3] = Util.hexStringToBytes(data.get("RANCODE"))[3];
        Util.toByte2(Integer.parseInt(data.get("TRANSEQNO")), dkey, 4);
        L.v("demo","过程：dkey:"+Util.toHex3String(dkey));
        byte[] sk = MacUtil.getSessionKey(dkey, key);
        // 计算MAC
        byte[] b = new byte[3 * 5];// 数据 卡片余额（4字节）+交易金额（4字节）+交易类型（1字节）+终端机编号（6字节）
        // Index 8 can be set first because the toByte4 calls below write only indexes 0–7.
        b[8] = (byte) 0x02;
        Util.toByte4(Integer.parseInt(data.get("ICBALANCE")), b, 0);// 卡片余额（4字节）
        Util.toByte4(Integer.parseInt(data.get("AMOUNT")), b, 4);// 交易金额（4字节）
        b[9] = Util.hexStringToBytes(data.get("POSNO"))[0];// 终端机编号（6字节）
        b[10] = Util.hexStringToBytes(data.get("POSNO"))[1];// 终端机编号（6字节）
        b[11] = Util.hexStringToBytes(data.get("POSNO"))[2];// 终端机编号（6字节）
        b[12] = Util.hexStringToBytes(data.get("POSNO"))[3];// 终端机编号（6字节）
        b[13] = Util.hexStringToBytes(data.get("POSNO"))[4];// 终端机编号（6字节）
        b[14] = Util.hexStringToBytes(data.get("POSNO"))[5];// 终端机编号（6字节）
        L.v("demo", "数据b:" + Util.toHex3String(b));// 数据

        byte[] imac = new byte[4];
        // With 15 bytes, genMAC runs twice: once on a full block, then on 7 data bytes plus 0x80.
        byte[] mac1 = genMAC(sk, b, 0, b.length);
        // Only the first 4 of the 8 MAC bytes are kept.
        System.arraycopy(mac1, 0,
                imac, 0, 4);
        L.v("demo","MAC1mac1:"+Util.toHex3String(imac));
        return imac;//4字节MAC
    }

    /**
     *  交易密文1用于验证PBOC借贷记MAC1的方法。
     */
    public static byte[] getMac1(Map<String, String> data,String mKey){
        // 密钥
        byte[] key = Util.hexStringToBytes(mKey);

        // [0,3]- 随机数（4宇节）
        // [4,5]- 脱机交易序号（2字节）
        // [6,7]- 0001
        byte[] dkey = new byte[8];
        L.v("demo", "随机数:" + data.get("RANCODE"));
        L.v("demo", "脱机交易序号:" + data.get("CardSeq"));
        // RANCODE needs at least 8 hex characters and CardSeq at least 4; only those leading bytes
        // are copied.
        System.arraycopy(Util.hexStringToBytes(data.get("RANCODE")), 0, dkey, 0, 4);
        System.arraycopy(Util.hexStringToBytes(data.get("CardSeq")), 0, dkey, 4, 2);
        System.arraycopy(Util.hexStringToBytes("0001"), 0, dkey, 6, 2);
        L.v("demo",   "过程密钥数据="+Util.toHexString(dkey));


        // Here the key comes from mKey, which must decode to at least 16 bytes.
        byte[] sk = MacUtil.getSessionKey(dkey, key);

        // [0,3]- 交易金额（4字节）
        // [4] 09 - 交易类型标识（1字节）
        // [5,10] - 终端设备编号（6字节）
        // [11,17] - 终端交易日期时间（7字节）
        byte[] b = new byte[7 * 2+4];

        // The concatenation turns a null AMOUNT into the text "null", which hexToByte rejects with
        // NumberFormatException. AMOUNT needs at least 8 hex characters.
        System.arraycopy(Util.hexStringToBytes(""+data.get("AMOUNT")), 0, b, 0, 4);
        b[4] = 0x09;
        // POSNO needs at least 12 hex characters; only its first 6 bytes are copied.
        System.arraycopy(Util.hexStringToBytes((data.get("POSNO"))), 0, b, 5, 6);
        byte [] tdate= Util.hexStringToBytes(data.get("TranDateTime"));
        // The full decoded length is copied, so TranDateTime over 14 hex characters makes
        // arraycopy throw, and a shorter value leaves trailing zeros. The 18-byte buffer makes
        // genMAC run on 18, 10 and 2 bytes, so the last block is 2 data bytes, 0x80 and zeros.
        System.arraycopy(tdate, 0, b, 11, tdate.length);
        //数据：AMOUNT+09+POSNO+TranDateTime
        L.v("demo", "MAC1数据:" + Util.toHexString(b));// 数据
        byte[] imac = new byte[4];
        byte[] mac1 = genMAC(sk, b, 0, b.length);
        System.arraycopy(mac1, 0,
                imac, 0, 4);
        L.v("demo","mac1:" + Util.toHex3String(imac));
        return imac;//4字节MAC
    }

    /**
     * The seed layout matches the first getMac1: RANCODE bytes, a 2-byte TRANSEQNO, 0x80, then 0.
     */
    public static byte[] getMac2(Map<String, String> data, String mKey) {
        // 密钥
        byte[] key = Util.hexStringToBytes(mKey);
        // [0,3]为随机数，[4,5]为交易序号
        byte[] dkey = new byte[8];
        dkey[6] = (byte) 0x80;
        System.arraycopy(Util.hexStringToBytes(data.get("RANCODE")), 0, dkey, 0, 4);
        Util.toByte2(Integer.parseInt(data.get("TRANSEQNO")), dkey, 4);
        L.v("demo","过程：dkey:"+Util.toHex3String(dkey));
        byte[] sk = MacUtil.getSessionKey(dkey, key);
        // 数据 交易金额（4字节）+交易类型（1字节）+终端机编号（6字节）+日期（4字节）+时间（3字节）
        byte[] b = new byte[18];
        b[4] = (byte) 0x02;
        // toByte4 fills only indexes 0–3, so the 0x02 at index 4 stays.
        Util.toByte4(Integer.parseInt(data.get("AMOUNT")), b, 0);
        System.arraycopy(Util.hexStringToBytes(data.get("POSNO")), 0, b, 5, 6);
        // Copy lengths are fixed, so DATE needs at least 8 hex characters and TIME at least 6.
        // Shorter values throw, and longer ones are cut.
        System.arraycopy(Util.hexStringToBytes(data.get("DATE")), 0, b, 11, 4);
        System.arraycopy(Util.hexStringToBytes(data.get("TIME")), 0, b, 15, 3);
        L.v("demo", "MAC2数据b1:" + Util.toHex3String(b));
        byte[] imac = new byte[4];
        L.v("demo", "MAC2结果" + Util.toHex3String(genMAC(sk, b, 0, 18)));
        // genMAC runs again on the same inputs, so this result matches the one logged above.
        System.arraycopy(genMAC(sk, b, 0, 18), 0,
                imac, 0, 4);
        L.v("demo","MAC2mac2:"+Util.toHex3String(imac));
        return imac;//4字节MAC
    }

    /**
     * Sample run of the mKey form of getMac1; the MAC is only logged. toByte4 of 256 gives 00 00
     * 01 00, so AMOUNT is "00000100". TranDateTime has 14 digits and fills exactly 7 bytes.
     */
    public static void main(String[] args) {
        Map<String,String> map=new HashMap<>();
        map.put("RANCODE","AC94C58D");
        map.put("CardSeq","0000");
        byte[] b = new byte[4];
        Util.toByte4(256, b, 0);
        map.put("AMOUNT", Util.toHexString(b));
        map.put("POSNO","010203040506");
        map.put("TranDateTime","20091103173405");
        getMac1(map,"9DFAE7ACF798BB742383EE387346A75D");
    }

    public static byte[] getMacKey(byte[] key, byte[] buf, int offset, int length) {

        // The chain runs under key bytes 0–7 only; the full 16-byte key acts only on the final
        // 8-byte result. All 8 bytes are returned.
        byte[] aes = genMAC(key, buf, offset, length);

        // 用密钥右半部分解密
        aes = DEA(false, aes, key,8);

        // 再用密钥左半部分加密
        aes = DEA(true, aes, key);
        return aes;


    }

    /**
     * MAC 计算
     * @param key 密钥十六进制字符串
     * @param buf 加密数据十六进制字符串
     * @param seed 生成过程密钥的数据
     * @return 4字节MAC的十六进制字符串
     */
    public static String getProcessMac(String key,String buf,String seed){
        // seed is encrypted with triple DES under key to form the session key, so seed needs 16
        // hex characters and key 32.
        byte [] sk=MacUtil.getSessionKey(Util.hexStringToBytes(seed), Util.hexStringToBytes(key));
        byte[] keyData = new byte[4];
        byte[] bufData= Util.hexStringToBytes(buf);
        // mac1
        System.arraycopy(MacUtil.genMAC(sk, bufData, 0, bufData.length), 0, keyData, 0, 4);
        return Util.toHexString(keyData);
    }


    /**
     * 获取TAC公式
     */
    public static String getTac(String mKey,String buf,String seed){
        byte[] key1;
        byte[] key2;
        byte[] keyData = new byte[4];
        byte[] bMasterKey = Util.hexStringToBytes(mKey);
        // A key that is not exactly 16 bytes (32 hex characters) returns an empty string instead
        // of throwing.
        if (bMasterKey.length != (8 + 8)) {
            return "";
        }
        key1 = new byte[8];
        key2 = new byte[8];
        System.arraycopy(bMasterKey, 0, key1, 0, 8);
        System.arraycopy(bMasterKey, 8, key2, 0,
                8);
        // The single-DES key is the XOR of the two halves; for example, halves starting 11 and 22
        // give 33.
        key1=MacUtil.XOR8(key1, key2);
        byte[] bufData= Util.hexStringToBytes(buf);
        // mac1
        System.arraycopy(MacUtil.genMAC(key1, bufData, 0, bufData.length), 0, keyData, 0, 4);
        // Returns 8 uppercase hex characters.
        return Util.toHexString(keyData);
    }

}
