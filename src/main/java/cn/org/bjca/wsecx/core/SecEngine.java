/*
 * Bundles the app's crypto operations behind one lazily created instance: 3DES with PIN-derived
 * keys, RSA and SM2 key generation, encryption, signing and verification, reading certificate
 * fields, building PKCS#10 requests, and importing a PKCS#12 RSA credential. Keys, certificates
 * and results all travel as byte arrays. RSA keys are byte-encoded by KeyCodec or by this class's
 * length-prefixed encoders, SM2 keys by KeyCodec, and certificates are DER. The static tables are
 * filled once at class load and only read afterwards. setP12Cert chains the other methods:
 * isP12CertSupported, then isCertSupported and getCertInfo, then Pin2DESedeKey, getIVFromKey and
 * DESedeEncrypt before handing the results to the CredentialStore.
 */
package cn.org.bjca.wsecx.core;

import cn.org.bjca.anysign.android.api.core.digest.SM3Digest;
import cn.org.bjca.wsecx.exceptions.P10Exception;
import cn.org.bjca.wsecx.exceptions.SetCertificateException;
import cn.org.bjca.wsecx.storage.CredentialStore;

import com.bjca.xinshoushu.utils.EncryptEngine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.cryptopro.CryptoProObjectIdentifiers;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.RSASSAPSSparams;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.RSAPublicKeyStructure;
import org.bouncycastle.asn1.x509.TBSCertificateStructure;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.asn1.x509.X509Extension;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.generators.PKCS12ParametersGenerator;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.DESedeParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.crypto.signers.RSADigestSigner;
import org.bouncycastle.internal.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;

public class SecEngine {

	private static final String logTag = "SecEngine";

	/**
	 * Hashtable keys under which generateRSAKeyPair and generateSM2KeyPair return the encoded
	 * public and private key bytes.
	 */
	public static String KEYNAME_PUBLIC = "PUBLICKEY";
	public static String KEYNAME_PRIVATE = "PRIVATEKEY";

	/**
	 * The only two values checkKeyUse accepts.
	 */
	public static final int KEYUSE_ENCIPHERMENT = 1;
	public static final int KEYUSE_SIGNATURE = 2;

	/**
	 * Shared instance created by getInstance; the class has no instance fields, so all state it
	 * reads is static.
	 */
	private static SecEngine instance;


	/**
	 * 证书字段信息标识 - begin
	 */

	public final static byte BCA_GET_CERT_VERSION = 0x01; /* 证书版本 */

	/**
	 * Each BCA_GET_CERT_* byte selects one case of the switch in getCertInfo; an unlisted value
	 * makes it return an empty array.
	 */
	public final static byte BCA_GET_CERT_SERIAL = 0x02; /* 证书序列号 */

	public final static byte BCA_GET_CERT_SIGNALG = 0x03; /* 签名算法 */

	public final static byte BCA_GET_CERT_ISSUER_COUNTRY = 0x04; /* 证书发布者国家 */

	public final static byte BCA_GET_CERT_ISSUER_ORGAN = 0x05; /* 证书发布者机构 */

	public final static byte BCA_GET_CERT_ISSUER_PART = 0x06; /* 证书发布者部门 */

	public final static byte BCA_GET_CERT_ISSUER_STATE = 0x07; /* 证书发布者省份 */

	public final static byte BCA_GET_CERT_ISSUER_NAME = 0x08; /* 证书发布者名字 */

	public final static byte BCA_GET_CERT_ISSUER_CITY = 0x09; /* 证书发布者城市 */

	public final static byte BCA_GET_CERT_ISSUER_EMAIL = 0x0A; /* 证书发布者邮箱 */

	public final static byte BCA_GET_CERT_START_TIME = 0x0B; /* 证书有效开始时间 */

	public final static byte BCA_GET_CERT_END_TIME = 0x0C; /* 证书有效结束时间 */

	public final static byte BCA_GET_CERT_SUBJECT_COUNTRY = 0x0D; /* 证书使用者国家 */

	public final static byte BCA_GET_CERT_SUBJECT_ORGAN = 0x0E; /* 证书使用者机构 */

	public final static byte BCA_GET_CERT_SUBJECT_PART = 0x0F; /* 证书使用者部门 */

	public final static byte BCA_GET_CERT_SUBJECT_STATE = 0x10; /* 证书使用者省份 */

	public final static byte BCA_GET_CERT_SUBJECT_NAME = 0x11; /* 证书使用者名字 */

	public final static byte BCA_GET_CERT_SUBJECT_CITY = 0x12; /* 证书使用者城市 */

	public final static byte BCA_GET_CERT_SUBJECT_EMAIL = 0x13; /* 证书使用者邮箱 */

	/**
	 * Unlike the text-producing selectors, this one makes getCertInfo return getPubKeyByCert's DER
	 * RSA public key bytes directly.
	 */
	public final static byte BCA_GET_CERT_DER_PUBLIC_KEY = 0x14; /* DER编码的证书公钥 */

	/**
	 * 证书字段信息标识 - end
	 */

	/**
	 * 支持的CA列表
	 */

	private static final String[] supportedCaNames = new String[] { "BJCA",
			"SCCA", "BeiJing GCA", "BeiJing ROOT CA", "Public Trust CA",
			"Public Trust Root CA", "Public Trust CA-1", "Public Trust CA-2",
			"Trust-Sign.*?", "UTrust Root CA", "BJCA TEST CA", "ZIT CA" ,"AXTX CA-1"};

	/**
	 * Signature-algorithm name to OID table with upper-case keys; several aliases share one OID,
	 * and every RSAANDMGF1 name maps to the single RSASSA-PSS OID, whose hash and salt are kept in
	 * mgf1ParamsByName.
	 */
	@SuppressWarnings("unchecked")
	private static Hashtable sigAlgOidByName = new Hashtable();
	/**
	 * RSASSA-PSS parameter sets keyed by the same RSAANDMGF1 names as sigAlgOidByName, filled by a
	 * later static block through buildPssParams.
	 */
	@SuppressWarnings("unchecked")
	private static Hashtable mgf1ParamsByName = new Hashtable();

