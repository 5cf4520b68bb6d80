/*
 * Converts between bytes and text in three ways: uppercase hex through a fixed lookup table,
 * zero-padded decimal ASCII numbers, and big-endian 2- and 4-byte integers. It also has small
 * string checks and sleep helpers. hexStringToBytes and toHexString are the pair MacUtil and
 * EncryptionUtil use to move keys and MAC data between hex strings and byte arrays. The only state
 * is the constant table.
 */
package com.aldetor.util.encryption;

public class Util 
{
    /**
     * Index 0–15 maps a nibble to its uppercase ASCII digit.
     */
    private static final byte[] hex = "0123456789ABCDEF".getBytes();

    // 将一个宇节转换为两个宇节的十六进制字符
    public static void byteToHex(byte B, byte[] Dst,int start) {
        // The & 0x0F after the shift removes sign extension, so the negative byte 0xA5 gives 'A'
        // then '5'.
        Dst[start] = hex[(B >> 4) & 0x0F];
        Dst[start+1] = hex[B & 0x0F];
    }

    // 将两个宇节的十六进制字符转换为一个宇节
    public static byte hexToByte(byte[] B,int offset) throws NumberFormatException {
        int ret = (hex1ToByte(B,offset) << 4);
        ret |= hex1ToByte(B,offset+1);
        return (byte) ret;
    }

    public static byte hex1ToByte(byte[] B,int offset) throws NumberFormatException {
        int ret;
        int b;
        b= B[offset];
        // Accepts ASCII '0'–'9', 'A'–'F' and 'a'–'f'; anything else throws NumberFormatException.
        if ((b >= 0x30) && (b <= 0x39)) {
            ret = b - 0x30;
        } else if ((b >= 0x41) && (b <= 0x46)) {
            ret = b - 0x41 + 10;
        } else if ((b >= 0x61) && (b <= 0x66)) {
            ret = b - 0x61 + 10;
        } else {
            throw new NumberFormatException("Not Hex");
        }
        return (byte) ret;
    }

    public static boolean checkLen(String str,int len){
        return str!=null && str.length()==len;
    }
    public static boolean notEmpty(String str){
        return str!=null && str.length()!=0 ;
    }
    /**
     * 把二进制转为十六进制字符串
     * @param b
     * @return
     */
    public static String toHexString(byte[] b){
        byte [] Hex=new byte[b.length*2];

        for (int i=0;i<b.length ;i++ ){
            Util.byteToHex(b[i],Hex, i*2);
        }
        return new String(Hex);
    }
    /**
     * 把十六进制字符串转换为byte数组
     * @param s
     * @return
     */
    public static byte[] hexStringToBytes(String s){
        byte [] b=s.getBytes();
        return hexStringToBytes(b,0,b.length);
    }
    public static byte[] hexStringToBytes(byte [] b,int offset,int len){
        // len/2 drops an odd trailing character, so "ABC" yields the single byte 0xAB.
        byte ret[]=new byte[len/2];
        for(int i=0;i<ret.length;i++){
            ret[i]=hexToByte(b,offset);
            offset+=2;
        }
        return ret;
    }

    public static int bytesToInt(byte[] buffer,int offset,int len){
        // The bytes are read as decimal digit text, not as binary, so any non-digit throws
        // NumberFormatException.
        return Integer.parseInt(new String(buffer,offset,len));
    }

    public static  byte[] intToBytes(int i,int len) throws Exception {
        byte [] b=new byte[len];
        intToBytes(i, b, 0, len);
        return b;
    }

    public static  void intToBytes(int i, byte [] b,int offset, int len) throws Exception {
        // Writes i as right-aligned decimal ASCII with '0' padding; 42 with len 4 gives "0042".
        byte [] i2b=(String.valueOf(i)).getBytes();
        if(len<i2b.length ){
            throw new Exception("Buffer Overflow");
        }
        for (int j=0;j<len-i2b.length ;j++ ){
            b[offset+j]=0x30;//字符串补零
        }
        System.arraycopy(i2b,0,b,offset+len-i2b.length,i2b.length);
    }


    public static boolean isEmpty(String str){
        return str==null || str.length()==0;
    }


    public static void sleep(int i){
        try {
            // i is in seconds, and an interruption just ends the wait early.
            Thread.sleep(i*1000);
        }catch (Exception e ){

        }
    }
    public static void sleepShort(int i){
        try {
            // Here i is in tenths of a second, so 3 waits 300 ms.
            Thread.sleep(i*100);
        }catch (Exception e ){

        }
    }

    public static String getBaseName(Object o){
        String clzName=o.getClass().getName();
        // Keeps the text after the last '.', so a nested class stays in its Outer$Inner form.
        int i=clzName.lastIndexOf('.');
        if (i>=0){
            clzName=clzName.substring(i+1);
        }
        return clzName ;
    }

    public static String toHexString(byte [] buffer,int offset,int length){
        byte Hex[]=new byte[length*2];
        int i=0;
        while(i < length){
            byteToHex(buffer[offset++],Hex,i*2);
            i++;
        }
        return new String(Hex);
    }

    public static int Byte2ToInt(byte[] buffer,int offset){
        // Big-endian unsigned, so bytes 01 02 give 258.
        int i = (buffer[offset]&0xff)<<8;
        i += (buffer[offset+1]&0xff);
        return i;

    }
    public static void toByte2(int i,byte[] buffer,int offset){
        // Only the low 16 bits are stored; higher bits are dropped.
        buffer[offset] = (byte) (i>>8);
        buffer[offset+1] = (byte) (i);
    }

    public static void toByte4(int i,byte[] buffer,int offset){
        // Big-endian, so 256 gives 00 00 01 00.
        buffer[offset++] = (byte) (i>>24);
        buffer[offset++] = (byte) (i>>16);
        buffer[offset++] = (byte) (i>>8);
        buffer[offset] = (byte) (i);
    }

    public static String toHex3String(byte [] Src) {

        byte Hex[]=new byte[Src.length*3];

        for (int i=0;i<Src.length ;i++ ){
            Util.byteToHex(Src[i],Hex, i*3);
            Hex[i*3+2]=' ' ;
        }
        // Drops the trailing space, and Math.max turns empty input into "". For example, bytes 0A
        // 1B give "0A 1B".
        return new String(Hex,0,Math.max(Hex.length-1,0));

    }

    public static String toHexString(byte b) {
        return toHexString(new byte[] { b });
    }
    public static byte[] string2bytes(String str) {

        byte[] buf = null;
        if (str == null || str.equals("")) {
            buf = new byte[0];
        } else {


            // Lowercasing lets 'A'–'F' match the 'a' test, but characters are not otherwise
            // checked. An odd length returns an empty array instead of throwing.
            byte[] Chars = str.toLowerCase().getBytes();

            if ((Chars.length % 2) == 1) {
                buf = new byte[0];
            } else {
                buf = new byte[Chars.length / 2];
                int i = 0;

                while (i < buf.length) {
                    byte c = Chars[i * 2 + 0];
                    byte d = (byte) (c >= 'a' ? c + (-'a') + 10 : c + (-'0'));
                    c = Chars[i * 2 + 1];
                    c = (byte) (c >= 'a' ? c + (-'a') + 10 : c +(-'0'));
                    // The byte casts wrap: "1f" gives 1*16+15 = 31, and "ff" gives 240, which
                    // wraps to -16, plus 15 = -1, i.e. 0xFF.
                    buf[i] = (byte) ((byte) (d * (byte) 16) + c);
                    i++;
                }
            }
        }
        return buf;
    }
}
