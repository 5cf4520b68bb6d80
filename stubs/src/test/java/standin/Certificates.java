/*
 * Part of the server stand-in: TLS for the hosts the app reaches over HTTPS. Each host gets a
 * certificate for its name (or address), signed by the stand-in CA (standin/ca.p12); only the test
 * and start runs trust that CA (standin/trust.p12, surefire's javax.net.ssl.trustStore).
 */
package standin;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

final class Certificates {

    static final char[] PASSWORD = "standin".toCharArray();

    private final Map<String, SSLContext> contexts = new ConcurrentHashMap<>();
    private final PrivateKey caKey;
    private final X509Certificate caCertificate;

    Certificates() {
        try (InputStream in = Certificates.class.getResourceAsStream("/standin/ca.p12")) {
            KeyStore ca = KeyStore.getInstance("PKCS12");
            ca.load(in, PASSWORD);
            caKey = (PrivateKey) ca.getKey("ca", PASSWORD);
            caCertificate = (X509Certificate) ca.getCertificate("ca");
        } catch (Exception e) {
            throw new IllegalStateException("the stand-in CA can't be read", e);
        }
    }

    /** The server side of TLS for one host; client certificates are taken as shown (the handlers check them). */
    SSLContext contextFor(String host) {
        return contexts.computeIfAbsent(host, h -> {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                KeyPair pair = generator.generateKeyPair();
                boolean address = h.matches("[0-9.]+");
                long now = System.currentTimeMillis();
                JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(caCertificate,
                        new BigInteger(64, new SecureRandom()), new Date(now - 86_400_000L), new Date(now + 30 * 86_400_000L),
                        new X500Name("CN=" + h), pair.getPublic());
                builder.addExtension(Extension.subjectAlternativeName, false,
                        new GeneralNames(new GeneralName(address ? GeneralName.iPAddress : GeneralName.dNSName, h)));
                X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(
                        builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKey)));
                KeyStore keys = KeyStore.getInstance("PKCS12");
                keys.load(null, null);
                keys.setKeyEntry("host", pair.getPrivate(), PASSWORD, new X509Certificate[]{certificate, caCertificate});
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, PASSWORD);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(kmf.getKeyManagers(), new TrustManager[]{new AcceptAnyClient()}, null);
                return context;
            } catch (Exception e) {
                throw new IllegalStateException("no certificate for " + h, e);
            }
        });
    }

    /** A client's key and certificate for a login (CN = the login name), signed by the stand-in CA. */
    KeyStore clientIdentity(String loginName, char[] password) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        long now = System.currentTimeMillis();
        X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
                caCertificate, new BigInteger(64, new SecureRandom()), new Date(now - 86_400_000L),
                new Date(now + 365 * 86_400_000L), new X500Name("CN=" + loginName), pair.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(caKey)));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        keys.setKeyEntry("client", pair.getPrivate(), password, new X509Certificate[]{certificate, caCertificate});
        return keys;
    }

    /** The serial number of a client identity's certificate, as hex. */
    String serialOf(KeyStore identity) throws Exception {
        return ((X509Certificate) identity.getCertificate("client")).getSerialNumber().toString(16);
    }

    /** Lets a client show any certificate: whether it is the one the CA gateway issued is the handlers' check. */
    private static final class AcceptAnyClient implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
            throw new UnsupportedOperationException("server side only");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