	static {

		sigAlgOidByName.put("MD2WITHRSAENCRYPTION", new ASN1ObjectIdentifier(
				"1.2.840.113549.1.1.2"));
		sigAlgOidByName.put("MD2WITHRSA", new ASN1ObjectIdentifier("1.2.840.113549.1.1.2"));
		sigAlgOidByName.put("MD5WITHRSAENCRYPTION", new ASN1ObjectIdentifier(
				"1.2.840.113549.1.1.4"));
		sigAlgOidByName.put("MD5WITHRSA", new ASN1ObjectIdentifier("1.2.840.113549.1.1.4"));
		sigAlgOidByName.put("RSAWITHMD5", new ASN1ObjectIdentifier("1.2.840.113549.1.1.4"));
		sigAlgOidByName.put("SHA1WITHRSAENCRYPTION", new ASN1ObjectIdentifier(
				"1.2.840.113549.1.1.5"));
		sigAlgOidByName.put("SHA1WITHRSA", new ASN1ObjectIdentifier("1.2.840.113549.1.1.5"));
		sigAlgOidByName.put("SHA224WITHRSAENCRYPTION",
				PKCSObjectIdentifiers.sha224WithRSAEncryption);
		sigAlgOidByName.put("SHA224WITHRSA",
				PKCSObjectIdentifiers.sha224WithRSAEncryption);
		sigAlgOidByName.put("SHA256WITHRSAENCRYPTION",
				PKCSObjectIdentifiers.sha256WithRSAEncryption);
		sigAlgOidByName.put("SHA256WITHRSA",
				PKCSObjectIdentifiers.sha256WithRSAEncryption);
		sigAlgOidByName.put("SHA384WITHRSAENCRYPTION",
				PKCSObjectIdentifiers.sha384WithRSAEncryption);
		sigAlgOidByName.put("SHA384WITHRSA",
				PKCSObjectIdentifiers.sha384WithRSAEncryption);
		sigAlgOidByName.put("SHA512WITHRSAENCRYPTION",
				PKCSObjectIdentifiers.sha512WithRSAEncryption);
		sigAlgOidByName.put("SHA512WITHRSA",
				PKCSObjectIdentifiers.sha512WithRSAEncryption);
		// The five PSS names share one OID, so the OID alone cannot tell them apart; the hash
		// choice comes from the matching mgf1ParamsByName entry.
		sigAlgOidByName.put("SHA1WITHRSAANDMGF1",
				PKCSObjectIdentifiers.id_RSASSA_PSS);
		sigAlgOidByName.put("SHA224WITHRSAANDMGF1",
				PKCSObjectIdentifiers.id_RSASSA_PSS);
		sigAlgOidByName.put("SHA256WITHRSAANDMGF1",
				PKCSObjectIdentifiers.id_RSASSA_PSS);
		sigAlgOidByName.put("SHA384WITHRSAANDMGF1",
				PKCSObjectIdentifiers.id_RSASSA_PSS);
		sigAlgOidByName.put("SHA512WITHRSAANDMGF1",
				PKCSObjectIdentifiers.id_RSASSA_PSS);
		sigAlgOidByName.put("RSAWITHSHA1", new ASN1ObjectIdentifier("1.2.840.113549.1.1.5"));
		sigAlgOidByName.put("RIPEMD160WITHRSAENCRYPTION", new ASN1ObjectIdentifier(
				"1.3.36.3.3.1.2"));
		sigAlgOidByName.put("RIPEMD160WITHRSA", new ASN1ObjectIdentifier("1.3.36.3.3.1.2"));
		sigAlgOidByName.put("SHA1WITHDSA", new ASN1ObjectIdentifier("1.2.840.10040.4.3"));
		sigAlgOidByName.put("DSAWITHSHA1", new ASN1ObjectIdentifier("1.2.840.10040.4.3"));
		sigAlgOidByName.put("SHA224WITHDSA",
				NISTObjectIdentifiers.dsa_with_sha224);
		sigAlgOidByName.put("SHA256WITHDSA",
				NISTObjectIdentifiers.dsa_with_sha256);
		sigAlgOidByName.put("SHA1WITHECDSA",
				X9ObjectIdentifiers.ecdsa_with_SHA1);
		sigAlgOidByName.put("SHA224WITHECDSA",
				X9ObjectIdentifiers.ecdsa_with_SHA224);
		sigAlgOidByName.put("SHA256WITHECDSA",
				X9ObjectIdentifiers.ecdsa_with_SHA256);
		sigAlgOidByName.put("SHA384WITHECDSA",
				X9ObjectIdentifiers.ecdsa_with_SHA384);
		sigAlgOidByName.put("SHA512WITHECDSA",
				X9ObjectIdentifiers.ecdsa_with_SHA512);
		sigAlgOidByName.put("ECDSAWITHSHA1",
				X9ObjectIdentifiers.ecdsa_with_SHA1);

		// GOST names come in both word orders and with or without the -2001 suffix, all resolving
		// to two CryptoPro OIDs.
		sigAlgOidByName.put("GOST3411WITHGOST3410",
				CryptoProObjectIdentifiers.gostR3411_94_with_gostR3410_94);
		sigAlgOidByName.put("GOST3410WITHGOST3411",
				CryptoProObjectIdentifiers.gostR3411_94_with_gostR3410_94);
		sigAlgOidByName.put("GOST3411WITHECGOST3410",
				CryptoProObjectIdentifiers.gostR3411_94_with_gostR3410_2001);
		sigAlgOidByName.put("GOST3411WITHECGOST3410-2001",
				CryptoProObjectIdentifiers.gostR3411_94_with_gostR3410_2001);
		sigAlgOidByName.put("GOST3411WITHGOST3410-2001",
				CryptoProObjectIdentifiers.gostR3411_94_with_gostR3410_2001);
	}

	/**
	 * Reverse table giving one canonical name per OID; getCertInfo uses it to turn a certificate's
	 * signature OID into text, so OIDs absent here, such as RSASSA-PSS or RIPEMD-160, have no
	 * name.
	 */
	@SuppressWarnings("unchecked")
	private static Hashtable sigAlgNameByOid = new Hashtable();

	static {
		sigAlgNameByOid.put(new ASN1ObjectIdentifier("1.2.840.113549.1.1.5"),
				"SHA1WITHRSA");
		sigAlgNameByOid.put(PKCSObjectIdentifiers.sha224WithRSAEncryption,
				"SHA224WITHRSA");
		sigAlgNameByOid.put(PKCSObjectIdentifiers.sha256WithRSAEncryption,
				"SHA256WITHRSA");
		sigAlgNameByOid.put(PKCSObjectIdentifiers.sha384WithRSAEncryption,
				"SHA384WITHRSA");
		sigAlgNameByOid.put(PKCSObjectIdentifiers.sha512WithRSAEncryption,
				"SHA512WITHRSA");
		sigAlgNameByOid.put(CryptoProObjectIdentifiers.gostR3411_94_with_gostR3410_94,
				"GOST3411WITHGOST3410");
		sigAlgNameByOid.put(CryptoProObjectIdentifiers.gostR3411_94_with_gostR3410_2001,
				"GOST3411WITHECGOST3410");
		sigAlgNameByOid
				.put(new ASN1ObjectIdentifier("1.2.840.113549.1.1.4"), "MD5WITHRSA");
		sigAlgNameByOid
				.put(new ASN1ObjectIdentifier("1.2.840.113549.1.1.2"), "MD2WITHRSA");
		sigAlgNameByOid.put(new ASN1ObjectIdentifier("1.2.840.10040.4.3"),
				"SHA1WITHDSA");
		sigAlgNameByOid.put(X9ObjectIdentifiers.ecdsa_with_SHA1,
				"SHA1WITHECDSA");
		sigAlgNameByOid.put(X9ObjectIdentifiers.ecdsa_with_SHA224,
				"SHA224WITHECDSA");
		sigAlgNameByOid.put(X9ObjectIdentifiers.ecdsa_with_SHA256,
				"SHA256WITHECDSA");
		sigAlgNameByOid.put(X9ObjectIdentifiers.ecdsa_with_SHA384,
				"SHA384WITHECDSA");
		sigAlgNameByOid.put(X9ObjectIdentifiers.ecdsa_with_SHA512,
				"SHA512WITHECDSA");

		// OIW and NIST variants map to the same names as their PKCS and X9 counterparts, so either
		// encoding in a certificate reads back as the same string.
		sigAlgNameByOid.put(OIWObjectIdentifiers.sha1WithRSA, "SHA1WITHRSA");
		sigAlgNameByOid.put(OIWObjectIdentifiers.dsaWithSHA1, "SHA1WITHDSA");
		sigAlgNameByOid.put(NISTObjectIdentifiers.dsa_with_sha224, "SHA224WITHDSA");
		sigAlgNameByOid.put(NISTObjectIdentifiers.dsa_with_sha256, "SHA256WITHDSA");
	}

	/**
	 * Key-algorithm OID to name table holding RSA and DSA only.
	 */
	@SuppressWarnings("unchecked")
	private static Hashtable keyAlgByOid = new Hashtable();

	static {
		keyAlgByOid.put(PKCSObjectIdentifiers.rsaEncryption, "RSA");
		keyAlgByOid.put(X9ObjectIdentifiers.id_dsa, "DSA");
	}

