/*
 * A contract only; implementations decide how results are computed. A stored key is addressed by a
 * keyNo string plus an int key use, and every method taking that pair declares KeyUseException.
 * Binary inputs go in as byte arrays, while certificates, signatures and cipher texts are passed
 * as Strings. Cryptographic failures are declared as checked exceptions, while PIN and store
 * management report through int or boolean results.
 */
package cn.org.bjca.wsecx;

import cn.org.bjca.wsecx.exceptions.Base64DecodeException;
import cn.org.bjca.wsecx.exceptions.DESedeDecryptException;
import cn.org.bjca.wsecx.exceptions.DESedeEncryptException;
import cn.org.bjca.wsecx.exceptions.GetCertInfoByOidException;
import cn.org.bjca.wsecx.exceptions.GetCertInfoException;
import cn.org.bjca.wsecx.exceptions.GetCertificateException;
import cn.org.bjca.wsecx.exceptions.KeyUseException;
import cn.org.bjca.wsecx.exceptions.ModuleLengthException;
import cn.org.bjca.wsecx.exceptions.P10Exception;
import cn.org.bjca.wsecx.exceptions.RSAKeyPairException;
import cn.org.bjca.wsecx.exceptions.RSAPriKeyDecryptException;
import cn.org.bjca.wsecx.exceptions.RSAPubKeyEncryptException;
import cn.org.bjca.wsecx.exceptions.RSASignException;
import cn.org.bjca.wsecx.exceptions.RSAVerifyException;
import cn.org.bjca.wsecx.exceptions.SM2KeyPairException;
import cn.org.bjca.wsecx.exceptions.SM2PriKeyDecryptException;
import cn.org.bjca.wsecx.exceptions.SM2PubKeyEncryptException;
import cn.org.bjca.wsecx.exceptions.SM2SignException;
import cn.org.bjca.wsecx.exceptions.SM2VerifyException;
import cn.org.bjca.wsecx.exceptions.SetCertificateException;

import java.io.IOException;

/**
 * 软证书密码服务接口：PIN管理、密钥对与证书存储、RSA/SM2运算、Base64与3DES工具
 */
public interface WSecXInterface {

	byte[] Base64Decode(String base64EncodedString) throws Base64DecodeException;

	/**
	 * Unlike Base64Decode, this declares no checked exception.
	 */
	String Base64Encode(byte[] data);

	boolean ClearKeyStoreAndSetUserPin(byte[] cUserPin);

	byte[] DESedeDecrypt(String base64decryptData, byte[] desConvertKey, byte[] desConvertIV) throws DESedeDecryptException;

	String DESedeEncrypt(byte[] decryptData, byte[] desConvertKey, byte[] desConvertIV) throws DESedeEncryptException;

	byte[] RSAPriKeyDecrypt(String base64EncodedData, String keyNo, int keyUse) throws KeyUseException, RSAPriKeyDecryptException, IOException;

	String RSAPubKeyEncrypt(byte[] dataBuffer, String base64EncodedCert) throws RSAPubKeyEncryptException;

	String RSASign(String keyNo, int keyUse, byte[] srcData, int hashType) throws KeyUseException, RSASignException, IOException;

	/**
	 * The outcome is a boolean, while malformed input can instead surface through
	 * RSAVerifyException or IOException; SM2Verify follows the same pattern.
	 */
	boolean RSAVerify(byte[] srcData, String base64EncodeSign, int hashType, String base64EncodeCert) throws RSAVerifyException, IOException;

	byte[] SM2PriKeyDecrypt(String base64EncodedData, String keyNo, int keyUse) throws KeyUseException, SM2PriKeyDecryptException, IOException;

	String SM2PubKeyEncrypt(byte[] dataBuffer, String base64EncodedCert) throws SM2PubKeyEncryptException;

	boolean SM2Verify(byte[] srcData, String base64EncodeSign, int hashType, String base64EncodeCert) throws SM2VerifyException, IOException;

	String SMSign(String keyNo, int keyUse, byte[] srcData, int hashType) throws KeyUseException, SM2SignException, IOException;

	boolean UnLock(String oldName, byte[] NewPin);

	/**
	 * Declares no checked exception, so the outcome can come back only in the int result or as an
	 * unchecked exception; login does the same.
	 */
	int changePin(byte[] cUserPin, byte[] cSoPin, int nUserType);

	void exit();

	String genP10CertRequest(String keyNo, int keyuse) throws KeyUseException, P10Exception, IOException;

	String genRandom(int n);

	/**
	 * Takes a key length but, unlike reGenerateRsaKeyPair, declares no ModuleLengthException.
	 */
	int generateRsaKeyPair(String keyNo, int keyType, int length) throws RSAKeyPairException;

	int generateSM2KeyPair(String keyNo, int keyType) throws SM2KeyPairException;

	/**
	 * Picks the certificate field by a byte code, while getCertInfoByOid picks it by an OID
	 * string.
	 */
	String getCertInfo(String base64EncodedCert, byte certInfoType) throws GetCertInfoException;

	String getCertInfoByOid(String base64EncodedCert, String oid) throws GetCertInfoByOidException;

	String getCertificate(String keyNo, int keyuse) throws GetCertificateException, KeyUseException, IOException;

	boolean isFirstRun();

	boolean isPinInitialized();

	int login(byte[] cSoPin, int nUserType);

	/**
	 * Combines regenerating a stored RSA pair with a new PIN and an upType selector. It is the
	 * only method that declares ModuleLengthException.
	 */
	int reGenerateRsaKeyPair(String keyNo, int keyUse, int length, byte[] newPin, int upType) throws KeyUseException, ModuleLengthException, RSAKeyPairException;

	int setCertificate(String keyNo, int keyuse, String base64Cert) throws KeyUseException, SetCertificateException;

	/**
	 * KeyUseException is the only checked exception it declares, so other outcomes are reported in
	 * the int result.
	 */
	int setP12Certificate(String keyNo, int keyUse, byte[] p12Data, byte[] password) throws KeyUseException;
}
