package cn.lanriza.keyboard.security;

import static org.junit.Assert.assertEquals;

import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.lanriza.foundation.util.Hex;
import cn.lanriza.keypair.SM2KeyPair;
import cn.lanriza.security.encryption.SM2Crypto;
import com.dalvino.lctUtil.KeyUtil;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UnionCommonPINCryptoTest {

    private static final String LOGIN_BLOCK_135790 = "06313335373930" + "FF".repeat(25);

    private static String decrypt(String cipher, SM2KeyPair key) {
        return Hex.encode(SM2Crypto.decrypt(Hex.decode(cipher), Hex.decode(key.getPrivateKey())));
    }

    /** The screens' settings (KeyUtil: SM2, login PIN, fixed fill): the cipher opens to the PIN block. */
    @Test
    public void loginPinUnderSm2DecryptsToItsPinBlock() {
        SM2KeyPair key = SM2Crypto.generate();
        UnionCommonPINCrypto crypto = new UnionCommonPINCrypto(KeyUtil.algorithmType_SM2,
                key.getPublicKeyX() + key.getPublicKeyY(), KeyUtil.pinTypeLogin, KeyUtil.fillMode);

        assertEquals(LOGIN_BLOCK_135790, decrypt(crypto.encrypt("135790"), key));
    }

    /** Pay PINs are ISO 9564 format-0 PIN fields; XOR fill masks the block with SHA-256 of the key. */
    @Test
    public void fillModesAndKeyRules() throws Exception {
        SM2KeyPair key = SM2Crypto.generate();
        String pk = key.getPublicKeyX() + key.getPublicKeyY();
        byte[] mask = MessageDigest.getInstance("SHA-256").digest(Hex.decode(pk));
        byte[] payBlock = Hex.decode("06135790FFFFFFFF");
        byte[] xored = new byte[8];
        for (int i = 0; i < 8; i++) {
            xored[i] = (byte) (payBlock[i] ^ mask[i]);
        }
        int sm2 = UnionCommonPINCrypto.ALGORITHM_TYPE_SM2;
        int pay = UnionCommonPINCrypto.PIN_TYPE_PAY;

        assertEquals("06135790FFFFFFFF", decrypt(new UnionCommonPINCrypto(sm2, pk, pay,
                UnionCommonPINCrypto.FILL_MODE_FIX).encrypt("135790"), key));
        assertEquals(Hex.encode(xored), decrypt(new UnionCommonPINCrypto(sm2, pk, pay,
                UnionCommonPINCrypto.FILL_MODE_XOR).encrypt("135790"), key));
        // no input, or an SM2 key that is not x||y (128 hex digits), gives an empty cipher
        assertEquals("", new UnionCommonPINCrypto(sm2, pk, pay, UnionCommonPINCrypto.FILL_MODE_FIX).encrypt(""));
        assertEquals("", new UnionCommonPINCrypto(sm2, pk.substring(2), pay,
                UnionCommonPINCrypto.FILL_MODE_FIX).encrypt("135790"));
    }
}
