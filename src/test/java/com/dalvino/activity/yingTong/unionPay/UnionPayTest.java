/*
 * Checks the card-binding form built by UnionPay.toBindUnionPayCard. The test makes two RSA key
 * pairs with self-signed certificates. It stores the merchant's pair as a PKCS12 file and the
 * other certificate as encoded bytes, points SDKConfig at both and calls CertUtil.init. It then
 * parses the name/value fields of the returned HTML. It checks the transaction fields, that accNo
 * and customerInfo decrypt with the second private key, and that the signature verifies over the
 * remaining fields joined in name order.
 */
package com.dalvino.activity.yingTong.unionPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/** UnionPay.toBindUnionPayCard as a library call, with the merchant's signing key and UnionPay's encryption certificate configured. */
@RunWith(RobolectricTestRunner.class)
public class UnionPayTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void forgetCertificates() throws Exception {
        // Loading empty certificate paths and re-running CertUtil.init leaves the temporary files,
        // which the rule deletes, no longer configured for later tests.
        SDKConfig.getConfig().loadPropertiesFromSrc(new ByteArrayInputStream(
                "acpsdk.signCert.path=\nacpsdk.encryptCert.path=\n".getBytes(StandardCharsets.UTF_8)));
        CertUtil.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void bindCardFormIsSignedAndEncrypted() throws Exception {
        KeyPair merchant = rsa();
        KeyPair unionPay = rsa();
        // The two serials differ, so encryptCertId can be matched to the encryption certificate
        // alone.
        X509Certificate merchantCert = certificate(merchant, 7);
        X509Certificate unionPayCert = certificate(unionPay, 9);
        File signCert = folder.newFile("sign.pfx");
        KeyStore store = KeyStore.getInstance("PKCS12");
        // load(null, null) creates an empty keystore before the entry is added.
        store.load(null, null);
        // The entry password must match acpsdk.signCert.pwd in the properties loaded below.
        store.setKeyEntry("merchant", merchant.getPrivate(), "000000".toCharArray(), new Certificate[]{merchantCert});
        try (FileOutputStream out = new FileOutputStream(signCert)) {
            store.store(out, "000000".toCharArray());
        }
        File encryptCert = folder.newFile("encrypt.cer");
        Files.write(encryptCert.toPath(), unionPayCert.getEncoded());
        SDKConfig.getConfig().loadPropertiesFromSrc(new ByteArrayInputStream(("acpsdk.signCert.path=" + signCert
                + "\nacpsdk.signCert.pwd=000000\nacpsdk.encryptCert.path=" + encryptCert + "\n").getBytes(StandardCharsets.UTF_8)));
        CertUtil.init(RuntimeEnvironment.getApplication());

        String html = UnionPay.toBindUnionPayCard("6217990000005678", "李四", "410102199001015678", "13900000016", "13800000016");

        assertTrue(html.contains("action=\"" + SDKConfig.getConfig().getFrontRequestUrl() + "\""));
        // A TreeMap keeps the fields sorted by name, the order in which the signature check joins
        // them.
        Map<String, String> form = new TreeMap<>();
        Matcher field = Pattern.compile("name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(html);
        while (field.find()) {
            form.put(field.group(1), field.group(2));
        }
        assertEquals("79", form.get("txnType"));
        assertEquals("13800000016", form.get("reqReserved"));
        // The orderId is checked only for its tail: the cardholder phone followed by 01.
        assertTrue(form.get("orderId").endsWith("1390000001601"));
        // The expected value is the encryption certificate's serial, 9, as a decimal string.
        assertEquals(unionPayCert.getSerialNumber().toString(), form.get("encryptCertId"));
        assertEquals("6217990000005678", decrypt(unionPay, form.get("accNo")));
        assertEquals("{certifId=410102199001015678&certifTp=01&customerNm=李四&phoneNo=13900000016}",
                decrypt(unionPay, form.get("customerInfo")));
        // The signature field is removed before joining, so the signed string covers every other
        // field as name=value pairs joined by &.
        String signature = form.remove("signature");
        StringJoiner signed = new StringJoiner("&");
        form.forEach((name, value) -> signed.add(name + "=" + value));
        Signature check = Signature.getInstance("SHA256withRSA");
        check.initVerify(merchantCert);
        check.update(signed.toString().getBytes(StandardCharsets.UTF_8));
        // The signature is Base64 without line wrapping and is checked with the merchant
        // certificate's public key.
        assertTrue(check.verify(Base64.decode(signature, Base64.NO_WRAP)));
    }

    private static KeyPair rsa() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /**
     * Builds a self-signed certificate with the same name as subject and issuer. It is valid from
     * now for one day (86,400,000 ms) and signed with SHA256withRSA.
     */
    private static X509Certificate certificate(KeyPair keys, long serial) throws Exception {
        X500Name name = new X500Name("CN=test" + serial);
        Date now = new Date();
        return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(serial),
                now, new Date(now.getTime() + 86_400_000L), name, keys.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
    }

    /**
     * Reverses the form's field encryption: Base64 without wrapping, RSA with PKCS#1 padding under
     * the private key, then UTF-8.
     */
    private static String decrypt(KeyPair keys, String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        return new String(cipher.doFinal(Base64.decode(base64, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
