/*
 * Checks two helpers in one test: UnionSecurityWidget must read back a saved value while the raw
 * SharedPreferences entry is neither empty nor just the plain hex of that value. It also checks
 * that a DigitalEnvelope sealed with a freshly generated SM2 public key opens with the matching
 * private key to the payload's hex.
 */
package cn.lanriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lanriza.custom.huarui.UnionSecurityWidget;
import cn.lanriza.foundation.util.Hex;
import cn.lanriza.keypair.SM2KeyPair;
import cn.lanriza.security.encryption.Config;
import cn.lanriza.security.encryption.DigitalEnvelope;
import cn.lanriza.security.encryption.SM2Crypto;

/**
 * Runs under a plain android.app.Application, so the manifest's application class is not created
 * for this test.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class SecurityWidgetTest {

    /** The widget keeps its data 3DES-encrypted in local storage; an SM2/SM4 envelope opens with the private key. */
    @Test
    public void storedDataAndDigitalEnvelopeRoundTrip() {
        Context context = RuntimeEnvironment.getApplication();
        UnionSecurityWidget.saveData(context, "card", "8888 6666 1234");

        assertEquals("8888 6666 1234", UnionSecurityWidget.getData(context, "card"));
        String stored = context.getSharedPreferences("union_security_storage", Context.MODE_PRIVATE)
                .getString("data_card", "");
        // The check fails on a missing entry (the empty default) and on a value stored only
        // hex-encoded.
        assertFalse(stored.isEmpty() || stored.equals(Hex.encode("8888 6666 1234".getBytes())));

        SM2KeyPair key = SM2Crypto.generate();
        // The same Config must be handed to both encrypt and decrypt; its fields are set as they
        // stand.
        Config sm2Sm4Pkcs5 = new Config();
        sm2Sm4Pkcs5.a = 2;
        sm2Sm4Pkcs5.b = 11;
        sm2Sm4Pkcs5.c = 31;
        // The public key goes in as the X hex followed by the Y hex.
        DigitalEnvelope envelope = DigitalEnvelope.encrypt("envelope".getBytes(),
                key.getPublicKeyX() + key.getPublicKeyY(), sm2Sm4Pkcs5);
        // decrypt answers in hex, so the expected payload is hex-encoded too.
        assertEquals(Hex.encode("envelope".getBytes()),
                DigitalEnvelope.decrypt(envelope, key.getPrivateKey(), sm2Sm4Pkcs5));
    }
}
