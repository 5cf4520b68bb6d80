/*
 * Part of the card stand-in (test scope): the city's elderly card, as the year audit (com.dorlabex)
 * reads and writes it (flow D). Under the MF: file 05 (issuer data: hairpin code, city, industry,
 * logic number, card types) and file 06 (holder: print number, certificate id, name, audit month),
 * the latter written by a secured write whose MAC the year-audit server gives. DF 1002 holds the
 * month purse (rides a month: balance, counters, PIN-guarded load with MAC1/MAC2/TAC) and the
 * control file 15 (validity from/to month), also written by a secured write. Keys are constants
 * here that the year-audit server's stand-in (standin.YearAuditServer) reads: one copy of each.
 */
package standin.card;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.Locale;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ElderlyCard implements CardDevice {

    /** Key of the secured writes (audit month in file 06, control file 15). */
    public static final byte[] AUDIT_KEY = hex("3A5C7E9102B4D6F81A3C5E7092B4D6F8");
    /** Load key of the month purse: the session key of MAC1 and MAC2. */
    public static final byte[] LOAD_KEY = hex("0F1E2D3C4B5A69788796A5B4C3D2E1F0");
    /** Key of the purse's transaction certificate (TAC). */
    public static final byte[] TAC_KEY = hex("C0FFEE0011223344556677889900AABB");
    /** The purse's PIN. */
    public static final String PIN = "888888";
    /** A month's rides after a top-up. */
    public static final int MONTH_RIDES = 1040;

    private static final String OK = "9000";

    private final byte[] uid;
    private final byte[] file05 = new byte[30];
    private final byte[] file06 = new byte[72];
    private final byte[] file15 = new byte[16];
    private final Random random = new Random();

    /** The month purse: rides left, and the load (online) and purchase (offline) counters. */
    public int balance;
    public int loads;
    public int rides;

    /** The command (hex prefix) after whose answer the person lifts the card off the phone, and its answers before that. */
    private String liftAfter;
    private int liftPasses;
    private boolean inWallet;
    private boolean pinVerified;
    private byte[] challenge;
    /** The load under way (INITIALIZE FOR LOAD): amount, terminal, session key. */
    private int loadAmount = -1;
    private String loadTerminal;
    private byte[] sessionKey;

    /**
     * A card of the given logic number (16 hex), print number (14 hex), holder and audit month
     * (yyyyMM), its purse at balance rides; main type 05 (elderly), sub type 02.
     */
    public ElderlyCard(String logicNo, String printNo, String certId, String name, String auditMonth, int balance) {
        this.uid = hex(logicNo.substring(8));
        put(file05, 0, hex("4100" + "4910" + "0001" + "0000" + logicNo + "05" + "02"));
        put(file06, 0, hex(printNo));
        put(file06, 14, certId.getBytes(Charset.forName("US-ASCII")));
        put(file06, 46, name.getBytes(Charset.forName("GBK")));
        put(file06, 66, hex("00" + auditMonth));
        put(file15, 2, hex(auditMonth + "32" + auditMonth));
        this.balance = balance;
    }

    public String logicNo() {
        return hexOf(file05, 8, 8);
    }

    public String printNo() {
        return hexOf(file06, 0, 7);
    }

    public String certId() {
        return new String(file06, 14, 18, Charset.forName("US-ASCII"));
    }

    /** The audit month in file 06 (yyyyMM). */
    public String auditMonth() {
        return hexOf(file06, 67, 3);
    }

    /** The validity of the control file: {from, to} (yyyyMM). */
    public String[] validity() {
        return new String[]{hexOf(file15, 2, 3), hexOf(file15, 6, 3)};
    }

    @Override
    public byte[] id() {
        return uid.clone();
    }

    @Override
    public byte[] historicalBytes() {
        byte[] bytes = new byte[12];
        put(bytes, 0, hex("8031C073D6310000"));
        put(bytes, 8, uid);
        return bytes;
    }

    /** The person will lift the card off the phone right after it answers the command (hex prefix). */
    public synchronized void liftAfter(String command) {
        liftAfter(command, 0);
    }

    /** As liftAfter(command), once the card has answered it {@code passes} times more. */
    public synchronized void liftAfter(String command, int passes) {
        liftAfter = command;
        liftPasses = passes;
    }

    @Override
    public synchronized byte[] transceive(byte[] apdu) {
        String command = hexOf(apdu, 0, apdu.length);
        String reply = answer(command);
        if (liftAfter != null && command.startsWith(liftAfter) && liftPasses-- == 0) {
            liftAfter = null;
            Cards.takeAway();
        }
        return hex(reply);
    }

    private String answer(String c) {
        String head = c.length() >= 8 ? c.substring(0, 8) : c;
        byte[] lastChallenge = challenge;
        challenge = null;
        switch (head) {
            case "00A40000":
                if (c.equals("00A40000023F00")) {
                    inWallet = false;
                    pinVerified = false;
                    return OK;
                }
                if (c.equals("00A40000021002")) {
                    inWallet = true;
                    return OK;
                }
                return "6A82";
            case "00B08500":
                return inWallet ? "6A82" : hexOf(file05, 0, file05.length) + OK;
            case "00B08600":
                return inWallet ? "6A82" : hexOf(file06, 0, file06.length) + OK;
            case "00B09500":
                return inWallet ? hexOf(file15, 0, file15.length) + OK : "6A82";
            case "00840000":
                challenge = new byte[4];
                random.nextBytes(challenge);
                return hexOf(challenge, 0, 4) + OK;
            case "04D68642":
                return securedWrite(c, lastChallenge, !inWallet, file06, 0x42);
            case "04D69502":
                return securedWrite(c, lastChallenge, inWallet, file15, 0x02);
            case "00200000":
                pinVerified = c.equals("0020000003" + PIN);
                return pinVerified ? OK : "63C2";
            case "805C0002":
                return inWallet ? String.format("%08X", balance) + OK : "6A82";
            case "80500102":
                // INITIALIZE FOR PURCHASE: balance, offline counter, overdraft, key version, algorithm, random
                return inWallet ? String.format("%08X%04X", balance, rides) + "000000" + "0100" + randomHex() + OK : "6A82";
            case "80500002":
                return initForLoad(c);
            case "80520000":
                return creditForLoad(c);
            default:
                return "6D00";
        }
    }

    private String securedWrite(String c, byte[] lastChallenge, boolean rightPlace, byte[] file, int offset) {
        if (!rightPlace) {
            return "6A82";
        }
        if (lastChallenge == null) {
            return "6984";
        }
        int lc = Integer.parseInt(c.substring(8, 10), 16);
        String data = c.substring(10, 10 + (lc - 4) * 2);
        String mac = c.substring(10 + (lc - 4) * 2);
        if (!mac.equals(secureMac(AUDIT_KEY, hexOf(lastChallenge, 0, 4), c.substring(0, 10) + data))) {
            return "6988";
        }
        put(file, offset, hex(data));
        return OK;
    }

    private String initForLoad(String c) {
        if (!inWallet) {
            return "6A82";
        }
        if (!pinVerified) {
            return "6982";
        }
        int amount = Integer.parseInt(c.substring(12, 20), 16);
        if (balance + amount > MONTH_RIDES) {
            return "9401";
        }
        String rnd = randomHex();
        loadAmount = amount;
        loadTerminal = c.substring(20, 32);
        sessionKey = sessionKey(rnd, String.format("%04X", loads));
        String mac1 = mac(sessionKey, String.format("%08X%08X", balance, amount) + "02" + loadTerminal);
        return String.format("%08X%04X", balance, loads) + "0100" + rnd + mac1 + OK;
    }

    private String creditForLoad(String c) {
        if (loadAmount < 0) {
            return "6901";
        }
        String time = c.substring(10, 24);
        String mac2 = c.substring(24, 32);
        int amount = loadAmount;
        loadAmount = -1;
        if (!mac2.equals(mac(sessionKey, String.format("%08X", amount) + "02" + loadTerminal + time))) {
            return "9302";
        }
        balance += amount;
        loads++;
        return tac(amount, loadTerminal, loads, time) + OK;
    }

    /** The session key of a load: the load key over the card's random, its load counter and 8000. */
    public static byte[] sessionKey(String random, String loadCounter) {
        return des(LOAD_KEY, hex(random + loadCounter + "8000"));
    }

    /** TAC of a load: amount, type 02, terminal, the load counter after it, time. */
    public static String tac(int amount, String terminal, int loadsAfter, String time) {
        return mac(TAC_KEY, String.format("%08X", amount) + "02" + terminal + String.format("%04X", loadsAfter) + time);
    }

    /** MAC of a secured write: the key over the command (header, Lc, data), chained from the card's random. */
    public static String secureMac(byte[] key, String random, String command) {
        return mac(key, random + "00000000" + command);
    }

    /** CBC-MAC (triple DES, padding 80 00..): the first 4 bytes, hex. */
    public static String mac(byte[] key, String dataHex) {
        ByteArrayOutputStream padded = new ByteArrayOutputStream();
        byte[] data = hex(dataHex);
        padded.write(data, 0, data.length);
        padded.write(0x80);
        while (padded.size() % 8 != 0) {
            padded.write(0);
        }
        byte[] block = new byte[8];
        byte[] all = padded.toByteArray();
        for (int i = 0; i < all.length; i += 8) {
            for (int j = 0; j < 8; j++) {
                block[j] ^= all[i + j];
            }
            block = des(key, block);
        }
        return hexOf(block, 0, 4);
    }

    private static byte[] des(byte[] key, byte[] block) {
        try {
            byte[] k = new byte[24]; // K1 K2 K1 (a single DES key: K1 K1 K1)
            for (int i = 0; i < 24; i++) {
                k[i] = key[(i < 16 ? i : i - 16) % key.length];
            }
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"));
            return cipher.doFinal(block);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomHex() {
        byte[] r = new byte[4];
        random.nextBytes(r);
        return hexOf(r, 0, 4);
    }

    private static void put(byte[] into, int at, byte[] bytes) {
        System.arraycopy(bytes, 0, into, at, bytes.length);
    }

    static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    static String hexOf(byte[] bytes, int from, int count) {
        StringBuilder s = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            s.append(String.format(Locale.ROOT, "%02X", bytes[i]));
        }
        return s.toString();
    }
}
