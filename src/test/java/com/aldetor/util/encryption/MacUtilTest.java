package com.aldetor.util.encryption;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class MacUtilTest {

    /** The card MAC is single-DES CBC (zero IV) over the data padded with 80 00..; the last block is the MAC. */
    private static byte[] cbcMac(byte[] key, byte[] data) throws Exception {
        int padded = (data.length / 8 + 1) * 8;
        byte[] buf = Arrays.copyOf(data, padded);
        buf[data.length] = (byte) 0x80;
        Cipher des = Cipher.getInstance("DES/CBC/NoPadding");
        des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(new byte[8]));
        byte[] out = des.doFinal(buf);
        return Arrays.copyOfRange(out, out.length - 8, out.length);
    }

    @Test
    public void genMacIsDesCbcMacWithIsoPadding() throws Exception {
        byte[] key = {0x01, 0x23, 0x45, 0x67, (byte) 0x89, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF};
        byte[] data = "0000000012345678TRANSIT".getBytes("US-ASCII");

        // a partial last block, and data ending on a block boundary (a whole padding block follows)
        assertArrayEquals(cbcMac(key, Arrays.copyOf(data, 13)), MacUtil.genMAC(key, data, 0, 13));
        assertArrayEquals(cbcMac(key, Arrays.copyOf(data, 16)), MacUtil.genMAC(key, data, 0, 16));
    }
}
