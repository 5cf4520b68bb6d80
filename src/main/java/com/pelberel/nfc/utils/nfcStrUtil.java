/*
 * Static helpers for NFC card data with no shared state. They convert between bytes and hex
 * strings, pad values to fixed widths with zeros or spaces, test APDU response strings, and
 * reformat compact timestamps. getServiceType4 builds its result on the space-padding helpers.
 */
package com.pelberel.nfc.utils;

import com.aldetor.util.L;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class nfcStrUtil {

    /**
     * 转成16进制，8位字符不足前面补0
     *
     * @param money
     * @return
     */
    public static String getMoney(int money) {
        // toHexString gives lowercase two's-complement hex, so 255 becomes "ff" and then
        // "000000ff", while -1 is already "ffffffff".
        String moneyStr = Integer.toHexString(money);
        while (moneyStr.length() < 8) {
            moneyStr = "0" + moneyStr;
        }
        return moneyStr;
    }

    // 字符串转字节数组：
    public static byte[] Stringtobyte(String data) {
        if (data == null) {
            return null;
        }
        // Each byte takes two characters, so an odd-length input drops its last character, as
        // "1A2" gives one byte.
        byte[] buff = new byte[data.length() / 2];
        for (int i = 0; i < buff.length; i++) {
            // Each hex digit is decoded separately, and the high one is shifted left 4 and XORed
            // with the low one: "1A" gives 0x10 ^ 0x0A = 0x1A. A non-hex character throws
            // NumberFormatException.
            buff[i] = (byte) ((Byte.decode("0x" + data.substring(i * 2, i * 2 + 1)).byteValue() << 4) ^ Byte.decode("0x" + data.substring(i * 2 + 1,
                    i * 2 + 2)).byteValue());
        }
        return buff;
    }


    public static boolean apduEndWith9000(String apdu) {
        if (apdu == null) return false;
        // The match is case-sensitive.
        if (apdu.endsWith("9000")) {
            return true;
        } else {
            return false;

        }
    }

    public static boolean apduZeroAnd9000(String apdu) {
        if (apdu == null) return false;
        // Returns false only for this exact string and true for any other non-null response.
        if (apdu.equals("00000000000000000000000000000000000000000000009000")) {
            return false;
        } else {
            return true;

        }
    }


    public static boolean apduStartsWithFFFF(String apdu) {
        if (apdu == null) return false;
        // Returns false when the response begins with "FFFF" and true otherwise.
        if (apdu.startsWith("FFFF")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 字符前面不足的补0，超长时保留后length位
     */
    public static String frontFillZero(String tmp, int length) {
        if (tmp == null) {
            return tmp;
        }
        // Keeps the last length characters, as ("12345", 3) gives "345", while ("7", 3) gives
        // "007".
        if (tmp.length() > length) {
            return tmp.substring(tmp.length() - length, tmp.length());
        }
        while (tmp.length() < length) {
            tmp = "0" + tmp;
        }
        return tmp;
    }

    /**
     * 字符前面不足的补空格
     *
     * @param tmp
     * @param length
     * @return
     */
    public static String fillInTheBlanks(String tmp, int length) {
        if (tmp == null) {
            return tmp;
        }
        // Never truncates, so a longer string comes back unchanged.
        while (tmp.length() < length) {
            tmp = " " + tmp;
        }
        return tmp;
    }

    /**
     * 生成长度为length的空格
     *
     * @param length
     * @return
     */
    public static String fillInTheBlanks(int length) {
        // A length of 0 or less gives an empty string.
        String blank = "";
        while (blank.length() < length) {
            blank = " " + blank;
        }
        return blank;
    }

    /**
     * 把byte[]数组转成16进制字符串
     *
     * @param bytes
     * @return
     */
    public static String getATS(byte[] bytes) {
        String temp = "";
        // A null array gives an empty string, not null.
        if (bytes == null) {
            return temp;
        }
        for (byte ata : bytes) {
            // %02x writes a negative byte as two digits, so (byte) -1 gives "ff".
            temp = temp + String.format("%02x", ata);
        }
        return temp;

    }

    public static String getServiceType4(int serviceType) {
        // Four spaces is the default for any type other than 2 or 3, and type 2 gives "  47".
        String serviceType4 = fillInTheBlanks(4);
        if (0x02 == serviceType) {
            serviceType4 = fillInTheBlanks("47", 4);
        } else if (0x03 == serviceType) {
            serviceType4 = fillInTheBlanks("48", 4);
        }
        L.v("demo", "serviceType4--->" + serviceType4);
        return serviceType4;
    }

    public static String getTime(String passTime) {
        String time = "";
        try {

            // Turns a 14-digit compact timestamp into the dash and colon form.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date;

            date = simpleDateFormat.parse(passTime);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time = sdf.format(date);
        } catch (ParseException e) {
            // On a parse failure the trace is printed and the empty string is returned.
            e.printStackTrace();
        }
        return time;

    }
}
