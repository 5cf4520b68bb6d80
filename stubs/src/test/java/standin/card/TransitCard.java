/*
 * Part of the card stand-in (test scope): the city's transit card as the host can't have it, a PBOC
 * electronic purse in one of two kinds: the city's own card (LCT: master file with files 85 and 86,
 * the purse application A00000000386980701 with file 95) or the transport ministry's card (JTB: the
 * application A000000632010105 with files 89 and 95). It holds its balance, counters and records
 * (trades in record file 18, loads also in record file 1A) and answers the APDUs of flows A-C from
 * them: select, read binary, read record, get balance, verify PIN, initialize for purchase (for the
 * offline counter), initialize for load (MAC1) and credit for load (MAC2 checked, TAC given). A load
 * changes the balance and the records only when its MAC2 is right. The load key and the TAC key are
 * shared with the recharge system's stand-in (standin.Recharge), which reads them from here.
 */
package standin.card;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class TransitCard implements CardDevice {

    /** The purse's load key (DLK, 3DES) and TAC key (DES), which the recharge system shares. */
    public static final byte[] LOAD_KEY = bytes("3C5A91E20F4D7B68A1C3E5F7092B4D6F");
    public static final byte[] TAC_KEY = bytes("5E1F2A3B4C6D7E80");
    /** The PIN the app verifies before a load (VERIFY 888888). */
    static final String PIN = "888888";

    /** Slots of a cyclic record file; the unused ones read as zeros. */
    static final int RECORDS = 10;
    static final String AID_LCT = "A00000000386980701";
    static final String AID_JTB = "A000000632010105";

    public final boolean jtb;
    /** The printed number (LCT: the 14 digits of file 86; JTB: the logic number without its first digit). */
    public final String number;
    /** The logic (inside) number: LCT 16 digits, JTB 20 digits. */
    public final String logicNo;
    /** Card state byte of file 95 ("00"/"01" normal). */
    public String state = "01";
    public volatile int balance;
    int online;
    int offline;
    /** Trade records (newest first) and, for LCT, load records: counter, amount, type, terminal, time. */
    public final List<String[]> trades = new ArrayList<>();
    public final List<String[]> loads = new ArrayList<>();
    private final byte[] uid;
    private String selected = "";
    /** The load begun by initialize for load: amount, terminal, random, counter, balance. */
    private String[] pending;

    private TransitCard(boolean jtb, String number, String logicNo, int balance, byte[] uid) {
        this.jtb = jtb;
        this.number = number;
        this.logicNo = logicNo;
        this.balance = balance;
        this.uid = uid;
    }

    /** The city's own card: a 14-digit number, money on it in fen. */
    public static TransitCard lct(String number, int balance) {
        return new TransitCard(false, number, "3171" + number.substring(2), balance, bytes("04" + number.substring(8)));
    }

    /** The transport ministry's card: a 19-digit number, money on it in fen. */
    public static TransitCard jtb(String number, int balance) {
        return new TransitCard(true, number, "0" + number, balance, bytes("05" + number.substring(13)));
    }

    /** A purchase the card made at a terminal (a ride costing amount fen), recorded as the purse does. */
    public synchronized void ride(int amount, String time) {
        balance -= amount;
        offline++;
        keep(trades, new String[]{hex(offline, 2), hex(amount, 4), "06", "310000000001", time});
    }

    @Override
    public byte[] id() {
        return uid;
    }

    @Override
    public byte[] historicalBytes() {
        return bytes("8031C07300000000" + hex(uid));
    }

    @Override
    public synchronized byte[] transceive(byte[] apdu) {
        String c = hex(apdu);
        return bytes(answer(c));
    }

    private String answer(String c) {
        if (c.equals("00A40000023F00")) {
            selected = "3F00";
            return "9000";
        }
        if (c.startsWith("00A40400")) {
            String aid = c.substring(10, 10 + 2 * Integer.parseInt(c.substring(8, 10), 16));
            if (aid.equals(jtb ? AID_JTB : AID_LCT)) {
                selected = aid;
                return "9000";
            }
            return "6A82";
        }
        if (c.startsWith("00B0") && c.length() == 10) {
            String file = file(Integer.parseInt(c.substring(4, 6), 16) & 0x1F);
            return file == null ? "6A82" : file + "9000";
        }
        if (c.startsWith("00B2") && c.length() == 10) {
            int index = Integer.parseInt(c.substring(4, 6), 16);
            int sfi = Integer.parseInt(c.substring(6, 8), 16) >> 3;
            List<String[]> records = sfi == 0x18 ? trades : sfi == 0x1A && !jtb ? loads : null;
            if (!purse() || records == null) {
                return "6A82";
            }
            if (index < 1 || index > RECORDS) {
                return "6A83";
            }
            if (index > records.size()) {
                return pad("", 46) + "9000";
            }
            String[] r = records.get(index - 1);
            return r[0] + "000000" + r[1] + r[2] + r[3] + r[4] + "9000";
        }
        if (c.equals("805C000204")) {
            return purse() ? hex(balance, 4) + "9000" : "6985";
        }
        if (c.startsWith("0020000003")) {
            return !purse() ? "6985" : c.endsWith(PIN) ? "9000" : "63C2";
        }
        if (c.startsWith("805001020B01") && c.length() == 32) {
            return purse() ? hex(balance, 4) + hex(offline, 2) + "000000" + "01" + "00" + "00000000" + "9000" : "6985";
        }
        if (c.startsWith("805000020B01") && c.length() == 32) {
            if (!purse()) {
                return "6985";
            }
            int amount = Integer.parseInt(c.substring(12, 20), 16);
            String terminal = c.substring(20, 32);
            String random = hex((int) (Math.random() * Integer.MAX_VALUE), 4);
            pending = new String[]{hex(amount, 4), terminal, random, hex(online, 2), hex(balance, 4)};
            byte[] key = sessionKey(random, hex(online, 2));
            return hex(balance, 4) + hex(online, 2) + "01" + "00" + random
                    + hex(mac(key, bytes(hex(balance, 4) + hex(amount, 4) + "02" + terminal))) + "9000";
        }
        if (c.startsWith("805200000B") && c.length() == 32) {
            String[] load = pending;
            pending = null;
            if (load == null) {
                return "6901";
            }
            String time = c.substring(10, 24);
            byte[] key = sessionKey(load[2], load[3]);
            if (!hex(mac(key, bytes(load[0] + "02" + load[1] + time))).equals(c.substring(24, 32))) {
                return "9302";
            }
            int amount = Integer.parseInt(load[0], 16);
            balance += amount;
            String tac = tac(hex(balance, 4), load[3], load[0], load[1], time);
            online++;
            String[] record = {hex(online, 2), load[0], "02", load[1], time};
            keep(trades, record);
            if (!jtb) {
                keep(loads, record);
            }
            return tac + "9000";
        }
        return "6D00";
    }

    /** Writes a record into a cyclic file: the newest first, the oldest beyond its slots lost. */
    private static void keep(List<String[]> records, String[] record) {
        records.add(0, record);
        if (records.size() > RECORDS) {
            records.remove(RECORDS);
        }
    }

    /** Whether the purse application is selected (PIN and loads need it). */
    private boolean purse() {
        return selected.equals(jtb ? AID_JTB : AID_LCT);
    }

    /** A binary file of the selected directory (30 bytes), or null when it has none under that SFI. */
    private String file(int sfi) {
        if (!jtb && selected.equals("3F00") && sfi == 6) {
            return pad(number, 60);
        }
        if (!jtb && selected.equals("3F00") && sfi == 5) {
            // issuer 3100, city 7100, industry 0001, ..., main type 01, sub type 00
            return pad("310071000001000000000000000000000100", 60);
        }
        if (!jtb && selected.equals(AID_LCT) && sfi == 0x15) {
            return pad("3100" + "0000" + "0000" + "0000" + state + "000000" + logicNo, 60);
        }
        if (jtb && selected.equals(AID_JTB) && sfi == 9) {
            return pad("00000000000000000000000000000000" + "0001", 60);
        }
        if (jtb && selected.equals(AID_JTB) && sfi == 0x15) {
            return pad("01974910" + state + "0000000000" + logicNo, 60);
        }
        return null;
    }

    // --- the purse's cryptography, shared with the recharge system's stand-in ---

    /** The load session key: the load key over random, online counter and 8000. */
    public static byte[] sessionKey(String random, String online) {
        try {
            byte[] k = new byte[24];
            System.arraycopy(LOAD_KEY, 0, k, 0, 16);
            System.arraycopy(LOAD_KEY, 0, k, 16, 8);
            Cipher des3 = Cipher.getInstance("DESede/ECB/NoPadding");
            des3.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"));
            return des3.doFinal(bytes(random + online + "8000"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The 4-byte MAC (ISO 9797-1 method 2 padding, DES-CBC, zero IV). */
    public static byte[] mac(byte[] key, byte[] data) {
        try {
            ByteArrayOutputStream padded = new ByteArrayOutputStream();
            padded.write(data);
            padded.write(0x80);
            while (padded.size() % 8 != 0) {
                padded.write(0);
            }
            Cipher des = Cipher.getInstance("DES/CBC/NoPadding");
            des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"), new javax.crypto.spec.IvParameterSpec(new byte[8]));
            byte[] out = des.doFinal(padded.toByteArray());
            byte[] mac = new byte[4];
            System.arraycopy(out, out.length - 8, mac, 0, 4);
            return mac;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** MAC2 of a load: amount, 02, terminal, time under the session key. */
    public static String mac2(String random, String online, String amount, String terminal, String time) {
        return hex(mac(sessionKey(random, online), bytes(amount + "02" + terminal + time)));
    }

    /** MAC1 of a load: balance, amount, 02, terminal under the session key. */
    public static String mac1(String random, String online, String balance, String amount, String terminal) {
        return hex(mac(sessionKey(random, online), bytes(balance + amount + "02" + terminal)));
    }

    /** The TAC of a load: the new balance, counter, amount, 02, terminal and time under the TAC key. */
    public static String tac(String newBalance, String online, String amount, String terminal, String time) {
        return hex(mac(TAC_KEY, bytes(newBalance + online + amount + "02" + terminal + time)));
    }

    private static String pad(String hex, int length) {
        StringBuilder s = new StringBuilder(hex);
        while (s.length() < length) {
            s.append('0');
        }
        return s.toString();
    }

    /** value as 2*bytes upper-case hex digits. */
    public static String hex(int value, int bytes) {
        String s = String.format("%0" + (2 * bytes) + "X", value);
        return s.substring(s.length() - 2 * bytes);
    }

    static String hex(byte[] data) {
        StringBuilder s = new StringBuilder();
        for (byte b : data) {
            s.append(String.format("%02X", b));
        }
        return s.toString();
    }

    static byte[] bytes(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }

}
