package unionjni;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.prng.DigestRandomGenerator;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Hex;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cn.lanriza.keypair.SM2KeyPair;

/**
 * Stand-in (test scope) for the SM2 natives of the "union-jni" library behind
 * cn.lanriza.security.encryption.SM2Crypto, done with BouncyCastle on the curve sm2p256v1.
 * Ciphers are C1 (x||y, 64 bytes, without the 0x04 tag) || C3 (SM3, 32 bytes) || C2, the layout
 * SM2Crypto.C1C3C2ToC1C2C3 reads. The encryption's k is drawn from an SM3 generator seeded with
 * the public key and the plaintext, so equal input under one key gives equal cipher: the screens
 * check that two keyboard entries match by comparing their ciphers.
 */
@Implements(className = "cn.lanriza.security.encryption.SM2Crypto", isInAndroidSdk = false)
public class ShadowSM2Crypto {

    private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(CURVE);

    @Implementation
    protected static SM2KeyPair generate() {
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(DOMAIN, new SecureRandom()));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        ECPoint q = ((ECPublicKeyParameters) pair.getPublic()).getQ().normalize();
        SM2KeyPair keyPair = new SM2KeyPair();
        keyPair.setPrivateKey(hex(((ECPrivateKeyParameters) pair.getPrivate()).getD()));
        keyPair.setPublicKeyX(hex(q.getAffineXCoord().toBigInteger()));
        keyPair.setPublicKeyY(hex(q.getAffineYCoord().toBigInteger()));
        return keyPair;
    }

    @Implementation
    protected static byte[] encrypt0(byte[] plaintext, byte[] publicKeyX, byte[] publicKeyY) {
        ECPoint q = CURVE.getCurve().createPoint(new BigInteger(1, publicKeyX), new BigInteger(1, publicKeyY));
        final DigestRandomGenerator kSource = new DigestRandomGenerator(new SM3Digest());
        kSource.addSeedMaterial(publicKeyX);
        kSource.addSeedMaterial(publicKeyY);
        kSource.addSeedMaterial(plaintext);
        SecureRandom k = new SecureRandom() {
            @Override
            public void nextBytes(byte[] bytes) {
                kSource.nextBytes(bytes);
            }
        };
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(true, new ParametersWithRandom(new ECPublicKeyParameters(q, DOMAIN), k));
        try {
            byte[] cipher = engine.processBlock(plaintext, 0, plaintext.length);
            return Arrays.copyOfRange(cipher, 1, cipher.length);
        } catch (InvalidCipherTextException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static byte[] decrypt(byte[] ciphertext, byte[] privateKey) {
        byte[] tagged = new byte[ciphertext.length + 1];
        tagged[0] = 0x04;
        System.arraycopy(ciphertext, 0, tagged, 1, ciphertext.length);
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, new ECPrivateKeyParameters(new BigInteger(1, privateKey), DOMAIN));
        try {
            return engine.processBlock(tagged, 0, tagged.length);
        } catch (InvalidCipherTextException e) {
            throw new IllegalArgumentException("SM2 cipher does not decrypt under this key", e);
        }
    }

    private static String hex(BigInteger value) {
        return Hex.toHexString(BigIntegers.asUnsignedByteArray(32, value)).toUpperCase();
    }
}
