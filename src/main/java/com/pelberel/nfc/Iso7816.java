/*
 * Wraps raw ISO 7816 byte data and talks to an IsoDep tag. The Iso7816 base holds a byte array and
 * compares it with other bytes or status words. Response makes sure every reply has a two-byte
 * status word. StdTag sends commands in two ways. The LCT methods and SendAPDU take hex strings,
 * make one raw exchange and return the reply as hex. The byte-built commands go through
 * transceive, which handles 6Cxx and 61xx replies and returns a Response. connect must come before
 * any exchange, and close ends the session.
 */
package com.pelberel.nfc;

import android.nfc.tech.IsoDep;

import com.aldetor.util.L;
import com.aldetor.util.encryption.Util;
import com.pelberel.nfc.utils.nfcStrUtil;
import com.dalvino.lctUtil.sputil.ReargeLogSPUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class Iso7816 {
  /**
   * Constructors never leave this null: a null argument becomes EMPTY, which is one zero byte and
   * not a zero-length array.
   */
  protected byte[] data = EMPTY;

  public static final byte[] EMPTY = new byte[] { 0 };

  protected Iso7816() {

  }

  protected Iso7816(byte[] data) {
    this.data = data == null ? EMPTY : data;
  }

  public boolean match(byte[] another) {
    return match(another, 0);
  }

  /**
   * True when every byte of data appears in another, in order, starting at fromIndex. If data is
   * longer than what remains of another, the result is false.
   */
  public boolean match(byte[] another, int fromIndex) {
    if (data.length <= another.length - fromIndex) {
      for (byte b : data) {
        if (b != another[fromIndex++]) {
          return false;
        }
      }
      return true;
    } else {
      return false;
    }
  }

  public boolean match(byte another) {
    return data.length == 1 && data[0] == another;
  }

  /**
   * A two-byte data is compared big-endian: {0x90,0x00} matches (short)0x9000. A one-byte data
   * matches only a value from 0 to 255.
   */
  public boolean match(short another) {
    if (data.length == 2) {
      return data[0] == (byte) (((another >> 8) & 0xFF)) && data[1] == (byte) (another & 0xFF);
    } else if (another >= 0 && another <= 0xFF) {
      return match((byte) another);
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
   * Copies size bytes starting at fromIndex. Arrays.copyOfRange pads with zeros if the range runs
   * past the end.
   */
  public byte[] getBytes(int fromIndex, int size) {
    return Arrays.copyOfRange(data, fromIndex, size + fromIndex);
  }

  @Override
  public String toString() {
    return Util.toHexString(data, 0, data.length);
  }

  /**
   * Compares contents only, so an ID and a Response that hold the same bytes are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || !(o instanceof Iso7816))
      return false;
    return Arrays.equals(data, ((Iso7816) o).data);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(data);
  }



  public static class Response extends Iso7816 {
    public static final byte[] ERROR = { 0x6F, 0x00 };

    /**
     * Null input, or input shorter than two bytes, becomes ERROR (6F 00). This guarantees that
     * getSw12 always has two trailing bytes to read.
     */
    public Response(byte[] data) {
      super(data == null || data.length < 2 ? ERROR : data);
    }

    /**
     * The last two bytes form the status word. For a reply ending 90 00, data[i-2] sign-extends to
     * 0xFFFFFF90, and shifting gives 0xFFFF9000. The cast to short yields 0x9000, which equals
     * SW_NO_ERROR.
     */
    public short getSw12() {
      int i = data.length;
      return (short) ((data[i - 2] << 8) | (data[i - 1] & 0xFF));
    }

    public boolean isOkey() {
      return equalsSw12(Iso7816.SW_NO_ERROR);
    }

    public boolean equalsSw12(short sw1) {
      return getSw12() == sw1;
    }

    /**
     * Unlike the base getBytes, this returns a copy, so callers cannot change the stored reply.
     */
    @Override
    public byte[] getBytes() {
      return Arrays.copyOfRange(data, 0, size());
    }
  }


  /**
   * Status words to compare against Response.getSw12. SW_UNKNOWN has the same value as the ERROR
   * bytes that Response uses in place of a missing or short reply.
   */
  public static final short SW_UNKNOWN = (short) 0x6F00;

  public static final short SW_FILE_INVALID = (short) 0x6983;

  public static final short SW_DATA_INVALID = (short) 0x6984;

  public static final short SW_CONDITIONS_NOT_SATISFIED = (short) 0x6985;

  public static final short SW_COMMAND_NOT_ALLOWED = (short) 0x6986;

  public static final short SW_APPLET_SELECT_FAILED = (short) 0x6999;

  public static final short SW_WRONG_DATA = (short) 0x6A80;

  public static final short SW_FUNC_NOT_SUPPORTED = (short) 0x6A81;

  public static final short SW_FILE_NOT_FOUND = (short) 0x6A82;

  public static final short SW_RECORD_NOT_FOUND = (short) 0x6A83;

  public static final short SW_FILE_FULL = (short) 0x6A84;

  public static final short SW_WRONG_P1P2 = (short) 0x6B00;

  public static final short SW_CORRECT_LENGTH_00 = (short) 0x6C00;

  public static final short SW_INS_NOT_SUPPORTED = (short) 0x6D00;

  public static final short SW_CLA_NOT_SUPPORTED = (short) 0x6E00;

  public static final short SW_WRONG_LENGTH = (short) 0x6700;

  public static final short SW_NO_ERROR = (short) 0x9000;

  public static final short SW_BYTES_REMAINING_00 = (short) 0x6100;

  public static final short SW_DESFIRE_NO_ERROR = (short) 0x9100;

  public static final short SW_SECURITY_STATUS_NOT_SATISFIED = (short) 0x6982;

  public static final short SW_INCORRECT_P1P2 = (short) 0x6A86;

  /**
   * Maps index 0 to 10 to a two-digit uppercase hex string, used as the record number in the
   * string-built read commands. Any other index throws ArrayIndexOutOfBoundsException.
   */
  public static String[] postion=new String[]{"00","01","02","03","04","05","06","07","08","09","0A"};


  public static final class StdTag {
    private final IsoDep nfcTag;
    private ID id;

    /**
     * Reads the tag ID once, at construction.
     */
    public StdTag(IsoDep nfcTag) {
      this.nfcTag = nfcTag;
      this.id = new ID(nfcTag.getTag().getId());
    }

    public ID getID() {
      return id;
    }

    public String LCTF300() throws IOException{
      return SendAPDU("00A40000023F00");
    }

    public String LCTFile05() throws IOException{
      return SendAPDU("00B085001E");
    }

    public String LCTSelectionApplication() throws IOException{
      return SendAPDU("00A4040009A00000000386980701");
    }

    public String LCTContents() throws IOException{
      return SendAPDU("00B095001E");
    }

    public String LCTLastRecord() throws IOException{
      return SendAPDU("00b201c417");
    }

    public String LCTConsumerInstruction() throws IOException{
      return SendAPDU("805001020B0100000000010203040506");
    }

    public String LCTpin() throws IOException{
      return SendAPDU("0020000003888888");
    }

    public String LCTRechargeInit (int money) throws IOException{
      return SendAPDU("805000020B01"+nfcStrUtil.getMoney(money)+"391304000001");
    }

    public String LCTRecharge (String t,String mac) throws IOException{
      return SendAPDU("805200000B"+t+mac);
    }

    public String LCTFile06() throws IOException{
      return SendAPDU("00B086001E");
    }

    public String LCTgetBalance() throws IOException{
      return SendAPDU("805c000204");
    }

    /**
     * i picks the record through postion, so it must be 0 to 10.
     */
    public String LCTgetTransactionRecord(int i ) throws IOException{
      return SendAPDU("00b2"+postion[i]+"c417");
    }

    public String LCTRechargeRecord(int i ) throws IOException{
      return SendAPDU("00b2"+postion[i]+"d417");
    }


    /**
     * Converts the hex string to bytes and makes one raw exchange, logging both directions. Unlike
     * transceive, it does not retry on 6Cxx or follow 61xx. The returned hex includes the status
     * word.
     */
    public String SendAPDU(String apdu) throws IOException{
      L.v("AAAA","send apdu:"+apdu);
      ReargeLogSPUtils.writeLog("send apdu:"+apdu);
      byte[] cmd = nfcStrUtil.Stringtobyte(apdu);
      byte[] result = nfcTag.transceive(cmd);
      String back = Util.toHexString(result);
      L.v("AAAA","back apdu:"+back);
      ReargeLogSPUtils.writeLog("back apdu:"+back);
      return back;
    }

    /**
     * Builds the command as pre, then the hex record number for i, then suffix, and sends it
     * through the single-string SendAPDU.
     */
    public String SendAPDU(String pre, int i ,String suffix) throws IOException{
      L.v("AAAA","send apdu:"+pre+postion[i]+suffix);
      String back = SendAPDU(pre+postion[i]+suffix);
      L.v("AAAA","back apdu:"+back);
      return back;
    }

    /**
     * Builds the command 80 5C 00 P2 04, where P2 is 02 when d is true and 01 otherwise.
     */
    public Response getBalance(boolean d) throws IOException {
      byte[] cmd = new byte[] { (byte) 0x80, 0x5C, 0x00, (byte) (d ? 0x02 : 0x01), 0x04 };
      return new Response(transceive(cmd));
    }

    /**
     * P2 holds the short file identifier n in its upper five bits. The low bits 100 mean that P1
     * (index) is a record number. An n above 31 overflows the byte.
     */
    public Response readRecord(int n, int index) throws IOException {
      byte[] cmd = new byte[] { 0x00, (byte) 0xB2, (byte) index, (byte) ((n << 3) | 0x04), 0x00 };
      return new Response(transceive(cmd));
    }

    /**
     * Same layout as the two-argument version, but with P1 fixed at 1 and the low P2 bits set to
     * 101.
     */
    public Response readRecord(int n) throws IOException {
      byte[] cmd = new byte[] { 0x00, (byte) 0xB2, 0x01, (byte) ((n << 3) | 0x05), 0x00 };
      return new Response(transceive(cmd));
    }

    public Response readBinary(int n) throws IOException {
      // Setting bit 8 of P1 marks the low five bits as a short file identifier, and masking n
      // keeps it within 0 to 31.
      byte[] cmd = new byte[] { 0x00, (byte) 0xB0, (byte) ((1 << 7) | (n & 0x1F)), 0x00, 0x00 };
      return new Response(transceive(cmd));
    }

    public Response readData(int n) throws IOException {
      byte[] cmd = new byte[] { (byte)0x80, (byte)0xCA, 0x00, (byte) ((n & 0x1F)), 0x00 };
      return new Response(transceive(cmd));
    }

    /**
     * Splits n into P1 (high byte) and P2 (low byte). This builds the same command as
     * readData(short).
     */
    public Response getData(short n) throws IOException {
      byte[] cmd = new byte[] { (byte) 0x80, (byte) 0xCA, (byte) (n >> 8 & 0xff), (byte) (n & 0xff),  0x00 };
      return new Response(transceive(cmd));
    }

    public Response readData(short n) throws IOException {
      byte[] cmd = new byte[] { (byte)0x80, (byte)0xCA, (byte) (n >> 8 & 0xff), (byte) (n & 0xff), 0x00 };
      return new Response(transceive(cmd));
    }

    /**
     * Builds the SELECT command 00 A4 00 00 Lc id 00. Lc is id.length cast to a byte, so an id
     * longer than 255 bytes wraps.
     */
    public Response selectByID(byte... id) throws IOException {
      ByteBuffer buf = ByteBuffer.allocate(6 + id.length);
      buf.put((byte) 0x00);
      buf.put((byte) 0xA4);
      buf.put((byte) 0x00);
      buf.put((byte) 0x00);
      buf.put((byte) id.length);
      buf.put(id);
      buf.put((byte) 0x00);
      return new Response(transceive(buf.array()));
    }

    /**
     * Same layout as selectByID, but P1 04 selects by name.
     */
    public Response selectByName(byte... name) throws IOException {
      ByteBuffer buf = ByteBuffer.allocate(6 + name.length);
      buf.put((byte) 0x00);
      buf.put((byte) 0xA4);
      buf.put((byte) 0x04);
      buf.put((byte) 0x00);
      buf.put((byte) name.length);
      buf.put(name);
      buf.put((byte) 0x00);
      return new Response(transceive(buf.array()));
    }

    /**
     * CLA 80, INS A8, with pdol as the body and an Le of 00.
     */
    public Response getProcessingOptions(byte... pdol) throws IOException {
      ByteBuffer buf = ByteBuffer.allocate(6 + pdol.length);
      buf.put((byte) 0x80);
      buf.put((byte) 0xA8);
      buf.put((byte) 0x00);
      buf.put((byte) 0x00);
      buf.put((byte) pdol.length);
      buf.put(pdol);
      buf.put((byte) 0x00);
      return new Response(transceive(buf.array()));
    }

    /**
     * Must succeed before any exchange through this tag.
     */
    public void connect() throws IOException {
      nfcTag.connect();
    }

    public void close() throws IOException {
      nfcTag.close();
    }

    private static final byte CH_STA_LE = (byte) 0x6C;

    private static final byte CH_STA_MORE = (byte) 0x61;

    private static final byte CH_STA_OK = (byte) 0x90;

    /**
     * transceive clones this template, because the 6Cxx branch writes into the last byte of the
     * current command.
     */
    private static final byte[] CMD_GETRESPONSE = new byte[] { 0x00, (byte) 0xC0, 0x00, 0x00, 0x00 };

    // Resends with the corrected Le on 6Cxx and collects chained data with GET RESPONSE on 61xx
    public byte[] transceive(byte[] cmd) throws IOException {
      byte[] data = null;
      try {
        while (true) {
          byte[] res = nfcTag.transceive(cmd);
          // A null reply ends the loop. data may then still be null, and Response turns null into
          // ERROR.
          if (res == null) {
            break;
          }
          int size = res.length - 2;
          // Replies shorter than two bytes have no status word and are returned as they are.
          if (size < 0) {
            data = res;
            break;
          } else if (res[size] == CH_STA_LE) {
            // Writes the length the card asked for into Le and resends. This changes the caller's
            // cmd array in place.
            cmd[cmd.length - 1] = res[size + 1];
            continue;
          } else if (data == null) {
            data = res;
          } else {
            // Appends the new reply over the old status bytes. Example: an earlier reply of 10
            // bytes (8 data plus 61 05) and a new reply of 7 bytes (5 data plus 90 00) give a new
            // length of 15. Copying starts at 15 - 7 = 8, so the result is 13 data bytes plus 90
            // 00.
            data = Arrays.copyOf(data, size + data.length);
            int pos = data.length - res.length;
            for (byte d : res) {
              data[pos++] = d;
            }
          }
          if (res[size] == CH_STA_MORE) {
            // A 61 00 reply stops the chain and reports success by rewriting the final status to
            // 90 00.
            if (res[size + 1] == 0x00) {
              data[data.length - 2] = CH_STA_OK;
              data[data.length - 1] = 0x00;
              break;
            } else {
              cmd = CMD_GETRESPONSE.clone();
            }
          } else {
            break;
          }
        }
      } catch (Exception e) {
        // Any failure, including IOException from the tag, comes back as the ERROR bytes and is
        // not thrown.
        data = Response.ERROR;
      }
      return data;
    }
  }


  /**
   * A Response subtype that adds nothing to it.
   */
  public static final class MifareDResponse extends Response {

    public MifareDResponse(byte[] data) {
      super(data);
    }
  }
  /**
   * Holds the tag identifier; a null id becomes EMPTY.
   */
  public static final class ID extends Iso7816 {
    public ID(byte... id) {
      super(id);
    }
  }
}
