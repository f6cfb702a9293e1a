/*
 * Builds a signed certification request from a subject name, optional attributes and a key pair.
 * Which constructor is used decides whether the RSA fields or the SM2 fields are filled. build
 * encodes the request info, signs its DER bytes with the matching private key, and wraps the info,
 * algorithm identifier and signature in the outer sequence. Nothing is changed after construction,
 * so build can run repeatedly; SM2 output differs on each call because of its random k.
 */
package cn.org.bjca.wsecx.core;

import cn.org.bjca.anysign.android.api.core.digest.SM3Digest;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.crypto.signers.RSADigestSigner;

/**
 * Builds a PKCS#10 certificate request (RFC 2986) for an RSA (SHA1withRSA) or SM2 (SM3WITHSM2)
 * key pair, signed with the private key.
 */
public final class SignedDataBuilder {
	private static final ASN1ObjectIdentifier RSA_ENCRYPTION = new ASN1ObjectIdentifier("1.2.840.113549.1.1.1");
	private static final ASN1ObjectIdentifier SHA1_WITH_RSA = new ASN1ObjectIdentifier("1.2.840.113549.1.1.5");
	private static final ASN1ObjectIdentifier EC_PUBLIC_KEY = new ASN1ObjectIdentifier("1.2.840.10045.2.1");
	private static final ASN1ObjectIdentifier SM2_CURVE = new ASN1ObjectIdentifier("1.2.156.10197.1.301");
	private static final ASN1ObjectIdentifier SM3_WITH_SM2 = new ASN1ObjectIdentifier("1.2.156.10197.1.501");

	private final X509Name subject;
	private final ASN1Set attributes;
	private RSAKeyParameters rsaPublicKey;
	private RSAPrivateCrtKeyParameters rsaPrivateKey;
	private ECPublicKeyParameters sm2PublicKey;
	private ECPrivateKeyParameters sm2PrivateKey;

	/** an RSA request; only SHA1withRSA is supported */
	public SignedDataBuilder(String signatureAlgorithm, String keyAlgorithm, X509Name subject, RSAKeyParameters publicKey,
			ASN1Set attributes, RSAPrivateCrtKeyParameters privateKey, byte flags) {
		// Both names are compared without regard to case.
		if (!"SHA1withRSA".equalsIgnoreCase(signatureAlgorithm) || !"RSA".equalsIgnoreCase(keyAlgorithm)) {
			throw new IllegalArgumentException("Unknown signature type requested: " + signatureAlgorithm);
		}
		this.subject = subject;
		this.attributes = attributes;
		this.rsaPublicKey = publicKey;
		this.rsaPrivateKey = privateKey;
	}

	/** an SM2 request; only SM3WITHSM2 is supported */
	public SignedDataBuilder(String signatureAlgorithm, X509Name subject, ECPublicKeyParameters publicKey, ASN1Set attributes,
			ECPrivateKeyParameters privateKey) {
		if (!"SM3WITHSM2".equalsIgnoreCase(signatureAlgorithm)) {
			throw new IllegalArgumentException("Unknown signature type requested: " + signatureAlgorithm);
		}
		this.subject = subject;
		this.attributes = attributes;
		this.sm2PublicKey = publicKey;
		this.sm2PrivateKey = privateKey;
	}

	/** the DER encoded request */
	public byte[] build() throws CryptoException, IOException {
		SubjectPublicKeyInfo keyInfo;
		AlgorithmIdentifier signatureAlgorithm;
		// The branch is chosen by which public key is set, because an SM2 builder leaves
		// rsaPublicKey null.
		if (rsaPublicKey != null) {
			keyInfo = new SubjectPublicKeyInfo(new AlgorithmIdentifier(RSA_ENCRYPTION, DERNull.INSTANCE),
					new DERSequence(new ASN1Integer(rsaPublicKey.getModulus()), new ASN1Integer(rsaPublicKey.getExponent())).getEncoded());
			signatureAlgorithm = new AlgorithmIdentifier(SHA1_WITH_RSA, DERNull.INSTANCE);
		} else {
			// The SM2 key bits are the uncompressed 04 || x || y point, and the curve identifier
			// is the algorithm parameter.
			keyInfo = new SubjectPublicKeyInfo(new AlgorithmIdentifier(EC_PUBLIC_KEY, SM2_CURVE), sm2PublicKey.getQ().getEncoded(false));
			// A null here leaves the SM3WITHSM2 identifier with no parameters at all, unlike the
			// RSA identifier's explicit NULL.
			signatureAlgorithm = new AlgorithmIdentifier(SM3_WITH_SM2, null);
		}
		// Attributes are tagged [0] implicitly; the field is not optional in the request
		// structure, so an empty set is encoded when none are given.
		ASN1Encodable attrs = new DERTaggedObject(false, 0, attributes == null ? new DERSet() : attributes);
		// The version is always 0, followed by subject, key info and attributes in the fixed order
		// of the request structure.
		ASN1Sequence info = new DERSequence(new ASN1Encodable[] { new ASN1Integer(0), subject, keyInfo, attrs });
		byte[] tbs = info.getEncoded();
		byte[] signature;
		if (rsaPrivateKey != null) {
			RSADigestSigner signer = new RSADigestSigner(new SHA1Digest());
			signer.init(true, rsaPrivateKey);
			signer.update(tbs, 0, tbs.length);
			signature = signer.generateSignature();
		} else {
			SM2SignatureEngine signer = new SM2SignatureEngine(new SM3Digest());
			// Signs with the default user ID and this public key for Z, producing DER-encoded r
			// and s.
			signer.init(true, true, sm2PrivateKey, sm2PublicKey);
			signer.update(tbs, 0, tbs.length);
			signature = signer.generateSignature();
		}
		// The signature bytes go into the BIT STRING with zero unused bits.
		return new DERSequence(new ASN1Encodable[] { info, signatureAlgorithm, new DERBitString(signature) }).getEncoded();
	}
}