	static {
		// Salt lengths equal each digest's output size: 20, 28, 32, 48 and 64 bytes for SHA-1,
		// SHA-224, SHA-256, SHA-384 and SHA-512. Static blocks run in textual order, so
		// mgf1ParamsByName is already created by its declaration above.
		mgf1ParamsByName.put("SHA1WITHRSAANDMGF1", buildPssParams(
				new AlgorithmIdentifier(
						OIWObjectIdentifiers.idSHA1, DERNull.INSTANCE),
				20));
		mgf1ParamsByName
				.put("SHA224WITHRSAANDMGF1", buildPssParams(
						new AlgorithmIdentifier(
								NISTObjectIdentifiers.id_sha224,
								DERNull.INSTANCE), 28));
		mgf1ParamsByName
				.put("SHA256WITHRSAANDMGF1", buildPssParams(
						new AlgorithmIdentifier(
								NISTObjectIdentifiers.id_sha256,
								DERNull.INSTANCE), 32));
		mgf1ParamsByName
				.put("SHA384WITHRSAANDMGF1", buildPssParams(
						new AlgorithmIdentifier(
								NISTObjectIdentifiers.id_sha384,
								DERNull.INSTANCE), 48));
		mgf1ParamsByName
				.put("SHA512WITHRSAANDMGF1", buildPssParams(
						new AlgorithmIdentifier(
								NISTObjectIdentifiers.id_sha512,
								DERNull.INSTANCE), 64));
	}

	/**
	 * Private so callers go through getInstance.
	 */
	private SecEngine() {
	}

	/**
	 * Builds PSS parameters in which MGF1 uses the same digest as the message hash, with the given
	 * salt length and trailer field 1.
	 */
	private static RSASSAPSSparams buildPssParams(
			AlgorithmIdentifier digest, int saltLen) {
		return new RSASSAPSSparams(digest,
				new AlgorithmIdentifier(
						PKCSObjectIdentifiers.id_mgf1, digest),
				new ASN1Integer(saltLen), new ASN1Integer(1));
	}

	/**
	 * Builds a distinguished name from the non-null parts in a fixed order; organUnit is written
	 * under the L attribute key, not OU.
	 */
	private static X509Name buildX500Name(
			String commonName, String cuontry, String organ,
			String organUnit, String state) {

		// For example ("Test", "CN", null, null, "BJ") produces "CN=Test,C=CN,ST=BJ"; a null part
		// is dropped together with its separator.
		String dn = (null == commonName ? "" : "CN=" + commonName)
				+ (null == cuontry ? "" : ",C=" + cuontry)
				+ (null == organ ? "" : ",O=" + organ)
				+ (null == organUnit ? "" : ",L=" + organUnit)
				+ (null == state ? "" : ",ST=" + state);
		// Any parse failure inside X509Name is turned into an IllegalArgumentException, losing the
		// original cause.
		try {

			X509Name x500Name = new X509Name(
					dn);
			return x500Name;
		} catch (Exception e) {
			throw new IllegalArgumentException("can't convert name");
		}
	}

