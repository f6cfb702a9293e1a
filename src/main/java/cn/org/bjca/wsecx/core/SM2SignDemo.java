/*
 * Generates an elliptic-curve key pair over a prime curve fixed in the static block, signs a fixed
 * message with SM2SignatureEngine over an SM3Digest, verifies it, and prints a Base64 structure
 * from SignedDataBuilder. The curve fields and the key fields are static and shared by every
 * method. Key generation overwrites privateKey and publicKey, and signing, verifying and building
 * then read those same fields. So a pair must be generated before the engine or the builder uses
 * it.
 */
package cn.org.bjca.wsecx.core;

import android.util.Log;

import cn.org.bjca.anysign.android.api.core.digest.SM3Digest;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.encoders.Base64;

public final class SM2SignDemo {
    /**
     * Written by both key-generating methods and read by runSignTest; the process holds one shared
     * pair, which each generation replaces.
     */
    private static ECPrivateKeyParameters privateKey;
    private static ECPublicKeyParameters publicKey;
    private static BigInteger fieldPrime;
    private static BigInteger curveA;
    private static BigInteger curveB;
    private static BigInteger basePointOrder;
    /**
     * Built from fieldPrime, curveA and curveB; domainParams is a point on this curve, passed with
     * basePointOrder as the generator of ECDomainParameters.
     */
    private static ECCurve curveParams;
    private static ECPoint domainParams;

    static {
        SM2SignDemo.fieldPrime = new BigInteger("8542D69E4C044F18E8B92435BF6FF7DE457283915C45517D722EDB8B08F1DFC3", 16);
        SM2SignDemo.curveA = new BigInteger("787968B4FA32C3FD2417842E73BBFEFF2F3C848B6831D7E0EC65228B3937E498", 16);
        SM2SignDemo.curveB = new BigInteger("63E4C6D3B23B0C849CF84241484BFE48F61D59A5B16BA06E6E12D1DA27C5249A", 16);
        SM2SignDemo.basePointOrder = new BigInteger("8542D69E4C044F18E8B92435BF6FF7DD297720630485628D5AE74EE7C32E79B7", 16);
        // ECCurve.Fp takes the prime modulus, then a, then b. This must come after the three
        // assignments above, because static initializers run top to bottom and the fields would
        // still be null.
        SM2SignDemo.curveParams = new ECCurve.Fp(SM2SignDemo.fieldPrime, SM2SignDemo.curveA, SM2SignDemo.curveB);
        // createPoint takes the affine x and then the y coordinate of the point used as generator.
        SM2SignDemo.domainParams = SM2SignDemo.curveParams.createPoint(new BigInteger("421DEBD61B62EAB6746434EBC3CC315E32220B3BADD50BDC4C4E6C147FEDD43D", 16), new BigInteger("0680512BCBB42C07D47349D2153B70C4E5D7FDFCBFA36EA1A85841B9E46E09A2", 16));
    }

    /**
     * Joins CN, then E under the C attribute, then O, skipping each null value; ("china", "C",
     * "ExampleOrg") yields CN=china,C=C,O=ExampleOrg. Any failure while X509Name parses the string
     * is rethrown as IllegalArgumentException.
     */
    private static X509Name buildSubjectName(final String CN, final String E, final String O, final String OU, final String L) {
        String name = (CN == null) ? "" : ("CN=" + CN);
        name += ((E == null) ? "" : (",C=" + E));
        name += ((O == null) ? "" : (",O=" + O));
        System.out.println(name);
        X509Name ret = null;
        try {
            ret = new X509Name(name);
        }
        catch (Exception e) {
            throw new IllegalArgumentException("can't convert name");
        }
        return ret;
    }

    /**
     * Draws a fresh random pair from the fixed domain and stores it in the static key fields,
     * replacing any earlier pair.
     */
    private static void generateKeyPair() {
        final SecureRandom random = new SecureRandom();
        final ECDomainParameters domainParameters = new ECDomainParameters(SM2SignDemo.curveParams, SM2SignDemo.domainParams, SM2SignDemo.basePointOrder);
        final ECKeyGenerationParameters genParam = new ECKeyGenerationParameters(domainParameters, random);
        final ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(genParam);
        final AsymmetricCipherKeyPair keyPair = generator.generateKeyPair();
        SM2SignDemo.privateKey = (ECPrivateKeyParameters)keyPair.getPrivate();
        SM2SignDemo.publicKey = (ECPublicKeyParameters)keyPair.getPublic();
    }

    private static void runSignTest() throws CryptoException, IOException {
        // Timestamp that measures only key generation; the elapsed milliseconds are logged at
        // error level under the tag "gen time".
        final long now = System.currentTimeMillis();
        final SecureRandom random = new SecureRandom();
        final ECDomainParameters domainParameters = new ECDomainParameters(SM2SignDemo.curveParams, SM2SignDemo.domainParams, SM2SignDemo.basePointOrder);
        final ECKeyGenerationParameters genParam = new ECKeyGenerationParameters(domainParameters, random);
        final ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(genParam);
        final AsymmetricCipherKeyPair keyPair = generator.generateKeyPair();
        SM2SignDemo.privateKey = (ECPrivateKeyParameters)keyPair.getPrivate();
        SM2SignDemo.publicKey = (ECPublicKeyParameters)keyPair.getPublic();
        Log.e("gen time", String.valueOf(System.currentTimeMillis() - now));
        // getBytes without a charset uses the platform default encoding, so the signed bytes for
        // the non-ASCII characters depend on that encoding.
        final byte[] msg = "message digest \u5f20\u4e09".getBytes();
        final SM3Digest digest = new SM3Digest();
        final SM2SignatureEngine engine = new SM2SignatureEngine(digest);
        // Puts the engine in signing mode with the current pair; the message must be fed through
        // update before generateSignature.
        engine.init(true, true, SM2SignDemo.privateKey, SM2SignDemo.publicKey);
        engine.update(msg, 0, msg.length);
        final byte[] signature = engine.generateSignature();
        // Re-initialises the same engine for verification and feeds the identical bytes again,
        // since verifySignature checks only the data fed after this init.
        engine.init(false, true, SM2SignDemo.privateKey, SM2SignDemo.publicKey);
        engine.update(msg, 0, msg.length);
        // The builder receives the algorithm name, the subject, the public key, null and the
        // private key, and its build output is printed Base64-encoded.
        final SignedDataBuilder builder = new SignedDataBuilder("SM3WITHSM2", buildSubjectName("china", "C", "ExampleOrg", null, null), SM2SignDemo.publicKey, null, SM2SignDemo.privateKey);
        System.out.println(new String(Base64.encode(builder.build())));
        System.out.println(engine.verifySignature(signature));
    }
}
