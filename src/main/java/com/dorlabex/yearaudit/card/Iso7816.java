/*
 * Exchanges ISO 7816 APDUs with an NFC card through Android's IsoDep. The base class wraps a byte
 * array with byte-wise matching, equality and hex output, and Response adds status-word (SW1SW2)
 * checks on top. StdTag sends commands in two ways: hex-string commands go out once through
 * SendAPDU or SendAPDUByte, and their replies are sliced at fixed offsets into card numbers,
 * holder data, balances and MAC fields. Byte-array commands go through transceive, which follows
 * 61 and 6C replies and is wrapped in Response. One static StdTag is kept per tapped Tag, and
 * IsoDep needs connect before any exchange and close afterwards.
 */
package com.dorlabex.yearaudit.card;

import android.nfc.tech.IsoDep;
import android.text.TextUtils;

import com.dorlabex.yearaudit.card.oldman.bean.CardMessage;
import com.dorlabex.yearaudit.card.oldman.bean.MonthAddApplyMessage;
import com.dorlabex.yearaudit.card.oldman.bean.YearAuditMessage;
import com.aldetor.util.L;
import com.dorlabex.yearaudit.card.utils.Util;
import com.pelberel.nfc.utils.nfcStrUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class Iso7816 {
    /**
     * Hex text for record numbers 0 to 10, spliced in as P1 by LCTgetTransactionRecord and
     * LCTRechargeRecord; an index outside 0..10 throws ArrayIndexOutOfBoundsException before
     * anything is sent.
     */
    public static String[] postion={"00","01","02","03","04","05","06","07","08","09","0A"};

    /**
     * Holds one zero byte rather than none, so an object built with no bytes or null bytes has
     * size 1, and match((byte) 0) is true for it.
     */
    public static final byte[] EMPTY = {0};
    /**
     * Shared with subclasses; getBytes() on the base class returns this array itself, so a caller
     * that changes it changes this object.
     */
    protected byte[] data = EMPTY;

    protected Iso7816() {
    }

    protected Iso7816(byte[] bytes) {
        data = (bytes == null) ? EMPTY : bytes;
    }

    public boolean match(byte[] bytes) {
        return match(bytes, 0);
    }

    /**
     * True when data is a prefix of bytes starting at offset; e.g. data {A0 00} against {6F A0 00
     * 01} at offset 1 compares A0, then 00, and matches. The length check first rejects input too
     * short to hold all of data.
     */
    public boolean match(byte[] bytes, int offset) {
        if (data.length > (bytes.length - offset)) {
            return false;
        }
        for (byte val : data) {
            if (val != bytes[offset++]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only one-byte data can match a single tag.
     */
    public boolean match(byte tag) {
        return data.length == 1 && data[0] == tag;
    }

    /**
     * With two bytes, sw is split into SW1 and SW2, so 0x9000 matches {90 00}. Otherwise a value
     * in 0..0xFF is compared as a one-byte tag, and any other value, including negative shorts,
     * gives false.
     */
    public boolean match(short sw) {
        if (data.length == 2) { // SW1+SW2
            return data[0] == (byte) ((sw >> 8) & 0xFF) && data[1] == (byte) (sw & 0xFF);
        } else if (sw >= 0 && sw <= 0xff) {
            return match((byte) sw);
        }
        return false;
    }

    public int size() {
        return data.length;
    }

    public byte[] getBytes() {
        return data;
    }

    /**
     * Arrays.copyOfRange pads with zero bytes when beginIndex + length runs past the end, and
     * throws when beginIndex is beyond it.
     */
    public byte[] getBytes(int beginIndex, int length) {
        return Arrays.copyOfRange(data, beginIndex, beginIndex + length);
    }

    @Override
    public String toString() {
        return Util.toHexString(data, 0, data.length);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof Iso7816)) {
            return false;
        }
        // Compares contents only, not the subclass, so a Response and an ID with the same bytes
        // are equal; hashCode hashes the same array, so the two stay consistent.
        return Arrays.equals(data, ((Iso7816) obj).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    // ---------------
    // Iso7816 - 响应结果
    // ---------------
    public static class Response extends Iso7816 {
        /**
         * Replaces any reply shorter than two bytes so that getSw12 always has two status bytes to
         * read; its value equals SW_UNKNOWN.
         */
        public static final byte[] ERROR = {0x6F, 0x00};

        public Response(byte[] bytes) {
            super((bytes == null || bytes.length < 2) ? ERROR : bytes);
        }

        /** 取得SW1SW2 */
        public short getSw12() {
            int i = data.length;
            // The shift sign-extends the high byte, but the cast to short keeps only the low 16
            // bits: 90 00 gives 0xFFFF9000, which becomes (short) 0x9000, equal to SW_NO_ERROR.
            return (short) ((data[i - 2] << 8) | (data[i - 1] & 0xFF));
        }

        /** 是否成功 */
        public boolean isOkey() {
            return equalsSw12(SW_NO_ERROR);
        }

        /** SW1SW2和对比 */
        public boolean equalsSw12(short sw) {
            return getSw12() == sw;
        }

        @Override
        public byte[] getBytes() {
            // 返回包含SW1SW2在内的完整数据副本
            return Arrays.copyOfRange(data, 0, size());
        }
    }

    // ---------------
    // Iso7816 - 响应结果
    // ---------------
    public static final class MifareDResponse extends Response {

        /**
         * Only passes the bytes on to Response, so a null or short reply becomes ERROR here too.
         */
        public MifareDResponse(byte[] bytes) {
            super(bytes);
        }
    }

    // ---------------
    // Iso7816 - 标识
    // ---------------
    public static final class ID extends Iso7816 {
        /**
         * Varargs let callers pass bytes directly; a null array becomes EMPTY.
         */
        public ID(byte... id) {
            super(id);
        }
    }

    // ---------------
    // Iso7816 - 执行命令
    // ---------------
    public static class StdTag {
        // 响应：处理状态（正常、剩余或错误）
        private static final byte CH_STA_OK = (byte) 0x90;
        /**
         * A 61 XX reply means more bytes wait for GET RESPONSE; 6C XX means the command must be
         * resent with XX as its last byte.
         */
        private static final byte CH_STA_MORE = (byte) 0x61;
        private static final byte CH_STA_LE = (byte) 0x6C;

        /**
         * One instance for the whole process; getInstance replaces it whenever a different Tag is
         * passed.
         */
        private static StdTag instance;
        private IsoDep nfcTag;

        /**
         * Template for GET RESPONSE. transceive clones it before each use, because a 6C reply
         * makes transceive overwrite the last byte of whatever command array it is sending.
         */
        private static final byte[] CMD_GETRESPONSE = {0x00, // CLA
                (byte) 0xC0, // INS
                0x00, // P1
                0x00, // P2
                0x00, // LE
        };

        private StdTag(IsoDep nfcTag) {
            this.nfcTag = nfcTag;
        }

        /**
         * Calls for the same card tap (Tag) share one instance, so a connection made by one task
         * is used by the next. A new tap gets a new instance.
         */
        public static StdTag getInstance(IsoDep nfcTag) {
            // Tags are compared by identity, not equals. The check is repeated inside the lock so
            // that threads racing past the first check for the same tag create only one instance.
            if (instance == null || instance.nfcTag.getTag() != nfcTag.getTag()) {
                synchronized (StdTag.class) {
                    if (instance == null || instance.nfcTag.getTag() != nfcTag.getTag()) {
                        instance = new StdTag(nfcTag);
                    }
                }
            }
            return instance;
        }

        /**
         * SendAPDU sends the hex once and returns the reply as hex with its status word at the
         * end; unlike transceive, it does not follow 61 or 6C replies.
         */
        public String LCTF300() throws IOException {
            String apdu = "00A40000023F00";
            return SendAPDU(apdu);
        }

        /**
         * Same command as LCTFile05Byte and getCardNo; its P1 of 0x85 is what readBinary(5)
         * builds.
         */
        public String LCTFile05() throws IOException {
            String apdu = "00B0850000";
            return SendAPDU(apdu);
        }

        public byte[] LCTFile05Byte() throws IOException {
            String apdu = "00B0850000";
            return SendAPDUByte(apdu);
        }

        public String LCTSelectionApplication() throws IOException {
            String apdu = "00A4040009A00000000386980701";
            return SendAPDU(apdu);
        }

        public String LCTContents() throws IOException {
            String apdu = "00B095001E";
            return SendAPDU(apdu);
        }

        /**
         * Sends the same bytes as LCTgetTransactionRecord(1).
         */
        public String LCTLastRecord() throws IOException {
            String apdu = "00b201c417";
            return SendAPDU(apdu);
        }

        public String LCTConsumerInstruction() throws IOException {
            String apdu = "805001020B0100000000010203040506";
            return SendAPDU(apdu);
        }

        public String LCTpin() throws IOException{
            String apdu = "0020000003888888";
            return SendAPDU(apdu);
        }

        public String LCTRechargeInit(int factaccount) throws IOException{
            String apdu = "805000020B01"+ nfcStrUtil.getMoney(factaccount)+"391304000001";
            return SendAPDU(apdu);
        }

        /**
         * The header's length byte is 0B, eleven data bytes, and randomNum plus factCash are
         * appended to it with no length check.
         */
        public String LCTRecharge(String randomNum,String factCash) throws IOException{
            String apdu = "805200000B"+ randomNum+factCash;
            return SendAPDU(apdu);
        }

        public String LCTFile06() throws IOException {
            String apdu = "00B086001E";
            return SendAPDU(apdu);
        }

        /**
         * Takes 8 bytes starting at offset 8 of the raw reply and returns them as hex; any failure
         * in slicing or formatting is rethrown as a bare IOException.
         */
        public String getCardNo() throws IOException {
            String apdu = "00B0850000";
            byte[] tempCard = SendAPDUByte(apdu);
            try {
                tempCard = Util.subBytes(tempCard, 8, 8);
                String stringCard = Util.toHexString(tempCard);
                return stringCard;
            } catch (Exception e) {
                throw new IOException();
            }
        }

        /**
         * Returns the first 14 hex characters, the first 7 reply bytes; a shorter reply throws
         * StringIndexOutOfBoundsException rather than IOException.
         */
        public String getInPrintNo() throws IOException {
            String apdu = "00B0860000";
            String strMessage = SendAPDU(apdu);
            return strMessage.substring(0, 14);
        }

        /**
         * Reads the raw reply as follows: certificate number at bytes 14..45 (32 bytes), name at
         * 46..65 (20 bytes) and a 4-byte BCD date at 66..69.
         */
        public void getCardSaleMessage(CardMessage card) throws IOException {
            String apdu = "00B0860000";
            byte[] strMessage = SendAPDUByte(apdu);

            String certId;
            String name;

            byte[] inAuditDateBefore = Util.subBytes(strMessage, 66, 4);
            byte[] certIdTemp = Util.subBytes(strMessage, 14, 32);
            byte[] nameTemp = Util.subBytes(strMessage, 46, 20);

            // 证件号最多取18个非零字节
            int index = 0;
            // The first pass only sizes the array. Zero bytes are skipped wherever they occur, not
            // just at the end; e.g. "1234" followed by 28 zero bytes gives a length of 4.
            for (byte temp : certIdTemp) {
                if (temp == 0) {
                    continue;
                }
                if (index >= 18) {
                    break;
                }
                index++;
            }
            byte[] certIdByte = new byte[index];
            index = 0;
            // The second pass copies the same non-zero bytes in order, stopping once the sized
            // array is full.
            for (byte temp : certIdTemp) {
                if (temp == 0) {
                    continue;
                }
                if (index >= certIdByte.length) {
                    break;
                }
                certIdByte[index] = temp;
                index++;
            }
            // A charset name that is not supported throws UnsupportedEncodingException, an
            // IOException, which leaves through this method's throws clause.
            certId = new String(certIdByte, "ASCII");

            index = 0;
            // Unlike the certificate number, the name has no cap; every non-zero byte of the 20 is
            // kept.
            for (byte temp : nameTemp) {
                if (temp == 0) {
                    continue;
                }
                index++;
            }
            byte[] nameByteTemp = new byte[index];
            index = 0;
            for (byte temp : nameTemp) {
                if (temp == 0) {
                    continue;
                }
                nameByteTemp[index] = temp;
                index++;
            }
            // The kept bytes go to hex and back before GBK decoding. An all-zero name field leaves
            // no bytes, and the isEmpty check then picks the fixed placeholder text.
            String nameStr = Util.toHexString(nameByteTemp);
            if (TextUtils.isEmpty(nameStr)) {
                name = "暂未录入实名";
            } else {
                byte[] nameByte = Util.parseHexStr2Byte(nameStr);
                name = new String(nameByte, "gbk");
            }

            card.setIn_audit_date_before(Util.BCDtoInt(inAuditDateBefore) + "");
            card.setName(name);
            card.setCert_id(certId);
        }

        /**
         * Uses the same offsets as the CardMessage overload, but strips nothing: zero bytes stay
         * in the ASCII certificate number, and the name is stored as hex, not decoded.
         */
        public void getCardSaleMessage(YearAuditMessage card) throws IOException {
            String apdu = "00B0860000";
            byte[] strMessage = SendAPDUByte(apdu);

            String certId;
            String name;

            byte[] inAuditDateBefore = Util.subBytes(strMessage, 66, 4);
            byte[] certIdByte = Util.subBytes(strMessage, 14, 32);
            byte[] nameStr = Util.subBytes(strMessage, 46, 20);

            certId = new String(certIdByte, "ASCII");
            name = Util.toHexString(nameStr);

            card.setIn_audit_date_before(Util.BCDtoInt(inAuditDateBefore) + "");
            card.setName(name);
            card.setCert_id(certId);
        }

        /**
         * 年检
         */
        public String getHairpinCode(byte[] file05) {
            // Bytes 0 and 1 of file05 are decoded as BCD and returned as decimal text;
            // getIndustrycode does the same with bytes 4 and 5.
            return Util.BCDtoInt(Util.subBytes(file05, 0, 2)) + "";
        }

        /**
         * 年检
         */
        public String getCityCode(byte[] file05) {
            // Bytes 2 and 3 are kept as hex instead of being BCD-decoded.
            return Util.toHexString(Util.subBytes(file05, 2, 2));
        }

        /**
         * 年检
         */
        public String getIndustrycode(byte[] file05) {
            return Util.BCDtoInt(Util.subBytes(file05, 4, 2)) + "";
        }

        /**
         * 年检
         */
        public String getCardMainType(byte[] file05) {
            // This method and getCardSubType return single bytes 16 and 17 as two-character hex.
            return Util.toHexString(Util.subBytes(file05, 16, 1));
        }

        /**
         * 年检
         */
        public String getCardSubType(byte[] file05) {
            return Util.toHexString(Util.subBytes(file05, 17, 1));
        }

        // ------------------
        // 认证
        // ------------------
        public void LWallet() throws IOException {
            // The reply is discarded, so a failed select only shows up in later commands.
            String apdu = "00A40000021002";
            SendAPDU(apdu);
        }

        /**
         * Both values are sliced from the hex reply: characters 4..9 and 12..17, which are reply
         * bytes 2..4 and 6..8, three bytes each.
         */
        public String[] getOldManStartTimeAndEndTime() throws IOException {
            String apdu = "00B0950000";
            String startTime;
            String endTime;
            String strMesage = SendAPDU(apdu);
            startTime = strMesage.substring(4, 10);
            endTime = strMesage.substring(12, 18);
            return new String[]{startTime, endTime};
        }

        public String getRandom() throws IOException {
            String apdu = "0084000004";
            String strApdu = SendAPDU(apdu);
            // Le is 04, so the first 8 hex characters are the four random bytes, with the status
            // word dropped.
            return strApdu.substring(0, 8);
        }

        public String fixOldMan(String cash, String random) throws IOException {
            String apdu = "04D6864209" + cash + "04" + random;
            String response = SendAPDU(apdu);
            // Matches only when the reply is the bare status word with no data; any data in front
            // of 9000 yields "0".
            if ("9000".equals(response)) {
                return "1";
            } else {
                return "0";
            }
        }

        public String getMonthBalaOld() throws IOException {
            String apdu = "805c000204";
            String response = SendAPDU(apdu);
            // The first 4 reply bytes (8 hex characters) are converted by Util.covertToInt and
            // returned as decimal text.
            return Util.covertToInt(response.substring(0, 8)) + "";
        }

        public String getCCount() throws IOException {
            String apdu = "805001020B0100000000666600000006";
            String response = SendAPDU(apdu);
            // Characters 8..11 are reply bytes 4 and 5.
            return response.substring(8, 12);
        }

        public MonthAddApplyMessage monthAddApplyInit(String cash, MonthAddApplyMessage messages) throws IOException {
            // cash must be decimal text, or parseInt throws NumberFormatException. The hex is
            // left-padded to 8 characters, e.g. "100" gives "64" and then "00000064"; hex of 8 or
            // more characters is used as is.
            String hexCash = Util.intToHex(Integer.parseInt(cash));
            StringBuilder zerosStr = new StringBuilder();
            if (hexCash.length() < 8) {
                for (int i = 0; i < 8 - hexCash.length(); i++) {
                    zerosStr.append("0");
                }
                zerosStr.append(hexCash);
            } else {
                zerosStr.append(hexCash);
            }
            String apdu = "805000020B01" + zerosStr.toString() + "666600000006";
            String response = SendAPDU(apdu);
            // Reply fields by hex position are bytes 4..5 as lCount, 8..11 as the random value and
            // 12..15 as mac1. A reply shorter than 16 bytes throws StringIndexOutOfBoundsException
            // before messages is changed.
            String lCount = response.substring(8, 12);
            String radom = response.substring(16, 24);
            String mac1 = response.substring(24, 32);
            messages.setlCount(lCount);
            messages.setRadom(radom);
            messages.setMac1(mac1);
            return messages;
        }

        /**
         * Builds the same command as the overload above but returns the raw hex reply unparsed.
         */
        public String monthAddApplyInit(String cash) throws IOException {
            String hexCash = Util.intToHex(Integer.parseInt(cash));
            StringBuilder zerosStr = new StringBuilder();
            if (hexCash.length() < 8) {
                for (int i = 0; i < 8 - hexCash.length(); i++) {
                    zerosStr.append("0");
                }
                zerosStr.append(hexCash);
            } else {
                zerosStr.append(hexCash);
            }
            String apdu = "805000020B01" + zerosStr.toString() + "666600000006";
            return SendAPDU(apdu);
        }

        public String fixMonthAdd(String randoms,String mac3) throws IOException{
            String apdu = "805200000B"+randoms+mac3;
            String responses=SendAPDU(apdu);
            // On a reply ending in 9000, the first 4 bytes are returned as hex; any other status
            // gives an empty string.
            if(responses.endsWith("9000")){
                return responses.substring(0,8);
            }
            return "";
        }

        public String fixModifyCfile(String cash,String cCount,String mac) throws IOException{
            // The literal 32 and cCount sit between cash and mac in the data field.
            String apdu = "04D695020B"+cash+"32"+cCount+mac;
            return SendAPDU(apdu);
        }

        // ------------------
        // 读取文件
        // ------------------
        public String LCTgetBalance() throws IOException {
            // Same command as getMonthBalaOld, but the full hex reply, status word included, is
            // returned.
            String apdu = "805c000204";
            String strMesage = SendAPDU(apdu);
            return strMesage;
        }

        /**
         * 获取交易记录
         */
        public String LCTgetTransactionRecord(int pos) throws IOException {
            // e.g. pos 3 builds 00b203c417. By the P2 layout noted in readRecord, c4 and d4 both
            // use mode 4 and differ only in their SFI bits, which is all that separates this
            // method from LCTRechargeRecord.
            String apdu = "00b2" + postion[pos] + "c417";
            String record = SendAPDU(apdu);
            return record;
        }


        public String LCTRechargeRecord(int pos) throws IOException {
            String apdu = "00b2" + postion[pos] + "d417";
            String record = SendAPDU(apdu);
            return record;
        }

        private String SendAPDU(String sendApdu) throws IOException {
            L.v("AAAA", "send apdu:" + sendApdu);
            // Conversion from hex is done by nfcStrUtil.Stringtobyte; both the command and the
            // reply are logged under the tag AAAA.
            byte[] bs = nfcStrUtil.Stringtobyte(sendApdu);
            String backApdu = Util.toHexString(nfcTag.transceive(bs));
            L.v("AAAA", "back apdu:" + backApdu);
            return backApdu;
        }


        private byte[] SendAPDUByte(String sendApdu) throws IOException {
            L.v("AAAA", "send apdu:" + sendApdu);
            byte[] bs = nfcStrUtil.Stringtobyte(sendApdu);
            // Unlike SendAPDU, the reply is neither logged nor converted to hex.
            byte[] backApdu = nfcTag.transceive(bs);
            return backApdu;
        }

        // ------------------
        // 金额 - 余额
        // ------------------
        public Response getBalance(boolean old) throws IOException {
            // The old flag picks P2 (2 when true, 1 otherwise), and Le 04 asks for four bytes.
            byte[] command = new byte[]{(byte) 0x80, // CLA
                    (byte) 0x5C, // INS
                    0x00, // P1
                    (byte) (old ? 0x02 : 0x01), // P2
                    0x04, // LE
            };

            return new Response(transceive(command));
        }

        // ------------------
        // 读取 - 交易记录
        // ------------------
        public Response readRecord(int sfi, int num) throws IOException {
            // e.g. sfi 0x18 and num 1 give P2 = (0x18 << 3) | 4 = 0xC4, the same bytes
            // LCTgetTransactionRecord(1) sends; the byte cast keeps only the low 8 bits of P2.
            byte[] command = new byte[]{(byte) 0x00, // CLA
                    (byte) 0xB2, // INS
                    (byte) num, // P1：记录编号
                    // P2：SFI编号(bit3-7) ＋ 读取模式(bit0-2)
                    // 101(5)=按编号读取下条记录
                    // 100(4)=读取指定编号的记录
                    (byte) ((sfi << 3) | 0x04), // P2
                    0x00, // LE
            };

            return new Response(transceive(command));
        }

        public Response readRecord(int num) throws IOException {
            // The record number is fixed at 1, and the argument fills the SFI bits of P2 with mode
            // 5.
            byte[] command = new byte[]{(byte) 0x00, // CLA
                    (byte) 0xB2, // INS
                    (byte) 0x01, // P1：记录编号
                    // P2：SFI编号(bit3-7) ＋ 读取模式(bit0-2)
                    // 101(5)=按编号读取下条记录
                    // 100(4)=读取指定编号的记录
                    (byte) ((num << 3) | 0x05), // P2
                    0x00, // LE
            };

            return new Response(transceive(command));
        }

        public Response readBinary(int num) throws IOException {
            // The SFI is masked to 5 bits; e.g. num 5 gives P1 0x85, matching the hex that
            // LCTFile05 sends.
            byte[] command = new byte[]{(byte) 0x00, // CLA
                    (byte) 0xB0, // INS
                    (byte) ((num & 0x1F) | 0x80), // P1：0x80 | SFI编号
                    (byte) 0x00, // P2：开始读取的位移量(偏移量)
                    0x00, // LE
            };

            return new Response(transceive(command));
        }

        public Response readData(int sfi) throws IOException {
            // An int argument lands here, in P2 with P1 zero; a short argument picks
            // readData(short), which splits it across P1 and P2 like getData.
            byte[] command = new byte[]{(byte) 0x80, // CLA
                    (byte) 0xCA, // INS
                    0x00, // P1
                    (byte) (sfi & 0x1F), // P2
                    0x00, // LE
            };
            return new Response(transceive(command));
        }

        public Response getData(short tag) throws IOException {
            byte[] command = new byte[]{(byte) 0x80, // CLA
                    (byte) 0xCA, // INS
                    (byte) ((tag >> 8) & 0xFF), // P1
                    (byte) (tag & 0xFF), // P2
                    0x00, // LE
            };
            return new Response(transceive(command));
        }

        public Response readData(short sfi) throws IOException {
            byte[] command = new byte[]{(byte) 0x80, // CLA
                    (byte) 0xCA, // INS
                    (byte) ((sfi >> 8) & 0xFF), // P1
                    (byte) (sfi & 0xFF), // P2
                    0x00, // LE
            };
            return new Response(transceive(command));
        }

        public Response selectByID(byte... id) throws IOException {
            // Five header bytes, the data and a trailing Le byte give 6 + id.length; the Lc cast
            // keeps only the low 8 bits of the length.
            ByteBuffer apdu = ByteBuffer.allocate(6 + id.length);
            apdu.put((byte) 0x00) // CLA
                    .put((byte) 0xA4) // INS
                    .put((byte) 0x00) // P1
                    .put((byte) 0x00) // P2
                    .put((byte) id.length) // Lc
                    .put(id) // Data
                    .put((byte) 0x00); // Ne

            return new Response(transceive(apdu.array()));
        }

        /**
         * Same layout as selectByID except P1 0x04, which selects by name.
         */
        public Response selectByName(byte... name) throws IOException {
            ByteBuffer apdu = ByteBuffer.allocate(6 + name.length);
            apdu.put((byte) 0x00) // CLA
                    .put((byte) 0xA4) // INS
                    .put((byte) 0x04) // P1
                    .put((byte) 0x00) // P2
                    .put((byte) name.length) // Lc
                    .put(name) // Data
                    .put((byte) 0x00); // Ne

            return new Response(transceive(apdu.array()));
        }

        public Response getProcessingOptions(byte... pdol) throws IOException {
            ByteBuffer apdu = ByteBuffer.allocate(6 + pdol.length);
            apdu.put((byte) 0x80) // CLA
                    .put((byte) 0xA8) // INS
                    .put((byte) 0x00) // P1
                    .put((byte) 0x00) // P2
                    .put((byte) pdol.length) // Lc
                    .put(pdol) // Data
                    .put((byte) 0x00); // Ne

            return new Response(transceive(apdu.array()));
        }

        public void connect() throws IOException {
            // The guards let connect and close be called repeatedly without reconnecting or
            // closing twice.
            if (!nfcTag.isConnected()) {
                nfcTag.connect();
            }
        }

        public void close() throws IOException {
            if (nfcTag.isConnected()) {
                nfcTag.close();
            }
        }

        /**
         * Loops while the card asks: 6C XX resends the command with XX written into its last byte,
         * which changes the caller's array, and 61 XX sends GET RESPONSE and appends the new
         * reply. Any exception returns Response.ERROR instead of throwing.
         */
        public byte[] transceive(byte[] data) throws IOException {
            byte[] result = null;
            try {
                int DATA_OFFSET = 2;
                while (true) {
                    byte[] resp = nfcTag.transceive(data);
                    if (resp == null) {
                        // A null reply returns what has been gathered so far, or null if it came
                        // first.
                        return result;
                    }
                    int respLen = resp.length;
                    if ((respLen - DATA_OFFSET) < 0) {
                        // A reply under two bytes has no status word and is returned by itself,
                        // dropping anything gathered.
                        return resp;
                    } else if (resp[respLen - 2] == CH_STA_LE) {
                        // 6C XX：用卡片给出的长度重发
                        data[data.length - 1] = resp[respLen - 1];
                    } else {
                        if (result == null) {
                            result = resp;
                        } else {
                            // 覆盖上次的SW1SW2，拼接本次响应
                            int i = result.length - 2;
                            // e.g. result D1 D2 61 02 and resp D3 D4 90 00: i is 2, the copy grows
                            // to 6 bytes and the loop writes D1 D2 D3 D4 90 00.
                            result = Arrays.copyOf(result, result.length - 2 + respLen);
                            for (byte c : resp) {
                                result[i++] = c;
                            }
                        }

                        // Any status other than 61 XX ends the exchange with the gathered bytes.
                        if (resp[respLen - DATA_OFFSET] != CH_STA_MORE) {
                            return result;
                        }

                        // A 61 00 reply ends the loop with its SW1SW2 rewritten to 90 00, so the
                        // result reads as 90 00 although the card never sent it.
                        if (resp[respLen - DATA_OFFSET + 1] == (byte) 0x00) {
                            // 61 00 视为成功结束
                            result[result.length - 2] = CH_STA_OK;
                            result[result.length - 1] = (byte) 0x00;
                            return result;
                        }

                        // GET RESPONSE is sent with Le 00, not with the XX count from the 61
                        // reply.
                        data = CMD_GETRESPONSE.clone();
                    }
                }
            } catch (Exception ioe) {
                // Callers such as getBalance wrap this in Response, so a failure reads as status
                // 6F00, equal to SW_UNKNOWN.
                return Response.ERROR;
            }
        }
    }

    /**
     * The _00 constants fix SW2 at zero; equalsSw12 compares all 16 bits, so they match only a
     * reply whose SW2 is 00.
     */
    public static final short SW_BYTES_REMAINING_00 = 0x6100;
    /**
     * Values above 0x7FFF need the (short) cast and become negative; getSw12 builds the same
     * short, so isOkey's comparison with SW_NO_ERROR holds for 90 00.
     */
    public static final short SW_NO_ERROR = (short) 0x9000;
    public static final short SW_CONDITIONS_NOT_SATISFIED = (short) 0x6985;
    public static final short SW_COMMAND_NOT_ALLOWED = (short) 0x6986;
    public static final short SW_UNKNOWN = (short) 0x6F00;

    public static final short SW_SECURITY_STATUS_NOT_SATISFIED = (short) 0x6982;
    public static final short SW_FILE_INVALID = (short) 0x6983;
    public static final short SW_DATA_INVALID = (short) 0x6984;

    public static final short SW_WRONG_LENGTH = 0X6700;

    public static final short SW_CORRECT_LENGTH_00 = 0X6C00;

    public static final short SW_INS_NOT_SUPPORTED = (short) 0x6D00;

    public static final short SW_CLA_NOT_SUPPORTED = (short) 0x6E00;

    public static final short SW_WRONG_P1P2 = 0X6A00;

    public static final short SW_WRONG_DATA = 0X6A80;

    public static final short SW_FUNC_NOT_SUPPORTED = 0X6A81;
    public static final short SW_FILE_NOT_FOUND = 0X6A82;

    public static final short SW_RECORD_NOT_FOUND = 0X6A83;

    public static final short SW_FILE_FULL = 0X6A84;

    public static final short SW_INCORRECT_P1P2 = 0X6A86;

    // ---------------
    // Desfire
    // ---------------
    public static final short SW_DESFIRE_NO_ERROR = (short) 0x9100;
    public static final short SW_APPLET_SELECT_FAILED = (short) 0x6999;

}