	/**
	 * 将RSA公钥编码成byte数组
	 * 
	 * @param rsaPublicKey
	 *            RSA公钥
	 * @return 编码后的byte数组
	 */
	private static byte[] encodeRsaPublicKey(
			RSAKeyParameters rsaPublicKey) {

		// Layout is a 4-byte big-endian length followed by BigInteger two's-complement bytes,
		// first for the modulus and then for the exponent. Exponent 65537 becomes 00 00 00 03 01
		// 00 01, and a 2048-bit modulus with its top bit set takes 257 bytes because of the
		// leading sign byte. getP10CertRequest reads this same layout back with readInt and read.
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(
				byteOutputStream);

		byte[] enBuffer = null;

		try {
			byte[] moduleBuffer = rsaPublicKey.getModulus()
					.toByteArray();

			dataOutputStream.writeInt(moduleBuffer.length);
			dataOutputStream.write(moduleBuffer);

			byte[] exponentBuffer = rsaPublicKey.getExponent()
					.toByteArray();

			dataOutputStream.writeInt(exponentBuffer.length);
			dataOutputStream.write(exponentBuffer);
			// The array is copied out before the streams are closed; an IOException path returns
			// null instead of a partial buffer.
			enBuffer = byteOutputStream.toByteArray();

			byteOutputStream.close();
			dataOutputStream.close();

		} catch (IOException e) {
			try {
				byteOutputStream.close();
				dataOutputStream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
			return null;
		}

		return enBuffer;

	}

	/**
	 * 将RSA私钥编码成byte数组
	 * 
	 * @param rsaPrivateKey
	 *            RSA私钥
	 * @return 编码后的byte数组
	 */
	private static byte[] encodeRsaPrivateKey(
			RSAPrivateCrtKeyParameters rsaPrivateKey) {

		// Same length-prefixed layout as encodeRsaPublicKey, with eight fields in this order:
		// modulus, public exponent, private exponent, p, q, dP, dQ and qInv. Any reader must
		// consume them in exactly this order.
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(
				byteOutputStream);

		byte[] enBuffer = null;

		try {

			byte[] moduleBuffer = rsaPrivateKey.getModulus()
					.toByteArray();

			dataOutputStream.writeInt(moduleBuffer.length);
			dataOutputStream.write(moduleBuffer);

			byte[] puplicExponentBuffer = rsaPrivateKey.getPublicExponent()
					.toByteArray();

			dataOutputStream.writeInt(puplicExponentBuffer.length);
			dataOutputStream.write(puplicExponentBuffer);

			byte[] exponentBuffer = rsaPrivateKey.getExponent()
					.toByteArray();

			dataOutputStream.writeInt(exponentBuffer.length);
			dataOutputStream.write(exponentBuffer);

			byte[] p = rsaPrivateKey.getP()
					.toByteArray();

			dataOutputStream.writeInt(p.length);
			dataOutputStream.write(p);

			byte[] q = rsaPrivateKey.getQ()
					.toByteArray();

			dataOutputStream.writeInt(q.length);
			dataOutputStream.write(q);

			byte[] e0 = rsaPrivateKey.getDP()
					.toByteArray();

			dataOutputStream.writeInt(e0.length);
			dataOutputStream.write(e0);

			byte[] e1 = rsaPrivateKey.getDQ()
					.toByteArray();

			dataOutputStream.writeInt(e1.length);
			dataOutputStream.write(e1);

			byte[] coefficient = rsaPrivateKey.getQInv()
					.toByteArray();

			dataOutputStream.writeInt(coefficient.length);
			dataOutputStream.write(coefficient);

			enBuffer = byteOutputStream.toByteArray();

			byteOutputStream.close();
			dataOutputStream.close();

		} catch (IOException e) {
			try {
				byteOutputStream.close();
				dataOutputStream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
			return null;
		}

		return enBuffer;
	}

	/**
	 * Applies the PIN protection also used by setP12Cert: a 16-byte 3DES key derived from the PIN,
	 * with the first 8 key bytes reused as the CBC IV.
	 */
	private byte[] encryptWithPin(byte[] privateKey, char[] pin) {
		byte[] newKey = Pin2DESedeKey(pin);
		return DESedeEncrypt(privateKey, newKey,
				getIVFromKey(newKey, 0, 8));
	}

	/**
	 * Lazily creates the shared instance on the first call and returns the same object afterwards.
	 */
	public static SecEngine getInstance() {
		if (instance == null)
			instance = new SecEngine();
		return instance;
	}

	/**
	 * Decrypts 3DES-CBC with padding. It returns null for a key that is not 16 or 24 bytes, null
	 * input, a key DESedeParameters rejects, an IV that is not 8 bytes, or bad padding.
	 */
	public byte[] DESedeDecrypt(byte[] in, byte[] key, byte[] iv) {

		/*
		 * 安全判断
		 */
		if ((key.length != 24) && (key.length != 16))
			return null;

		if (in == null)
			return null;

		DESedeParameters keyGen;

		try {
			keyGen = new DESedeParameters(key);
		} catch (Exception e1) {
			return null;
		}

		/*
		 * 安全判断结束
		 */
		byte[] result = null;
		// PaddedBufferedBlockCipher uses PKCS7 padding unless told otherwise, so this must match
		// the padding DESedeEncrypt adds.
		PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(
				new CBCBlockCipher(new DESedeEngine()));

		// A null IV initialises CBC with the key alone, so the mode keeps its default IV;
		// encryption must make the same choice for the round trip to work.
		if (iv == null)
			cipher.init(false, keyGen);
		else {
			if (iv.length != 8)
				return null;
			else
				cipher.init(false, new ParametersWithIV(
						keyGen, iv));
		}

		// getOutputSize is only an upper bound when decrypting; OLen ends up as the real plaintext
		// length after doFinal strips the padding. For example, a 24-byte ciphertext whose last
		// block carries 5 padding bytes gives OLen 19, and only those 19 bytes are copied into
		// result.
		byte[] buf = new byte[cipher.getOutputSize(in.length)];
		int OLen = cipher.processBytes(in, 0, in.length, buf, 0);

		try {
			OLen += cipher.doFinal(buf, OLen);
			ByteArrayInputStream bais = new ByteArrayInputStream(buf);
			result = new byte[OLen];
			bais.read(result, 0, OLen);
			try {
				bais.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (InvalidCipherTextException e) {
			result = null;
		}

		return result;
	}

	/**
	 * Encrypts with 3DES-CBC and PKCS7 padding, rejecting inputs the same way DESedeDecrypt does
	 * by returning null.
	 */
	public byte[] DESedeEncrypt(byte[] in, byte[] key, byte[] iv) {

		byte[] result = null;

		/*
		 * 安全判断
		 */
		if ((key.length != 24) && (key.length != 16))
			return result;

		if (in == null)
			return result;

		DESedeParameters keyGen;

		try {
			keyGen = new DESedeParameters(key);
		} catch (Exception e1) {
			return result;
		}

		/*
		 * 安全判断结束
		 */

		PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(
				new CBCBlockCipher(new DESedeEngine()));
		if (iv == null)
			cipher.init(true, keyGen);
		else {
			if (iv.length != 8)
				return result;
			else
				cipher.init(true,
						new ParametersWithIV(keyGen, iv));
		}

		// For encryption the output size is exact: 20 input bytes give 24, and 16 give 32 because
		// a full padding block is always added. That is why the return value of doFinal is not
		// needed.
		result = new byte[cipher.getOutputSize(in.length)];
		int OLen = cipher.processBytes(in, 0, in.length, result, 0);

		try {
			cipher.doFinal(result, OLen);
		} catch (InvalidCipherTextException e) {

			result = null;
		}

		return result;
	}

	public byte[] DecodeB64(byte[] data) {

		return Base64.decode(data);
	}

	public byte[] EncodeB64(byte[] data) {

		return Base64.encode(data);
	}

	/**
	 * Turns a PIN into a 16-byte 3DES key using PKCS#12 key derivation with SHA-1, no salt and one
	 * iteration. The same PIN therefore always yields the same key, which callers rely on when
	 * they decrypt stored keys later.
	 */
	public byte[] Pin2DESedeKey(char[] pin) {

		PKCS12ParametersGenerator generator = new PKCS12ParametersGenerator(
				new SHA1Digest());
		byte[] pwd;

		if (pin.length > 0) {
			// PKCS#12 password format: each char as two big-endian bytes plus a two-byte zero
			// terminator, so the PIN "12" becomes 00 31 00 32 00 00 (6 bytes).
			pwd = new byte[(pin.length + 1) << 1];

			for (int j = 0; j != pin.length; j++) {
				pwd[j << 1] = (byte) (pin[j] >>> 8);
				pwd[(j << 1) + 1] = (byte) pin[j];
			}
		} else {
			// An empty PIN yields an empty password with no terminator.
			pwd = new byte[0];
		}

		generator.init(pwd, null, 1);

		// 128 bits means a 16-byte, two-key 3DES key, which passes the 16-or-24 length check in
		// DESedeEncrypt and DESedeDecrypt.
		KeyParameter keyGen = (KeyParameter) generator
				.generateDerivedParameters(128);
		byte[] temp = keyGen.getKey();

		// The bytes pass through DESedeParameters' key checks, which throw for a key they reject
		// rather than return it.
		DESedeParameters param = new DESedeParameters(temp);
		return param.getKey();
	}

	/**
	 * Decodes the private key bytes with KeyCodec and runs one PKCS#1 v1.5 decryption, so data
	 * must be a single block of modulus size; bad padding surfaces as an
	 * InvalidCipherTextException.
	 */
	public byte[] RSADecrypt(byte[] data, byte[] privateKey)
			throws CryptoException, IOException {
		ByteArrayInputStream bis = new ByteArrayInputStream(
				privateKey);
		RSAPrivateCrtKeyParameters rsaPrivateKeyParam = KeyCodec
				.decodeRsaPrivateKey(bis);

		RSAEngine rsa = new RSAEngine();
		AsymmetricBlockCipher pkcs1Cipher = new PKCS1Encoding(
				rsa);
		pkcs1Cipher.init(false, rsaPrivateKeyParam);
		return pkcs1Cipher.processBlock(data, 0, data.length);
	}

	/**
	 * Takes the RSA public key from a DER X.509 certificate and PKCS#1 v1.5-encrypts one block.
	 * Input is limited to the modulus length minus 11 bytes, for example 245 bytes with a 2048-bit
	 * key.
	 */
	public byte[] RSAEncryptByCert(byte[] origData, byte[] certificate)
			throws CryptoException, IOException {
		ByteArrayInputStream bin = new ByteArrayInputStream(
				certificate);
		ASN1InputStream ais = new ASN1InputStream(bin);
		ASN1Sequence derobj = (ASN1Sequence) ais.readObject();
		X509CertificateStructure x509cert = new X509CertificateStructure(
				derobj);
		RSAPublicKeyStructure rsaPublicKey = new RSAPublicKeyStructure(
				(ASN1Sequence) x509cert.getSubjectPublicKeyInfo().getPublicKey());

		RSAKeyParameters bcPublicKey = new RSAKeyParameters(
				false, rsaPublicKey.getModulus(), rsaPublicKey.getPublicExponent());

		RSAEngine rsa = new RSAEngine();
		AsymmetricBlockCipher pkcs1Cipher = new PKCS1Encoding(
				rsa);
		pkcs1Cipher.init(true, bcPublicKey);
		// The ASN.1 stream is closed once the key has been extracted; encryption works only from
		// bcPublicKey.
		ais.close();
		return pkcs1Cipher.processBlock(origData, 0, origData.length);
	}

	/**
	 * Signs a SHA-1 digest of data using RSADigestSigner and the private key as decoded by
	 * KeyCodec.
	 */
	public byte[] RSASign(byte[] data, byte[] privateKey,
			boolean isPSS) throws Exception {
		ByteArrayInputStream bis = new ByteArrayInputStream(
				privateKey);
		RSAPrivateCrtKeyParameters rsaPrivateKeyParam = KeyCodec
				.decodeRsaPrivateKey(bis);

		// A KeyCodec result of null is reported as a generic Exception.
		if (rsaPrivateKeyParam == null)
			throw new Exception("Generate RSA keys first!");
		else {
			// Both branches build the same SHA-1 RSADigestSigner, so the signature bytes do not
			// depend on isPSS.
			if (isPSS) {
				SHA1Digest digEngine = new SHA1Digest();
				RSADigestSigner signEngine = new RSADigestSigner(
						digEngine);
				signEngine.init(true, rsaPrivateKeyParam);
				signEngine.update(data, 0, data.length);
				return signEngine.generateSignature();
			} else {
				SHA1Digest digEngine = new SHA1Digest();
				RSADigestSigner signEngine = new RSADigestSigner(
						digEngine);
				signEngine.init(true, rsaPrivateKeyParam);
				signEngine.update(data, 0, data.length);
				return signEngine.generateSignature();
			}
		}
	}

	/**
	 * Verifies a SHA-1 RSADigestSigner signature. Despite its name, the certificate argument must
	 * be a bare DER RSAPublicKey sequence of modulus and exponent, such as the output of
	 * getPubKeyByCert, not a whole certificate.
	 */
	public boolean RSAVerifyByStandRSAPubKey(byte[] data,
			byte[] signature, byte[] certificate) throws IOException {
		boolean result;

		ByteArrayInputStream bin = new ByteArrayInputStream(
				certificate);
		ASN1InputStream ais = new ASN1InputStream(bin);
		// A DER input that is not a sequence fails the cast with ClassCastException.
		ASN1Sequence derobj = (ASN1Sequence) ais.readObject();

		RSAPublicKeyStructure rsaPublicKey = new RSAPublicKeyStructure(
				derobj);
		BigInteger modulus = rsaPublicKey.getModulus();
		BigInteger exponent = rsaPublicKey.getPublicExponent();
		RSAKeyParameters bcPublicKey = new RSAKeyParameters(
				false, modulus, exponent);
		SHA1Digest digEngine = new SHA1Digest();
		RSADigestSigner signEngine = new RSADigestSigner(
				digEngine);
		signEngine.init(false, bcPublicKey);
		signEngine.update(data, 0, data.length);
		result = signEngine.verifySignature(signature);
		return result;
	}

	/**
	 * Reads the raw subject-key bit string from a DER certificate, turns it into an SM2 point on
	 * SM2Engine's domain parameters, and encrypts origData with it.
	 */
	public byte[] SM2EncryptByCert(byte[] origData, byte[] certificate)
			throws CryptoException, IOException {
		ByteArrayInputStream bin = new ByteArrayInputStream(
				certificate);
		ASN1InputStream ais = new ASN1InputStream(bin);
		ASN1Sequence derobj = (ASN1Sequence) ais.readObject();
		X509CertificateStructure x509cert = new X509CertificateStructure(
				derobj);
		byte[] publicKeyBytes = x509cert.getSubjectPublicKeyInfo().getPublicKeyData().getBytes();
		SM2PublicPoint spp = new SM2PublicPoint(publicKeyBytes);

		ECPublicKeyParameters sm2PublicKey = new ECPublicKeyParameters(
				SM2Engine.createPublicKey(spp.getX(), spp.getY()),
				SM2Engine.getDomainParameters());

		SM2Engine sm2Engine = new SM2Engine();
		sm2Engine.init(true, false, null, sm2PublicKey, null);
		return sm2Engine.processBlock(origData, 0, origData.length);
	}

	/**
	 * Expects data as a DER sequence that SM2CipherText unwraps; only its cipher-data field is
	 * passed to the SM2 engine, which decrypts with the KeyCodec-decoded private key.
	 */
	public byte[] SM2PriKeyDecrypt(byte[] data, byte[] privateKey)
			throws CryptoException, IOException {
		ByteArrayInputStream bin = new ByteArrayInputStream(data);
		ASN1InputStream ais = new ASN1InputStream(bin);
		ASN1Sequence derobj = (ASN1Sequence) ais.readObject();

		SM2CipherText sct = new SM2CipherText(derobj);
		ByteArrayInputStream bis = new ByteArrayInputStream(
				privateKey);

		ECPrivateKeyParameters sm2PrivateKey = KeyCodec
				.decodePrivateKey(bis);

		SM2Engine engine = new SM2Engine();
		engine.init(false, true, sm2PrivateKey, null,
				null);
		return engine.processBlock(sct.getCipherData(), 0,
				sct.getCipherData().length);

	}

	/**
	 * Signs with SM2 over an SM3 digest; the signer is given both the private key and the matching
	 * public key, both decoded from KeyCodec byte form.
	 */
	public byte[] SM2SignWithSM3(byte[] data, byte[] privateKey,
			byte[] publicKey) throws CryptoException,
			IOException {
		SM3Digest digEngine = new SM3Digest();
		SM2SignatureEngine signEngine = new SM2SignatureEngine(
				digEngine);

		ByteArrayInputStream bis = new ByteArrayInputStream(
				privateKey);
		ECPrivateKeyParameters privateKeyParam = KeyCodec
				.decodePrivateKey(bis);

		ByteArrayInputStream bisPub = new ByteArrayInputStream(
				publicKey);
		ECPublicKeyParameters publicKeyParam = KeyCodec
				.decodePublicKey(bisPub);

		signEngine.init(true, true, privateKeyParam, publicKeyParam);
		signEngine.update(data, 0, data.length);
		return signEngine.generateSignature();
	}

	/**
	 * Verifies an SM2/SM3 signature. publicKey is parsed by SM2PublicPoint, the same parser
	 * SM2EncryptByCert applies to a certificate's key bits, and its X and Y are placed on
	 * SM2Engine's domain parameters.
	 */
	public boolean SM2VerifyByPubKey(byte[] message, byte[] signature,
			byte[] publicKey) {
		SM2PublicPoint spp = new SM2PublicPoint(publicKey);

		SM3Digest digEngine = new SM3Digest();
		SM2SignatureEngine signEngine = new SM2SignatureEngine(
				digEngine);

		ECPublicKeyParameters sm2PublicKey = new ECPublicKeyParameters(
				SM2Engine.createPublicKey(spp.getX(), spp.getY()),
				SM2Engine.getDomainParameters());

		signEngine.init(false, true, null, sm2PublicKey);
		signEngine.update(message, 0, message.length);
		return signEngine.verifySignature(signature);
	}

	/**
	 * Accepts alias values 0 to 3 inclusive; for example 3 gives true, while 4 and -1 give false.
	 */
	public boolean checkAlias(int alias) {
		boolean result = false;
		if (alias > 3 || alias < 0)
			return result;
		result = true;
		return result;
	}

	/**
	 * True only for KEYUSE_ENCIPHERMENT (1) or KEYUSE_SIGNATURE (2).
	 */
	public boolean checkKeyUse(int KeyUse) {
		boolean result = true;
		if (KeyUse != KEYUSE_ENCIPHERMENT && KeyUse != KEYUSE_SIGNATURE)
			result = false;
		return result;
	}

	/**
	 * True only for 0 or 1.
	 */
	public boolean checkUserType(int UserType) {
		boolean result = true;
		if (UserType != 1 && UserType != 0)
			result = false;
		return result;
	}

	public byte[] decodeHEX(byte[] data) {

		return Hex.decode(data);
	}

	public byte[] decodeHEX(String data) {

		return Hex.decode(data);
	}

	public byte[] encodeHEX(byte[] data) {

		return Hex.encode(data);
	}

	/**
	 * length counts random bytes, not characters; the Base64 text is longer, so 16 bytes give 24
	 * characters, including "==" padding.
	 */
	public String genRandomNum(int length) {

		Random random = new SecureRandom();
		byte[] temp = new byte[length];
		random.nextBytes(temp);
		return new String(EncodeB64(temp));
	}

	/**
	 * Builds a key pair from EncryptEngine's raw component arrays and returns both halves in
	 * KeyCodec encoding under KEYNAME_PUBLIC and KEYNAME_PRIVATE.
	 */
	@SuppressWarnings("unchecked")
	public Hashtable generateRSAKeyPair(int bitLength) {

		Hashtable result = new Hashtable();
		byte[][] RSAKeyPair = EncryptEngine.genRSAKeyPair(bitLength);

		// Each component is read as an unsigned magnitude from a fixed slot: 5 is the modulus, 3
		// the public exponent, 0 the private exponent, 6 and 7 are p and q, 1 and 2 are dP and dQ,
		// and 4 is qInv.
		BigInteger modulus = new BigInteger(1, RSAKeyPair[5]);
		BigInteger publicExponent = new BigInteger(1, RSAKeyPair[3]);
		RSAKeyParameters bcPublicKey = new RSAKeyParameters(
				false, modulus, publicExponent);

		BigInteger privateExponent = new BigInteger(1,
				RSAKeyPair[0]);
		BigInteger primeP = new BigInteger(1, RSAKeyPair[6]);
		BigInteger primeQ = new BigInteger(1, RSAKeyPair[7]);
		BigInteger primeExponentP = new BigInteger(1, RSAKeyPair[1]);
		BigInteger primeExponentQ = new BigInteger(1, RSAKeyPair[2]);
		BigInteger crtCoefficient = new BigInteger(1, RSAKeyPair[4]);

		// The private key rebuilds its modulus and public exponent from the same slots, 5 and 3,
		// so both halves share them.
		RSAPrivateCrtKeyParameters bcPrivateKey = new RSAPrivateCrtKeyParameters(new BigInteger(1,
				RSAKeyPair[5]), new BigInteger(1, RSAKeyPair[3]),
				privateExponent, primeP, primeQ, primeExponentP,
				primeExponentQ, crtCoefficient);

		// These encodings come from KeyCodec, not from this class's private encodeRsa* methods
		// that setP12Cert uses.
		byte[] keyPairByte1 = KeyCodec.encodeRsaPublicKey(bcPublicKey);
		byte[] keyPairByte2 = KeyCodec.encodeRsaPrivateKey(bcPrivateKey);

		result.put(KEYNAME_PUBLIC, keyPairByte1);
		result.put(KEYNAME_PRIVATE, keyPairByte2);

		return result;
	}

	/**
	 * 本方法用于完成SM2非对称密钥对产生
	 * 
	 * @return Hashtable 是一个SM2密钥对
	 */
	public Hashtable generateSM2KeyPair() {

		// Generates an EC key pair on SM2Engine's domain parameters with a fresh SecureRandom and
		// stores both halves in KeyCodec encoding; the SM2 signing and P10 paths read such bytes
		// with KeyCodec.decodePrivateKey and decodePublicKey.
		SecureRandom SM2Random = new SecureRandom();
		ECDomainParameters keyParams = SM2Engine.getDomainParameters();
		ECKeyGenerationParameters sm2keyGenParams = new ECKeyGenerationParameters(
				keyParams, SM2Random);
		ECKeyPairGenerator sm2KeyGen = new ECKeyPairGenerator();

		sm2KeyGen.init(sm2keyGenParams);

		AsymmetricCipherKeyPair keyPair = sm2KeyGen.generateKeyPair();

		ECPrivateKeyParameters bcPrivateKey = (ECPrivateKeyParameters) keyPair.getPrivate();
		ECPublicKeyParameters bcPublicKey = (ECPublicKeyParameters) keyPair.getPublic();

		byte[] publicKeyByte = KeyCodec.encodePublicKey(bcPublicKey);

		byte[] privateKeyByte = KeyCodec.encodePrivateKey(bcPrivateKey);

		Hashtable result = new Hashtable();
		result.put(KEYNAME_PUBLIC, publicKeyByte);
		result.put(KEYNAME_PRIVATE, privateKeyByte);

		return result;
	}

	/**
	 * Parses a DER certificate and returns the field picked by type as bytes in the platform
	 * default charset; a null cert gives null.
	 */
	public byte[] getCertInfo(byte[] cert, byte type)
			throws IOException {
		byte[] res = null;

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream dout = new DataOutputStream(out);
		if (cert == null)
			res = null;
		else {
			ASN1InputStream der = new ASN1InputStream(cert);
			ASN1Sequence derobj;

			derobj = (ASN1Sequence) der.readObject();

			X509CertificateStructure x509cert = new X509CertificateStructure(
					derobj);
			TBSCertificateStructure tbsCert = x509cert.getTBSCertificate();
			switch (type) {
			// The version number is written as decimal text.
			case BCA_GET_CERT_VERSION:

				dout.write(Integer.toString(tbsCert.getVersion()).getBytes());

				break;
			case BCA_GET_CERT_SERIAL:

				// The serial number's two's-complement bytes are rendered as hex text by
				// KeyCodec.toHex.
				dout.write(KeyCodec.toHex(tbsCert.getSerialNumber().getValue()
						.toByteArray()).getBytes());
				break;

			case BCA_GET_CERT_SIGNALG:

				ASN1ObjectIdentifier sigAlgId = x509cert.getSignatureAlgorithm()
						.getAlgorithm();
				// The OID is rebuilt from its dotted string before lookup; an OID missing from
				// sigAlgNameByOid gives null and getBytes then throws NullPointerException.
				dout.write(((String) sigAlgNameByOid.get(new ASN1ObjectIdentifier(
						sigAlgId.getId().toString()))).getBytes());

				break;

			// Each name case collects every value of one attribute and keeps the last; for
			// example, an issuer with O=A and O=B yields "B", and an absent attribute yields an
			// empty string.
			case BCA_GET_CERT_ISSUER_COUNTRY:

				X509Name issuerDN = X509Name.getInstance(tbsCert
						.getIssuer());
				tbsCert.getSubject();
				Vector country = issuerDN
						.getValues(X509Name.C);
				String countryStr = "";
				Enumeration enumeration = country.elements();
				while (enumeration.hasMoreElements())
					countryStr = (String) enumeration.nextElement();

				dout.write(countryStr.getBytes());
				break;

			case BCA_GET_CERT_ISSUER_ORGAN:

				issuerDN = X509Name.getInstance(tbsCert.getIssuer());
				tbsCert.getSubject();
				Vector issuerOrg = issuerDN
						.getValues(X509Name.O);
				String issuerOrgStr = "";
				enumeration = issuerOrg.elements();
				while (enumeration.hasMoreElements())
					issuerOrgStr = (String) enumeration.nextElement();

				dout.write(issuerOrgStr.getBytes());
				break;

			case BCA_GET_CERT_ISSUER_PART:

				issuerDN = X509Name.getInstance(tbsCert.getIssuer());
				tbsCert.getSubject();
				Vector orgPart = issuerDN
						.getValues(X509Name.OU);
				String orgPartStr = "";
				enumeration = orgPart.elements();
				while (enumeration.hasMoreElements())
					orgPartStr = (String) enumeration.nextElement();

				dout.write(orgPartStr.getBytes());
				break;

			case BCA_GET_CERT_ISSUER_STATE:

				issuerDN = X509Name.getInstance(tbsCert.getIssuer());
				tbsCert.getSubject();
				Vector orgState = issuerDN
						.getValues(X509Name.ST);
				String orgStateStr = "";
				enumeration = orgState.elements();
				while (enumeration.hasMoreElements())
					orgStateStr = (String) enumeration.nextElement();

				dout.write(orgStateStr.getBytes());
				break;

			case BCA_GET_CERT_ISSUER_NAME:

				issuerDN = X509Name.getInstance(tbsCert.getIssuer());
				tbsCert.getSubject();
				Vector commName = issuerDN
						.getValues(X509Name.CN);
				String commNameStr = "";
				enumeration = commName.elements();
				while (enumeration.hasMoreElements())
					commNameStr = (String) enumeration.nextElement();

				dout.write(commNameStr.getBytes());
				break;

			case BCA_GET_CERT_ISSUER_CITY:

				issuerDN = X509Name.getInstance(tbsCert.getIssuer());
				tbsCert.getSubject();
				Vector orgCity = issuerDN
						.getValues(X509Name.L);
				String orgCityStr = "";
				enumeration = orgCity.elements();
				while (enumeration.hasMoreElements())
					orgCityStr = (String) enumeration.nextElement();

				dout.write(orgCityStr.getBytes());
				break;

			case BCA_GET_CERT_ISSUER_EMAIL:

				issuerDN = X509Name.getInstance(tbsCert.getIssuer());
				tbsCert.getSubject();
				Vector email = issuerDN
						.getValues(X509Name.E);
				String emailStr = "";
				enumeration = email.elements();
				while (enumeration.hasMoreElements())
					emailStr = (String) enumeration.nextElement();

				dout.write(emailStr.getBytes());
				break;

			// Start and end times are written as the text returned by the certificate Time's
			// getTime.
			case BCA_GET_CERT_START_TIME:
				dout.write(tbsCert.getStartDate().getTime().getBytes());
				break;

			case BCA_GET_CERT_END_TIME:
				dout.write(tbsCert.getEndDate().getTime().getBytes());
				break;

			case BCA_GET_CERT_SUBJECT_COUNTRY:

				X509Name subjectDN = X509Name.getInstance(tbsCert
						.getSubject());
				tbsCert.getSubject();
				Vector countryX500 = subjectDN
						.getValues(X509Name.C);
				String countryStrX500 = "";
				Enumeration enumerationCountryX500 = countryX500
						.elements();
				while (enumerationCountryX500.hasMoreElements())
					countryStrX500 = (String) enumerationCountryX500
							.nextElement();

				dout.write(countryStrX500.getBytes());
				break;

			case BCA_GET_CERT_SUBJECT_ORGAN:

				subjectDN = X509Name.getInstance(tbsCert.getSubject());
				tbsCert.getSubject();
				Vector OrgX500 = subjectDN
						.getValues(X509Name.O);
				String OrgStrX500 = "";
				Enumeration enumerationOrgX500 = OrgX500.elements();
				while (enumerationOrgX500.hasMoreElements())
					OrgStrX500 = (String) enumerationOrgX500
							.nextElement();

				dout.write(OrgStrX500.getBytes());
				break;

			case BCA_GET_CERT_SUBJECT_PART:

				subjectDN = X509Name.getInstance(tbsCert.getSubject());
				tbsCert.getSubject();
				Vector orgPartX500 = subjectDN
						.getValues(X509Name.OU);
				String orgPartStrX500 = "";
				Enumeration enumerationOrgPartX500 = orgPartX500
						.elements();
				while (enumerationOrgPartX500.hasMoreElements())
					orgPartStrX500 = (String) enumerationOrgPartX500
							.nextElement();

				dout.write(orgPartStrX500.getBytes());
				break;

			case BCA_GET_CERT_SUBJECT_STATE:

				subjectDN = X509Name.getInstance(tbsCert.getSubject());
				tbsCert.getSubject();
				Vector orgStateX500 = subjectDN
						.getValues(X509Name.ST);
				String orgStateStrX500 = "";
				Enumeration enumerationOrgStateX500 = orgStateX500
						.elements();
				while (enumerationOrgStateX500.hasMoreElements())
					orgStateStrX500 = (String) enumerationOrgStateX500
							.nextElement();

				dout.write(orgStateStrX500.getBytes());
				break;

			case BCA_GET_CERT_SUBJECT_NAME:

				subjectDN = X509Name.getInstance(tbsCert.getSubject());
				tbsCert.getSubject();
				Vector commNameX500 = subjectDN
						.getValues(X509Name.CN);
				String commNameStrX500 = "";
				Enumeration enumerationCommNameX500 = commNameX500
						.elements();
				while (enumerationCommNameX500.hasMoreElements())
					commNameStrX500 = (String) enumerationCommNameX500
							.nextElement();

				dout.write(commNameStrX500.getBytes());
				break;

			case BCA_GET_CERT_SUBJECT_CITY:

				subjectDN = X509Name.getInstance(tbsCert.getSubject());
				tbsCert.getSubject();
				Vector orgCityX500 = subjectDN
						.getValues(X509Name.L);
				String orgCityStrX500 = "";
				Enumeration enumerationOrgCityX500 = orgCityX500
						.elements();
				while (enumerationOrgCityX500.hasMoreElements())
					orgCityStrX500 = (String) enumerationOrgCityX500
							.nextElement();

				dout.write(orgCityStrX500.getBytes());
				break;

			case BCA_GET_CERT_SUBJECT_EMAIL:

				subjectDN = X509Name.getInstance(tbsCert.getSubject());
				tbsCert.getSubject();
				Vector emailX500 = subjectDN
						.getValues(X509Name.E);
				String emailStrX500 = "";
				Enumeration enumerationEmailX500 = emailX500.elements();
				while (enumerationEmailX500.hasMoreElements())
					emailStrX500 = (String) enumerationEmailX500
							.nextElement();

				dout.write(emailStrX500.getBytes());
				break;

			// Returns early with getPubKeyByCert's bytes, so this case works only for RSA
			// certificates.
			case BCA_GET_CERT_DER_PUBLIC_KEY:
				return getPubKeyByCert(cert);

			// An unknown selector writes nothing, so res becomes an empty array rather than null.
			default:
				dout.write("".getBytes());
			}
			// The bytes are taken before the streams are closed.
			res = out.toByteArray();
			out.close();
			dout.close();
		}

		return res;
	}

	/**
	 * Returns the raw octets of the extension named by a dotted OID string, decoded as
	 * platform-default text. A null cert gives null. A certificate without that extension leaves
	 * ext null, so reading its value throws NullPointerException.
	 */
	public String getExtCertInfo(byte[] cert, String identifier)
			throws IOException {
		String res = null;
		if (cert == null)
			res = null;
		else {
			ASN1InputStream der = new ASN1InputStream(cert);
			ASN1Sequence derobj;

			derobj = (ASN1Sequence) der.readObject();
			X509CertificateStructure x509cert = new X509CertificateStructure(
					derobj);
			TBSCertificateStructure tbsCert = x509cert.getTBSCertificate();

			ASN1ObjectIdentifier oid = new ASN1ObjectIdentifier(
					identifier);
			X509Extension ext = tbsCert.getExtensions().getExtension(oid);

			byte[] ext_value = ext.getValue().getOctets();
			res = new String(ext_value);

		}
		return res;
	}

	/**
	 * Copies key[start..end) into a new array; for a 16-byte PIN-derived key, (0, 8) returns its
	 * first 8 bytes, which serve as the 3DES IV.
	 */
	public byte[] getIVFromKey(byte[] key, int start, int end) {
		byte[] IV = null;
		// Returns null when key is null or shorter than end; only end is checked against the
		// length.
		if (key != null && key.length >= end) {
			IV = new byte[end - start];
			for (int i = start, j = 0; i < end; i++, j++)
				IV[j] = key[i];
		}
		return IV;
	}

	/**
	 * Builds a PKCS#10 request: type 1 signs with RSA (SHA1withRSA) and type 2 with SM3WITHSM2,
	 * using the subject name from buildX500Name; any other type throws P10Exception.
	 */
	public byte[] getP10CertRequest(int type, byte[] publicKeyBytes,
			byte[] privateKeyBytes, String commonName, String cuontry,
			String organ, String organUnit, String state)
			throws CryptoException, P10Exception,
			IOException {
		byte[] result = null;
		RSAKeyParameters rsaPublicKey;
		RSAPrivateCrtKeyParameters rsaPrivatereKey;
		switch (type) {
		// The RSA private key is in KeyCodec form, while the public key is read in the
		// length-prefixed layout of encodeRsaPublicKey.
		case 1:
			rsaPrivatereKey = KeyCodec
					.decodeRsaPrivateKey(new ByteArrayInputStream(
							privateKeyBytes));

			ByteArrayInputStream bis;
			DataInputStream dis;

			bis = new ByteArrayInputStream(publicKeyBytes);
			dis = new DataInputStream(bis);
			// Each length comes from readInt and sizes the next read; BigInteger's signed
			// constructor matches the two's-complement bytes that encodeRsaPublicKey writes.
			byte[] module = new byte[dis.readInt()];
			dis.read(module);
			BigInteger modulus = new BigInteger(module);

			byte[] PublicExponent = new byte[dis.readInt()];
			dis.read(PublicExponent);
			BigInteger publicExponent = new BigInteger(
					PublicExponent);

			rsaPublicKey = new RSAKeyParameters(false,
					modulus, publicExponent);
			dis.close();

			SignedDataBuilder builder = new SignedDataBuilder(
					"SHA1withRSA",
					"RSA",
					buildX500Name(commonName, cuontry, organ,
							organUnit, state),
					rsaPublicKey,
					null,
					rsaPrivatereKey,
					(byte) 0);
			result = builder.build();
			break;

		// Both SM2 keys are decoded from KeyCodec byte form, as in SM2SignWithSM3.
		case 2:
			ByteArrayInputStream bis1 = new ByteArrayInputStream(
					privateKeyBytes);
			ECPrivateKeyParameters sm2PrivateKey = KeyCodec
					.decodePrivateKey(bis1);

			ByteArrayInputStream bisPub = new ByteArrayInputStream(
					publicKeyBytes);
			ECPublicKeyParameters publicKeyParam = KeyCodec
					.decodePublicKey(bisPub);
			builder = new SignedDataBuilder("SM3WITHSM2",
					buildX500Name(commonName, cuontry, organ,
							organUnit, state), publicKeyParam, null,
					sm2PrivateKey);
			result = builder.build();
			break;

		default:
			throw new P10Exception("cert doesn't exist");
		}
		return result;
	}

	/**
	 * Returns the DER RSAPublicKey sequence of modulus and exponent from a certificate, the form
	 * RSAVerifyByStandRSAPubKey accepts; a non-RSA key fails to parse as that structure.
	 */
	public byte[] getPubKeyByCert(byte[] cert) throws IOException {
		byte[] result = null;
		ByteArrayInputStream bin = new ByteArrayInputStream(cert);
		ASN1InputStream inputs = new ASN1InputStream(bin);
		ASN1Sequence derobj = (ASN1Sequence) inputs.readObject();
		X509CertificateStructure x509cert = new X509CertificateStructure(
				derobj);

		RSAPublicKeyStructure rsaPublicKey = new RSAPublicKeyStructure(
				(ASN1Sequence) x509cert.getSubjectPublicKeyInfo().getPublicKey());
		result = rsaPublicKey.getEncoded();
		return result;
	}

	/**
	 * Returns the SM2 public point taken from the certificate's raw key bits, re-encoded by
	 * SM2PublicPoint.getEncoded.
	 */
	public byte[] getSM2PubKeyByCert(byte[] cert) throws IOException {
		byte[] result = null;
		ByteArrayInputStream bin = new ByteArrayInputStream(cert);
		ASN1InputStream inputs = new ASN1InputStream(bin);
		ASN1Sequence derobj = (ASN1Sequence) inputs.readObject();
		X509CertificateStructure x509cert = new X509CertificateStructure(
				derobj);

		byte[] publicKeyBytes = x509cert.getSubjectPublicKeyInfo().getPublicKeyData().getBytes();
		SM2PublicPoint spp = new SM2PublicPoint(publicKeyBytes);
		result = spp.getEncoded();
		return result;
	}

	/**
	 * True when the issuer CN fully matches one of supportedCaNames, each entry treated as a
	 * regular expression. "Trust-Sign.*?" therefore accepts any CN starting with Trust-Sign. Any
	 * exception, including the NullPointerException from a null cert, is printed and gives false.
	 */
	public boolean isCertSupported(byte[] cert) {
		boolean res = false;

		try {
			String issuerName = new String(getCertInfo(cert,
					BCA_GET_CERT_ISSUER_NAME));
			for (int i = 0; i < supportedCaNames.length; i++) {
				if (issuerName.matches(supportedCaNames[i])) {
					res = true;
					return res;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Opens a PKCS#12 store with pin, turned into text using the platform default charset, and
	 * checks the certificate of its key entry with isCertSupported.
	 */
	public boolean isP12CertSupported(byte[] cert, byte[] pin)
			throws IOException, KeyStoreException,
			NoSuchAlgorithmException, CertificateException {
		java.security.KeyStore p12 = java.security.KeyStore
				.getInstance("PKCS12");

		p12.load(new ByteArrayInputStream(cert), new String(
				pin).toCharArray());

		Enumeration<String> aliases = p12.aliases();

		Certificate foundCert = null;

		// With several key entries, the certificate of the last one enumerated wins; with none,
		// foundCert stays null and the final call throws NullPointerException.
		while (aliases.hasMoreElements()) {
			String alias = aliases.nextElement();

			if (p12.isKeyEntry(alias)) {
				foundCert = p12.getCertificate(alias);
			}
		}

		return isCertSupported(foundCert.getEncoded());
	}

	/**
	 * Imports an RSA credential from a PKCS#12 buffer into credentialStore and returns 0 on
	 * success, or 22 on any exception or when the store's putValueWithKeys returns false.
	 */
	public int setP12Cert(String proFix, int index,
			byte[] p12CertBuffer, byte[] p12Pin,
			CredentialStore credentialStore, char[] prikeyPin) {
		int res = 22;
		try {
			// Support is checked before anything is stored; the store is then loaded a second time
			// to read the keys.
			if (!isP12CertSupported(p12CertBuffer, p12Pin)) {
				throw new SetCertificateException(
						"certificate not supported");
			}

			java.security.KeyStore p12 = null;
			Certificate cert = null;
			PublicKey puklicKey = null;
			PrivateKey privateKey = null;
			p12 = java.security.KeyStore.getInstance("PKCS12");
			p12.load(new ByteArrayInputStream(p12CertBuffer),
					new String(p12Pin).toCharArray());

			// As in isP12CertSupported, the last key entry supplies the private key and
			// certificate.
			Enumeration<?> mEnum = p12.aliases();
			while (mEnum.hasMoreElements()) {
				String alias = mEnum.nextElement().toString();

				if (p12.isKeyEntry(alias)) {
					privateKey = (PrivateKey) p12.getKey(alias,
							new String(p12Pin).toCharArray());

					cert = p12.getCertificate(alias);
					puklicKey = cert.getPublicKey();
				}
			}

			// Converting both keys to RSA specs means a non-RSA key throws here, so the method
			// returns 22.
			KeyFactory fact = KeyFactory.getInstance(puklicKey
					.getAlgorithm());
			RSAPublicKeySpec pub = fact.getKeySpec(puklicKey,
					RSAPublicKeySpec.class);

			RSAPrivateCrtKeySpec priv = fact.getKeySpec(
					privateKey, RSAPrivateCrtKeySpec.class);

			// Round-tripping through toByteArray keeps each value unchanged and turns JCA specs
			// into library key parameters.
			BigInteger modulus = new BigInteger(pub.getModulus()
					.toByteArray());
			BigInteger publicExponent = new BigInteger(pub
					.getPublicExponent().toByteArray());
			RSAKeyParameters bcPublicKey = new RSAKeyParameters(
					false, modulus, publicExponent);

			RSAPrivateCrtKeyParameters bcPrivatekey = new RSAPrivateCrtKeyParameters(new BigInteger(priv
					.getModulus().toByteArray()), new BigInteger(priv
					.getPublicExponent().toByteArray()),
					new BigInteger(priv.getPrivateExponent()
							.toByteArray()), new BigInteger(priv
							.getPrimeP().toByteArray()), new BigInteger(
							priv.getPrimeQ().toByteArray()),
					new BigInteger(priv.getPrimeExponentP()
							.toByteArray()), new BigInteger(priv
							.getPrimeExponentQ().toByteArray()),
					new BigInteger(priv.getCrtCoefficient()
							.toByteArray()));

			// Same protection as encryptWithPin: a 3DES key derived from prikeyPin, with its first
			// 8 bytes as the IV. The private key must later be decrypted with the same PIN and IV.
			byte[] pinTemp = Pin2DESedeKey(prikeyPin);
			byte[] key = getIVFromKey(pinTemp, 0, 8);
			byte[] encryptBcPrivateKey = DESedeEncrypt(
					SecEngine.encodeRsaPrivateKey(bcPrivatekey),
					pinTemp, key);

			// Stores the encrypted private key, the plain length-prefixed public key and the DER
			// certificate under proFix and index.
			if (credentialStore.putValueWithKeys(proFix, index,
					encryptBcPrivateKey,
					SecEngine.encodeRsaPublicKey(bcPublicKey),
					cert.getEncoded()))
				res = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
}
