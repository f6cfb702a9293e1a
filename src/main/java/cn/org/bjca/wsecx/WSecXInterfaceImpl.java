/*
 * Provides a software credential container on Android. Key pairs and certificates live in a
 * CredentialStore keyed by alias and key use, private keys are stored encrypted under a 3DES key
 * derived from the user PIN, and the cryptographic work goes to the SecEngine singleton. A session
 * begins with login or changePin, which check the PIN through PinGuard, set loggedIn and keep the
 * PIN characters in memory; the decrypt, sign, P10, key-generation and PKCS#12 methods check that
 * flag, and exit resets it. Those methods parse the stored record with KeyPairParser into a
 * public-key block, a PIN-encrypted private-key block and a certificate block, decrypt the private
 * block with the session PIN and pass it to the engine. Most data crosses the interface as Base64
 * text, and the int-alias overloads check the alias before forwarding to the String versions.
 */
package cn.org.bjca.wsecx;

import android.content.Context;

import cn.org.bjca.common.util.codec.KeyPairParser;
import cn.org.bjca.wsecx.storage.record.KeyPairRecord;
import cn.org.bjca.wsecx.pin.PinGuard;
import cn.org.bjca.wsecx.core.SecEngine;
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
import cn.org.bjca.wsecx.storage.CredentialStore;

import java.io.IOException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class WSecXInterfaceImpl implements WSecXInterface {

    /**
     * Return codes of the int-returning methods. login can also return a plain count of remaining
     * attempts after a wrong PIN, so a non-zero result is not necessarily one of these constants.
     */
    public static final int OPERATE_SUCC             = 0;
    public static final int OPERATE_OLD_PIN_ERR      = 11;
    public static final int OPERATE_NEW_PIN_ERR      = 10;
    public static final int OPERATE_EXCEPTION        = 22;
    public static final int OPERATE_LOGIN_FAIL       = 23;
    public static final int OPERATE_USER_TYPE_ERR    = 12;
    public static final int OPERATE_CLOCK            = 13;
    public static final int OPERATE_ALIAS_ERR        = 14;
    public static final int OPERATE_KEY_USE_ERR      = 15;
    public static final int OPERATE_RSA_MODULUS_LEN_ERR = 16;
    public static final int	OPERATE_CERT_ERR         = 17;
    public static final int OPERATE_NO_LOGIN         = 21;
    public static final int OPERATE_KEY_NULL         = 24;
    public static final int OPERATE_PIN_NULL         = 25;

    /**
     * login and changePin accept only USER_TYPE_USER; any other value yields
     * OPERATE_USER_TYPE_ERR.
     */
    public static final int USER_TYPE_USER = 0;
    public static final int USER_TYPE_ADMIN = 1;

    /**
     * The only two values isValidKeyUse accepts; each storage read passes the key use alongside
     * the alias.
     */
    public static final int KEY_USE_ENCRYPT = 1;
    public static final int KEY_USE_SIGNATURE = 2;

    /**
     * The accepted set differs by method: RSASign takes HASH_TYPE_SHA1_160 or the literal 28,
     * RSAVerify any of these four, and the SM2 methods only HASH_TYPE_SM3.
     */
    public static final int HASH_TYPE_MD2       = 22;
    public static final int HASH_TYPE_MD5       = 25;
    public static final int HASH_TYPE_SHA1_160  = 26;
    public static final int HASH_TYPE_SM3       = 27;

    /**
     * isValidModulusLen accepts 512, 1024 and 2048; RSA_MODULUS_LEN_4096 is declared but that
     * check rejects it.
     */
    public static final int RSA_MODULUS_LEN_512  = 512;
    public static final int RSA_MODULUS_LEN_1024 = 1024;
    public static final int RSA_MODULUS_LEN_2048 = 2048;
    public static final int RSA_MODULUS_LEN_4096 = 4096;

    public static final int CERT_INFO_ = 26;

    /**
     * Returned unchanged by getVersion.
     */
    private static final String version = "Soft-2.0";

    /**
     * Created in the constructor and set to null by exit. Every key, certificate and PIN-verifier
     * access goes through it, and each PinGuard is built on it too.
     */
    private CredentialStore storage = null;
    /**
     * Characters of the PIN last accepted by login or changePin. encryptWithPin and decryptWithPin
     * derive the 3DES key from it, so it must equal the PIN under which the stored private keys
     * were encrypted. It is null until a successful login and again after exit.
     */
    private char[] pin = null;
    /**
     * Set true only by a successful login or changePin, and set false by exit and
     * ClearKeyStoreAndSetUserPin. While it is false, the private-key methods throw or return
     * OPERATE_NO_LOGIN.
     */
    private boolean loggedIn = false;
    /**
     * The SecEngine instance from getInstance. The static PIN helpers fetch
     * SecEngine.getInstance() themselves instead of reading this field.
     */
    private SecEngine engine = null;
    private Context context;

    /**
     * Opens the credential store for the given Android context. No PIN is checked here, so a new
     * object starts logged out.
     */
    public WSecXInterfaceImpl(Context context) {
        this.context = context;
        storage = new CredentialStore(context);
        this.engine = SecEngine.getInstance();
    }

    /**
     * Builds a Base64 P10 certificate request for the record at (name, keyUse). It repeats the
     * key-use and login checks of genP10CertRequest, reads the record, decrypts its private-key
     * block with the session PIN and asks the engine for a request over the public-key block.
     * Every failure, including a missing record, is raised as P10Exception with the cause
     * attached.
     */
    private String buildP10Request(String name, int keyUse) throws KeyUseException, P10Exception, IOException {
        if(!isValidKeyUse(keyUse)) {
            throw new KeyUseException("KeyUse error" + keyUse);
        }

        if(!loggedIn) {
            throw new P10Exception("Please do login first");
        }

        byte[] keyPairBinary;
        try {
            keyPairBinary = storage.getValue(name, keyUse);
        }catch (Exception e) {
            throw new P10Exception("Get cert exception", e);
        }

        if(keyPairBinary == null) {
            throw new P10Exception("key pairs don't exist in:" + name + ","+ keyUse);
        }

        // The first block holds the public key and the second holds the PIN-encrypted private key,
        // in the layout that generateRsaKeyPair and generateSM2KeyPair write.
        KeyPairRecord keyPairRecord = KeyPairParser.parse(keyPairBinary);

        // decrypt the private key block.
        byte[] encryptedPrivKey = keyPairRecord.getSecondBlock();
        byte[] pubKey = keyPairRecord.getFirstBlock();
        byte[] privateKey;
        try {
            // Uses the session PIN held in pin, so the record must have been written or
            // re-encrypted under that same PIN.
            privateKey = decryptWithPin(encryptedPrivKey, pin);
        } catch (Exception e) {
            throw new P10Exception("DESedeDecrypt exception:" + e.getMessage(), e);
        }

        byte[] p10;
        try {
            // The integer attribute stored for this alias and use is passed first, then the key
            // material and fixed subject strings. The returned bytes are Base64-encoded and turned
            // into a String with the platform default charset.
            p10 = engine.getP10CertRequest(storage.readIntAttribute(name, keyUse), pubKey, privateKey, "test_cn", "example_org", "example_org", "test_L", "test_ST");

            return new String(engine.EncodeB64(p10));
        } catch (Exception e) {
            throw new P10Exception("P10 Exception:" + e.getMessage(), e);
        }
    }

    /**
     * Accepts exactly 512, 1024 or 2048. generateRsaKeyPair maps a false result to
     * OPERATE_RSA_MODULUS_LEN_ERR, while reGenerateRsaKeyPair throws ModuleLengthException.
     */
    private static boolean isValidModulusLen(int modulusLen)
    {
        if(modulusLen == RSA_MODULUS_LEN_512 || modulusLen == RSA_MODULUS_LEN_1024 || modulusLen == RSA_MODULUS_LEN_2048) {
            return true;
        }

        return false;
    }

    /**
     * Copies the half-open range [start, end) of src into a new array.
     */
    private static byte[] subBytes(byte[] src, int start, int end)
    {
        byte[] result = null;

        // Returns null when src is null or shorter than end. A start greater than end makes the
        // length negative, and new byte[] then throws NegativeArraySizeException.
        if(src == null || src.length < end) {
            return result;
        }

        // For src of length 5 with start 1 and end 4, the length is 3 and the result holds src[1],
        // src[2] and src[3].
        int length = end - start;
        result = new byte[length];
        int j = 0;
        for(int i=start; i<end; i++) {
            result[j] = src[i];
            j++;
        }

        return result;
    }

    /**
     * Derives the 3DES key from the PIN characters and takes the IV from that key, so key and IV
     * depend on the PIN alone and no IV is stored beside the ciphertext. The same PIN passed to
     * decryptWithPin reverses the result, and changePin relies on this pairing to move private
     * keys from the old PIN to the new one.
     */
    private static byte[] encryptWithPin(byte[] data, char[] method) {
        byte[] desedeKey =  SecEngine.getInstance().Pin2DESedeKey(method);
        // The IV comes from the derived key itself (arguments 0 and 8), so encryption and
        // decryption rebuild the same IV from the PIN.
        byte[] iv = SecEngine.getInstance().getIVFromKey(desedeKey, 0, 8);
        return SecEngine.getInstance().DESedeEncrypt(data, desedeKey, iv);
    }

    /**
     * Accepts integer aliases 0 through 9 inclusive; for example, 10 and -1 are rejected. The int
     * overloads call it before converting the number to its decimal string.
     */
    private static boolean isValidAlias(int alias)
    {
        if(alias > 9 || alias < 0) {
            return false;
        }

        return true;
    }

    /**
     * Mirrors encryptWithPin with the same PIN-derived key and IV. In changePin, a null result
     * from here is treated as a wrong old PIN.
     */
    private static byte[] decryptWithPin(byte[] encrypedData, char[] method) {
        byte[] desedeKey =  SecEngine.getInstance().Pin2DESedeKey(method);
        byte[] iv = SecEngine.getInstance().getIVFromKey(desedeKey, 0, 8);
        return SecEngine.getInstance().DESedeDecrypt(encrypedData, desedeKey, iv);
    }

    /**
     * True for KEY_USE_ENCRYPT (1) and KEY_USE_SIGNATURE (2), and false for every other int,
     * including 0.
     */
    private static boolean isValidKeyUse(int keyUse) {
        if(keyUse == KEY_USE_ENCRYPT || keyUse == KEY_USE_SIGNATURE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for the four HASH_TYPE constants. RSAVerify performs the same test inline.
     */
    private static boolean isValidHashType(int hashType) {
        return hashType == HASH_TYPE_MD2 || hashType == HASH_TYPE_MD5 || hashType == HASH_TYPE_SHA1_160 || hashType == HASH_TYPE_SM3;
    }

    @Override
    public byte[] Base64Decode(String base64EncodedString) throws Base64DecodeException {
        // Null or empty input returns null with no engine call and no exception. Other strings are
        // decoded from their default-charset bytes.
        if(base64EncodedString == null || base64EncodedString.length() == 0) {
            return null;
        }

        return engine.DecodeB64(base64EncodedString.getBytes());
    }

    /**
     * Null or empty input returns null instead of an empty string.
     */
    @Override
    public String Base64Encode(byte[] data) {
        if(data == null || data.length == 0) {
            return null;
        } else {
            return new String(engine.EncodeB64(data));
        }
    }

    /**
     * Resets the container for a new PIN, which must be 4 to 16 bytes; otherwise the method
     * returns false and changes nothing. Aliases are cleared first, then the PinGuard state is
     * saved and released and the new verifier is stored, and the session is logged out, so keys
     * need a fresh login. Any exception is printed and reported as false, possibly after some of
     * these steps have already run.
     */
    @Override
    public boolean ClearKeyStoreAndSetUserPin(byte[] cUserPin) {
        boolean status = false;

        if(cUserPin == null || cUserPin.length < 4 || cUserPin.length > 16) {
            return status;
        }

        try {
            PinGuard g = new PinGuard(storage);
            storage.clearAliases();
            g.save();
            g.release();
            g.storeVerifier(cUserPin);
            loggedIn = false;
            status = true;
        }catch (Exception e) {
            e.printStackTrace();
        }

        return status;
    }

    @Override
    public byte[] DESedeDecrypt(String base64decryptData,
                                byte[] desConvertKey, byte[] desConvertIV) throws DESedeDecryptException {

        if(desConvertKey == null) {
            throw new DESedeDecryptException("desKey is null");
        }

        // A key of 16 or 24 bytes matches two-key or three-key Triple DES. An IV may be null, or
        // it must be exactly 8 bytes, the DES block size.
        if(desConvertKey.length != 24 && desConvertKey.length != 16) {
            throw new DESedeDecryptException("desKey length err:" + desConvertKey.length);
        }

        if(base64decryptData == null) {
            throw new DESedeDecryptException("data to encrypt is null");
        }

        if(desConvertIV != null && desConvertIV.length != 8) {
            throw new DESedeDecryptException("iv length err:" + desConvertIV.length);
        }

        try {
            // Base64Decode returns null for an empty string, so that input reaches the engine as
            // null data. Anything the decode or the engine throws is wrapped by the catches below.
            byte[] encryptData = Base64Decode(base64decryptData);

            return engine.DESedeDecrypt(encryptData, desConvertKey, desConvertIV);

        } catch (Base64DecodeException e) {
            throw new DESedeDecryptException("DESedeDecrypt Exception", e);
        }catch (Exception e1) {
            throw new DESedeDecryptException("Other DESedeDecrypt Exception", e1);
        }
    }

    /**
     * Applies the same 16/24-byte key and null-or-8-byte IV rules as DESedeDecrypt, encrypts the
     * raw input and returns the ciphertext as Base64 text.
     */
    @Override
    public String DESedeEncrypt(byte[] decryptData,
                                byte[] desConvertKey, byte[] desConvertIV) throws DESedeEncryptException {

        if(desConvertKey == null) {
            throw new DESedeEncryptException("desKey is null");
        }

        if(desConvertKey.length != 24 && desConvertKey.length != 16) {
            throw new DESedeEncryptException("desKey length err:" + desConvertKey.length);
        }

        if(decryptData == null) {
            throw new DESedeEncryptException("data to encrypt is null");
        }

        if(desConvertIV != null && desConvertIV.length != 8) {
            throw new DESedeEncryptException("iv length err:" + desConvertIV.length);
        }

        try {
            byte[] encryptData = engine.DESedeEncrypt(decryptData, desConvertKey, desConvertIV);
            return new String(engine.EncodeB64(encryptData));
        } catch (Exception e) {
            throw new DESedeEncryptException("Other DESede Encrypt exception:", e);
        }
    }

    /**
     * Exposes the engine's PIN-to-key derivation, which encryptWithPin also uses. A null PIN
     * returns null.
     */
    public byte[] Pin2DESedeKey(char[] pin) {
        //参数校验
        if(pin == null) {
            return null;
        }

        return engine.Pin2DESedeKey(pin);
    }

    /**
     * An alias outside 0..9 throws RSAPriKeyDecryptException rather than KeyUseException; for
     * example, 3 is forwarded as "3".
     */
    public byte[] RSAPriKeyDecrypt(String base64EncodedData, int keyNo, int keyUse)
            throws KeyUseException, RSAPriKeyDecryptException, IOException {

        if(!isValidAlias(keyNo)) {
            throw new RSAPriKeyDecryptException("Wrong alias used:" + keyNo);
        }

        return RSAPriKeyDecrypt(base64EncodedData, String.valueOf(keyNo), keyUse);
    }

    /**
     * Steps run in this order: key use, login, Base64 decode of the input, the stored record, PIN
     * decryption of its private block and RSA decryption. The decode runs outside any try, so its
     * failures propagate unwrapped, and so does the NullPointerException that getBytes throws for
     * null input.
     */
    @Override
    public byte[] RSAPriKeyDecrypt(String base64EncodedData, String keyNo, int keyUse)
            throws KeyUseException, RSAPriKeyDecryptException, IOException{

        //传入参数合法性校验
        if(!isValidKeyUse(keyUse)) {
            //keyUse error
            throw new KeyUseException("KeyUse error:" + keyUse);
        }

        //判断状态是否登录
        if(!loggedIn) {
            throw new RSAPriKeyDecryptException("Please do login first");
        }

        // decode src data
        byte[] rsaEncryptData = engine.DecodeB64(base64EncodedData.getBytes());

        byte[] keyPairBinary;
        try {
            // A storage exception becomes RSAPriKeyDecryptException with the cause kept.
            keyPairBinary = storage.getValue(keyNo, keyUse);
        } catch (Exception E) {
            throw new RSAPriKeyDecryptException("Get cert exception:", E);
        }
        KeyPairRecord keyPairRecord = KeyPairParser.parse(keyPairBinary);
        // decrypt the private key block.
        byte[] encryptedPrivKey = keyPairRecord.getSecondBlock();

        byte[] privateKey;
        try {
            privateKey = decryptWithPin(encryptedPrivKey, pin);
        } catch (Exception e) {
            throw new RSAPriKeyDecryptException("DESedeDecrypt exception:", e);
        }

        byte[] rsaDecryptData = null;
        //解密
        try {
            rsaDecryptData = engine.RSADecrypt(rsaEncryptData, privateKey);
            return rsaDecryptData;
        } catch (Exception e) {
            throw new RSAPriKeyDecryptException("RSAPriKeyDecrypt Exception", e);
        }
    }

    /**
     * Encrypts with the public key of a Base64 certificate; no login and no stored key are
     * involved. Every failure, including null input reaching getBytes inside the try, is wrapped.
     */
    @Override
    public String RSAPubKeyEncrypt(byte[] dataBuffer, String base64EncodedCert)
            throws RSAPubKeyEncryptException {
        byte[] encryptData = null;
        //cert -> der
        try {
            encryptData = engine.RSAEncryptByCert(dataBuffer, engine.DecodeB64(base64EncodedCert.getBytes()));
            return new String(engine.EncodeB64(encryptData));
        } catch (Exception e) {
            throw new RSAPubKeyEncryptException("RSAPubKeyEncryptException:", e);
        }
    }

    public String RSASign(int keyNo, int keyUse, byte[] srcData,
                          int hashType) throws KeyUseException, RSASignException, IOException {

        if(!isValidAlias(keyNo)) {
            throw new RSASignException("Wrong alias used:" + keyNo);
        }

        return RSASign(String.valueOf(keyNo), keyUse, srcData, hashType);
    }

    @Override
    public String RSASign(String keyNo, int keyUse, byte[] srcData,
                          int hashType) throws KeyUseException, RSASignException, IOException {

        //input param check
        if(!isValidKeyUse(keyUse)) {
            //keyUse error
            throw new KeyUseException("KeyUse error:" + keyUse);
        }

        // Only HASH_TYPE_SHA1_160 or the literal 28 pass. The value 28 also turns the engine's
        // third argument false below.
        if(hashType != HASH_TYPE_SHA1_160 && hashType != 28) {
            throw new RSASignException("hashType error:" + hashType);
        }

        //判断状态是否登录
        if(!loggedIn) {
            throw new RSASignException("Please do login first");
        }

        byte[] keyPairBinary;
        try {
            keyPairBinary = storage.getValue(keyNo, keyUse);
        } catch (Exception e1) {
            throw new RSASignException("Get cert exception:", e1);
        }
        KeyPairRecord keyPairRecord = KeyPairParser.parse(keyPairBinary);
        byte[] encryptedPrivKey = keyPairRecord.getSecondBlock();

        // A record without a private block is reported before any PIN decryption is attempted.
        if(encryptedPrivKey == null) {
            throw new RSASignException("prikey doesn't exist in:" + keyNo + ","+ keyUse);
        }

        byte[] privateKey;
        try {
            privateKey = decryptWithPin(encryptedPrivKey, pin);
        } catch (Exception e) {
            throw new RSASignException("DESedeDecrypt:", e);
        }

        byte[] signResult = null;
        try {
            // The third argument is true for hashType 26 (HASH_TYPE_SHA1_160) and false for 28.
            signResult = engine.RSASign(srcData, privateKey, hashType != 28);
        } catch (Exception e) {
            throw new RSASignException("RSASign:" + e.getMessage(), e);
        }

        return new String(engine.EncodeB64(signResult));
    }

    @Override
    public boolean RSAVerify(byte[] srcData, String base64EncodeSign,
                             int hashType, String base64EncodeCert) throws RSAVerifyException, IOException {

        // The hash type only decides whether to proceed and is not passed to the engine, which
        // verifies with the public key extracted from the certificate. Decoding the signature and
        // the certificate happens outside the try, so those exceptions propagate as they are. The
        // method returns the engine's boolean.
        boolean bresult = false;
        boolean hashSilent = true;

        // hashSilent stays true unless hashType is one of the four constants; for example, 24
        // throws here.
        if(hashType == HASH_TYPE_MD2 ||
                hashType == HASH_TYPE_MD5 ||
                hashType == HASH_TYPE_SHA1_160 ||
                hashType == HASH_TYPE_SM3) {
            hashSilent = false;
        }
        if(hashSilent) {
            throw new RSAVerifyException("hashType error:" + hashType);
        }

        // decode sign
        byte[] signresult = engine.DecodeB64(base64EncodeSign.getBytes());

        // decode cert
        byte[] der_cert = engine.DecodeB64(base64EncodeCert.getBytes());

        // and get pubkey from it
        byte[] pubKey = engine.getPubKeyByCert(der_cert);

        // Only the verification call itself is wrapped in RSAVerifyException.
        try {
            bresult = engine.RSAVerifyByStandRSAPubKey(srcData, signresult, pubKey);
        } catch (Exception e) {
            throw new RSAVerifyException("RSAVerifyException:", e);
        }

        return bresult;
    }

    /**
     * Follows the same flow as the String RSAPriKeyDecrypt: key use, login, a Base64 decode
     * outside any try, the record read and PIN decryption of the private block, ending in the
     * engine's SM2 decryption.
     */
    @Override
    public byte[] SM2PriKeyDecrypt(String base64EncodedData, String keyNo, int keyUse)
            throws KeyUseException, SM2PriKeyDecryptException, IOException{

        //传入参数合法性校验
        if(!isValidKeyUse(keyUse)) {
            //keyUse error
            throw new KeyUseException("KeyUse error:" + keyUse);
        }

        //判断状态是否登录
        if(!loggedIn) {
            throw new SM2PriKeyDecryptException("Please do login first");
        }

        // decode src data
        byte[] sm2EncData = engine.DecodeB64(base64EncodedData.getBytes());

        byte[] binData;
        try {
            binData = storage.getValue(keyNo, keyUse);
        } catch (Exception E) {
            throw new SM2PriKeyDecryptException("Get cert exception:", E);
        }
        KeyPairRecord keyPairRecord = KeyPairParser.parse(binData);
        // decrypt the private key block.
        byte[] encPriKey = keyPairRecord.getSecondBlock();

        byte[] priKey;
        try {
            priKey = decryptWithPin(encPriKey, pin);
        } catch (Exception e) {
            throw new SM2PriKeyDecryptException("DESedeDecrypt exception:", e);
        }

        byte[] sm2DecData = null;
        try {
            sm2DecData = engine.SM2PriKeyDecrypt(sm2EncData, priKey);
            return sm2DecData;
        } catch (Exception e) {
            throw new SM2PriKeyDecryptException("SM2PriKeyDecrypt Exception", e);
        }
    }

    /**
     * SM2 counterpart of RSAPubKeyEncrypt: no login is needed, and every failure is wrapped.
     */
    @Override
    public String SM2PubKeyEncrypt(byte[] dataBuffer, String base64EncodedCert)
            throws SM2PubKeyEncryptException {
        //cert decode
        byte[] encryptData  = null;
        //cert -> der
        try {
            encryptData = engine.SM2EncryptByCert(dataBuffer, engine.DecodeB64(base64EncodedCert.getBytes()));
            return new String(engine.EncodeB64(encryptData));
        } catch (Exception e) {
            throw new SM2PubKeyEncryptException("SM2PubKeyEncryptException:", e);
        }
    }

    /**
     * Accepts only HASH_TYPE_SM3 and takes the public key from the certificate through
     * getSM2PubKeyByCert. The Base64 decoding runs outside the try.
     */
    @Override
    public boolean SM2Verify(byte[] srcData, String base64EncodeSign,
                             int hashType, String base64EncodeCert) throws SM2VerifyException, IOException {
        boolean bresult = false;
        boolean hashSilent = true;

        if(hashType == HASH_TYPE_SM3) {
            hashSilent = false;
        }

        if(hashSilent) {
            throw new SM2VerifyException("hashType error:" + hashType);
        }

        // decode sign
        byte[] ssignresult = engine.DecodeB64(base64EncodeSign.getBytes());

        // decode cert
        byte[] ddercert = engine.DecodeB64(base64EncodeCert.getBytes());

        // and get pubkey from it
        byte[] ppubKey = engine.getSM2PubKeyByCert(ddercert);

        // Only the engine's verification is wrapped.
        try {
            bresult = engine.SM2VerifyByPubKey(srcData, ssignresult, ppubKey);
        } catch (Exception e) {
            throw new SM2VerifyException("RSAVerifyException:", e);
        }

        return bresult;

    }

    /**
     * Requires HASH_TYPE_SM3 and a login, then needs both key blocks of the stored record, because
     * the engine's SM2 signing call takes the public key as well as the decrypted private key. The
     * signature is returned as Base64 text.
     */
    @Override
    public String SMSign(String keyNo, int keyUse, byte[] srcData,
                         int hashType) throws KeyUseException, SM2SignException, IOException {

        //input param check
        if(!isValidKeyUse(keyUse)) {
            //keyUse error
            throw new KeyUseException("KeyUse error:" + keyUse);
        }

        if(hashType != HASH_TYPE_SM3) {
            throw new SM2SignException("hashType error:" + hashType);
        }

        //判断状态是否登录
        if(!loggedIn) {
            throw new SM2SignException("Please do login first");
        }

        byte[] binData;
        try {
            binData = storage.getValue(keyNo, keyUse);
        } catch (Exception E) {
            throw new SM2SignException("Get cert exception:", E);
        }

        KeyPairRecord keyPairRecord = KeyPairParser.parse(binData);
        // decrypt the private key block.
        byte[] encPriKey = keyPairRecord.getSecondBlock();
        byte[] oripubKey = keyPairRecord.getFirstBlock();

        if(encPriKey == null) {
            throw new SM2SignException("prikey doesn't exist in:" + keyNo + ","+ keyUse);
        }

        // Both null checks run before the PIN decryption, so no key material is decrypted for an
        // incomplete record.
        if(oripubKey == null) {
            throw new SM2SignException("pubkey doesn't exist in:" + keyNo + ","+ keyUse);
        }

        byte[] priKey;
        try {
            priKey = decryptWithPin(encPriKey, pin);
        } catch (Exception e) {
            throw new SM2SignException("DESedeDecrypt:", e);
        }

        byte[] signResult = null;

        try {
            signResult = engine.SM2SignWithSM3(srcData, priKey, oripubKey);
        } catch (Exception e) {
            throw new SM2SignException("SM2Sign:", e);
        }

        return new String(engine.EncodeB64(signResult));
    }

    @Override
    public boolean UnLock(String oldName, byte[] NewPin) {
        if(pin != null) {
            new PinGuard(storage);
        }

        return false;
    }

    /**
     * Sets or changes the user PIN and returns an OPERATE_ code. cUserPin is the old PIN and
     * cSoPin the new one, which must be 4 to 16 bytes. If no verifier is stored yet, the new PIN
     * is accepted with no old one. Otherwise the old PIN must verify, every stored private key
     * found is re-encrypted from the old PIN to the new one, and only then is the new verifier
     * stored. Success also logs the session in with the new PIN.
     */
    @Override
    public int changePin(byte[] cUserPin, byte[] cSoPin, int nUserType) {
        int retcode = OPERATE_NEW_PIN_ERR;

        // Checks run in order: user type (12), then new-PIN length (10), then the PinGuard state.
        if(nUserType != USER_TYPE_USER) {
            retcode = OPERATE_USER_TYPE_ERR;
        } else if(cSoPin == null || cSoPin.length < 4 || cSoPin.length > 16) {
            retcode = OPERATE_NEW_PIN_ERR;
        } else {

            PinGuard pinGuard = new PinGuard(storage);

            //第一次设置Pin密码
            if(pinGuard.isEmpty()) {

                //Store Pin for login
                pinGuard.storeVerifier(cSoPin);
                // First setup: the verifier is stored and the session logged in, with no keys to
                // migrate.
                pin = new String(cSoPin).toCharArray();
                loggedIn = true;

                retcode = OPERATE_SUCC;
            }

            //修改PIN密码
            else {
                //old Pin is null
                if(cUserPin == null) {
                    retcode = OPERATE_OLD_PIN_ERR;
                }
                else {
                    // Only a verified old PIN leads to key migration; a mismatch returns
                    // OPERATE_OLD_PIN_ERR.
                    boolean checkOldPin = pinGuard.verifyPin(cUserPin);
                    // if login success, do update key pair info
                    if(checkOldPin) {

                        //Update all alias blocks when change Pin.
                        int nAlias = 0;
                        // cleared before each read
                        byte[] keybinData = null;
                        // re-encrypted blocks, stored only once every key is re-encrypted
                        ArrayList<String> aliases = new ArrayList<String>();
                        ArrayList<byte[]> blocks = new ArrayList<byte[]>();

                        //遍历Key 去，成功解密再替换
                        for(nAlias = 1; nAlias < 11; nAlias++) {
                            // Scans aliases "1" to "10" with both key uses, twenty reads in all.
                            // retcode is reset to OPERATE_EXCEPTION on each pass, so an exception
                            // caught below returns that code.
                            for(int nUse = KEY_USE_ENCRYPT; nUse <= KEY_USE_SIGNATURE; nUse++) {
                                retcode = OPERATE_EXCEPTION;
                                keybinData = null;
                                try {
                                    // A read error is swallowed and treated like an empty slot,
                                    // and the scan moves on.
                                    keybinData = storage.getValue(String.valueOf(nAlias), nUse);
                                } catch (Exception e) {
                                }
                                //Pin码解密出公钥私钥，再将私钥更换Pin码保护
                                // an empty block is the unused slot 1 before a signing key
                                if(keybinData != null && keybinData.length > 0) {
                                    try {
                                        KeyPairRecord keyPairRecord = KeyPairParser.parse(keybinData);
                                        byte[] encrPrivKey = keyPairRecord.getSecondBlock();
                                        // The old PIN decrypts the block. A null result returns
                                        // OPERATE_OLD_PIN_ERR before anything is written.
                                        byte[] prikeyBlock = decryptWithPin(encrPrivKey, new String(cUserPin).toCharArray());

                                        if (prikeyBlock == null) {
                                            retcode = OPERATE_OLD_PIN_ERR;
                                            return retcode;
                                        }

                                        // The key is re-encrypted under the new PIN, and the
                                        // record is re-encoded with only its second block replaced
                                        // and kept in memory.
                                        byte[] encryptedData = encryptWithPin(prikeyBlock, new String(cSoPin).toCharArray());
                                        keyPairRecord.setSecondBlock(encryptedData);
                                        aliases.add(String.valueOf(nAlias));
                                        blocks.add(KeyPairParser.encode(keyPairRecord));
                                    } catch (Exception e) {
                                        return retcode;
                                    }
                                }
                            }
                        }

                        // Writes start only after the scan has finished, so a decryption failure
                        // during the scan leaves storage as it was. A false status or an exception
                        // here returns OPERATE_EXCEPTION, because retcode still holds it from the
                        // last scan pass.
                        for(int i = 0; i < aliases.size(); i++) {
                            try {
                                boolean bres = storage.putAliasBlocks(aliases.get(i), blocks.get(i), null);
                                if(!bres) {
                                    retcode = OPERATE_EXCEPTION;
                                    return retcode;
                                }
                            } catch (Exception e) {
                                return retcode;
                            }
                        }

                        //Store pin for login
                        pinGuard.storeVerifier(cSoPin);
                        // The verifier and the session PIN change last, after the blocks are
                        // stored under the new PIN, so pin matches what decryptWithPin will need.
                        pin = new String(cSoPin).toCharArray();
                        loggedIn = true;

                        retcode = OPERATE_SUCC;
                    } else {
                        retcode = OPERATE_OLD_PIN_ERR;
                    }
                }
            }
        }
        return retcode;
    }

    /**
     * Drops the store reference and the PIN characters and logs the session out.
     */
    @Override
    public void exit() {
        storage = null;
        pin = null;
        loggedIn = false;
    }

    /**
     * An alias outside 0..9 throws P10Exception; otherwise the decimal string form is forwarded.
     */
    public String genP10CertRequest(int keyNo, int keyuse) throws KeyUseException, P10Exception, IOException {

        if(!isValidAlias(keyNo)) {
            throw new P10Exception("Wrong alias used:" + keyNo);
        }

        return genP10CertRequest(String.valueOf(keyNo), keyuse);
    }

    @Override
    public String genP10CertRequest(String keyNo, int keyuse) throws KeyUseException, P10Exception, IOException {

        if(!isValidKeyUse(keyuse)) {
            //use error
            throw new KeyUseException("KeyUse error:" + keyuse);
        }

        if(!loggedIn) {
            throw new P10Exception("Please do login first");
        }

        String encode_p10 = null;
        // A request is built only when the stored int attribute for (keyNo, keyuse) equals 1 or 2,
        // the values of KEY_USE_ENCRYPT and KEY_USE_SIGNATURE. Both branches make the same call,
        // any other value returns null, and the attribute may be read twice.
        if(storage.readIntAttribute(keyNo, keyuse) == KEY_USE_ENCRYPT) {
             encode_p10 = buildP10Request(keyNo, keyuse);
        } else if(storage.readIntAttribute(keyNo, keyuse) == KEY_USE_SIGNATURE) {
             encode_p10 = buildP10Request(keyNo, keyuse);
        }

        return encode_p10;
    }

    /**
     * Delegates directly to the engine, with no login check.
     */
    @Override
    public String genRandom(int n) {
        return engine.genRandomNum(n);
    }

    /**
     * This overload validates with engine.checkAlias instead of isValidAlias, and it reports a
     * failure as OPERATE_ALIAS_ERR instead of throwing.
     */
    public int generateRsaKeyPair(int keyNo, int keyType, int length) throws RSAKeyPairException {

        //校验证书别称
        if(!engine.checkAlias(keyNo)) {
            return OPERATE_ALIAS_ERR;
        }

        return generateRsaKeyPair(String.valueOf(keyNo), keyType, length);
    }

    /**
     * Returns codes for a logged-out session (21), a bad modulus length (16) and a bad key use
     * (15), checked in that order, while engine, encryption and storage failures throw
     * RSAKeyPairException. The record gets the public key as its first block and the PIN-encrypted
     * private key as its second, and is stored under keyNo.
     */
    @Override
    public int generateRsaKeyPair(String keyNo, int keyType, int length) throws RSAKeyPairException {
        Hashtable<String, byte[]> keys;
        byte [] encryptedKey;
        int retcode;

        if (loggedIn == false) {
            return OPERATE_NO_LOGIN;
        }

        // check key length
        retcode = OPERATE_SUCC;
        if (!isValidModulusLen(length)) {
            retcode = OPERATE_RSA_MODULUS_LEN_ERR;
        }
        // and check key type
        else if (!isValidKeyUse(keyType)) {
            retcode = OPERATE_KEY_USE_ERR;
        }
        // begin to generate key
        else {
            try {
                keys = engine.generateRSAKeyPair(length);
            } catch (Exception e2) {
                throw new RSAKeyPairException("Create RSAKey Pair Exception:", e2);
            }
            KeyPairRecord info = new KeyPairRecord();
            // Mode 1 is set here, and generateSM2KeyPair sets mode 2.
            info.setMode(1);
            info.setType(keyType);
            info.setFirstBlock(keys.get(SecEngine.KEYNAME_PUBLIC));

            // encrypt the private key with pin
            try {
                // Encrypted under the session PIN, which is what decryptWithPin and changePin
                // later expect.
                encryptedKey = encryptWithPin(keys.get(SecEngine.KEYNAME_PRIVATE), this.pin);
                info.setSecondBlock(encryptedKey);
            } catch (Exception e1) {
                throw new RSAKeyPairException("Encrypte RSA Key Exception:", e1);
            }

            // save key to container
            try {
                // A false status is reported as OPERATE_EXCEPTION, and a thrown error becomes
                // RSAKeyPairException.
                boolean status = storage.putAliasBlocks(keyNo, KeyPairParser.encode(info), null);
                if (status) {
                    retcode = OPERATE_SUCC;
                } else {
                    retcode = OPERATE_EXCEPTION;
                }

            } catch (Exception e) {
                throw new RSAKeyPairException("Set container Exception:", e);
            }

        }
        return retcode;
    }

    /**
     * Follows the same flow as generateRsaKeyPair with no length argument and mode 2. It returns
     * 21 when logged out and 15 for a bad key use.
     */
    @Override
    public int generateSM2KeyPair(String keyNo,
                                  int keyType) throws SM2KeyPairException {
        Hashtable<String, byte[]> keys;
        byte [] encryptedKey;
        int retcode;

        if (loggedIn == false) {
            return OPERATE_NO_LOGIN;
        }

        // check key type
        retcode = OPERATE_SUCC;
        if (!isValidKeyUse(keyType)) {
            //set key use error flag
            retcode = OPERATE_KEY_USE_ERR;
        }
        // begin to generate key
        else {

            try {
                keys = engine.generateSM2KeyPair();
            } catch (Exception e2) {
                throw new SM2KeyPairException("Create SM2Key Pair Exception:", e2);
            }
            KeyPairRecord info = new KeyPairRecord();
            info.setMode(2);
            info.setType(keyType);
            info.setFirstBlock(keys.get(SecEngine.KEYNAME_PUBLIC));

            // encrypt the private key with pin
            try {
                encryptedKey = encryptWithPin(keys.get(SecEngine.KEYNAME_PRIVATE), this.pin);
                info.setSecondBlock(encryptedKey);
            } catch (Exception e1) {
                throw new SM2KeyPairException("Encrypte RSA Key Exception:", e1);
            }

            // save key to container
            try {
                boolean status = storage.putAliasBlocks(keyNo, KeyPairParser.encode(info), null);
                if (status) {
                    retcode = OPERATE_SUCC;
                } else {
                    retcode = OPERATE_EXCEPTION;
                }

            } catch (Exception e) {
                throw new SM2KeyPairException("Set container Exception:", e);
            }

        }

        return retcode;
    }

    /**
     * The Base64 decode runs outside the try, so only engine errors are wrapped. The result bytes
     * become a String in the platform default charset.
     */
    @Override
    public String getCertInfo(String base64EncodedCert,
                              byte certInfoType) throws GetCertInfoException {
        //base64 encoded cert to der
        byte[] derCert = engine.DecodeB64(base64EncodedCert.getBytes());
        try {
            return new String(engine.getCertInfo(derCert, certInfoType));
        } catch (Exception e) {
            throw new GetCertInfoException("GetCertInfoException:", e);
        }
    }

    @Override
    public String getCertInfoByOid(String base64EncodedCert,
                                   String oid) throws GetCertInfoByOidException {

        //base64 encoded cert to der
        byte[] derCert = engine.DecodeB64(base64EncodedCert.getBytes());

        String certExt = null;
        // A null or empty oid returns null without calling the engine.
        if(oid != null && !oid.equals("")) {
            try {
                certExt = engine.getExtCertInfo(derCert, oid);
            } catch (Exception e) {
                throw new GetCertInfoByOidException("GetCertInfoByOidException:", e);
            }
        }
        return certExt;
    }

    /**
     * An alias outside 0..9 throws GetCertificateException; otherwise the decimal string form is
     * forwarded.
     */
    public String getCertificate(int keyNo, int keyuse)
            throws GetCertificateException, KeyUseException, IOException{

        if(!isValidAlias(keyNo)) {
            throw new GetCertificateException("Wrong alias used:" + keyNo);
        }

        return getCertificate(String.valueOf(keyNo), keyuse);
    }

    /**
     * Needs no login, because the certificate block is not PIN-encrypted. The method reads the
     * record's third block and returns it Base64-encoded.
     */
    @Override
    public String getCertificate(String keyNo, int keyuse)
            throws GetCertificateException, KeyUseException, IOException{

        //传入参数合法性校验
        if(!isValidKeyUse(keyuse)) {
            //keyUse error
            throw new KeyUseException("KeyUse error:" + keyuse);
        }

        byte[] cert = null;
        byte[] keyPairBinary;
        try {
            keyPairBinary = storage.getValue(keyNo, keyuse);

        } catch (Exception e1) {
            throw new GetCertificateException("GetCertificateException:", e1);
        }

        // A missing record and a record without a third block both end in the exception below.
        if(keyPairBinary != null) {
            KeyPairRecord keyPairRecord = KeyPairParser.parse(keyPairBinary);
            cert = keyPairRecord.getThirdBlock();
        }

        if(cert == null) {
            throw new GetCertificateException("cert doesn't exist in:" + keyNo + ","+ keyuse);
        }

        return new String(engine.EncodeB64(cert));
    }

    /**
     * Returns the store's alias listing as an untyped HashMap.
     */
    public HashMap getKeyList() {
        return storage.listAliasTypes();
    }

    public String getVersion() {
        return version;
    }

    /**
     * True when PinGuard holds no verifier yet. Each call builds a fresh PinGuard from storage.
     */
    @Override
    public boolean isFirstRun() {
        PinGuard g = new PinGuard(storage);
        return g.isEmpty();
    }

    /**
     * The negation of isFirstRun, built on a fresh PinGuard in the same way.
     */
    @Override
    public boolean isPinInitialized() {
        PinGuard g = new PinGuard(storage);
        return !g.isEmpty();
    }

    /**
     * Returns OPERATE_SUCC, OPERATE_USER_TYPE_ERR, OPERATE_PIN_NULL when no PIN has been set,
     * OPERATE_CLOCK when locked, or the number of attempts left. It is synchronized, so concurrent
     * logins on one instance do not interleave counter updates and session fields.
     */
    @Override
    public synchronized int login(byte[] cSoPin, int nUserType) {
        int retcode = OPERATE_SUCC;

        if(nUserType != USER_TYPE_USER) {
            retcode = OPERATE_USER_TYPE_ERR;
        }
        else {
            retcode = OPERATE_USER_TYPE_ERR;
            if(nUserType == USER_TYPE_USER) {
                PinGuard g = new PinGuard(storage);
                // The do { } while(false) body runs once, and each break leaves with retcode set.
                do {
                    if(g.isEmpty()) {
                        retcode = OPERATE_PIN_NULL;
                        break;
                    }

                    // A locked guard rejects the call before the PIN is compared.
                    if(!g.isLocked()) {
                        boolean result = g.verifyPin(cSoPin);
                        if(result) {
                            g.save();
                            loggedIn = true;

                            pin = new String(cSoPin).toCharArray();
                            retcode = OPERATE_SUCC;
                            break;
                        } else {
                            // With maxTimes 10, a counter value of 3 returns 7 attempts left, and
                            // a value of 10 or more returns OPERATE_CLOCK.
                            int iVal = g.incrementCounter();
                            int maxTimes = 10;

                            retcode = iVal >= maxTimes ? OPERATE_CLOCK : (maxTimes - iVal);
                            break;
                        }

                    } else {
                        retcode = OPERATE_CLOCK;
                        break;
                    }
                }while(false);
            }
        }

        return retcode;
    }

    /**
     * Replaces the PIN and writes a new RSA pair in one call, without needing a login. Length and
     * key use are validated by exception first. The PinGuard state is then saved, released and
     * cleared, and newPin is stored as the verifier before key generation, so a later failure
     * leaves the new PIN in place. The private key is encrypted with newPin, and the session
     * fields pin and loggedIn are left as they were.
     */
    @Override
    public int reGenerateRsaKeyPair(String keyNo, int keyUse, int length,
                                    byte[] newPin, int upType) throws KeyUseException, ModuleLengthException, RSAKeyPairException {

        if(!isValidModulusLen(length)) {
            throw new ModuleLengthException("Module length error:" + length);
        }

        if(!isValidKeyUse(keyUse)) {
            throw new KeyUseException("KeyUse error:" + keyUse);
        }

        Hashtable<String, byte[]> keys;
        byte [] encryptedKey;

        //clear keystore container.
        PinGuard g = new PinGuard(storage);
        g.save();
        g.release();
        g.clearData();
        g.storeVerifier(newPin);

        // Converts the new PIN's bytes to the char form that encryptWithPin takes, in the same way
        // login and changePin build pin.
        char[] cSoPin = new String(newPin).toCharArray();

        int retcode = OPERATE_SUCC;

        if (!isValidModulusLen(length)) {
            retcode = OPERATE_RSA_MODULUS_LEN_ERR;
        }
        // begin to generate key
        else {
            try {
                keys = engine.generateRSAKeyPair(length);
            } catch (Exception e2) {
                throw new RSAKeyPairException("Create RSAKey pair Exception:", e2);
            }
            KeyPairRecord info = new KeyPairRecord();
            info.setType(keyUse);
            info.setFirstBlock(keys.get(SecEngine.KEYNAME_PUBLIC));

            // encrypt the private key with cSoPin
            try {
                encryptedKey = encryptWithPin(keys.get(SecEngine.KEYNAME_PRIVATE), cSoPin);
                info.setSecondBlock(encryptedKey);
            } catch (Exception e1) {
                throw new RSAKeyPairException("Encrypte RSA Key Exception:", e1);
            }

            // save key to container
            try {
                boolean status = storage.putAliasBlocks(keyNo, KeyPairParser.encode(info), null);
                if (status) {
                    retcode = OPERATE_SUCC;
                } else {
                    retcode = OPERATE_EXCEPTION;
                }

            } catch (Exception e) {
                throw new RSAKeyPairException("Set container Exception:", e);
            }

        }

        return retcode;
    }

    /**
     * An alias outside 0..9 throws SetCertificateException; otherwise the decimal string form is
     * forwarded.
     */
    public int setCertificate(int keyNo, int keyuse,
                              String base64Cert) throws KeyUseException, SetCertificateException {

        if(!isValidAlias(keyNo)) {
            throw new SetCertificateException("Wrong alias used:" + keyNo);
        }

        return setCertificate(String.valueOf(keyNo), keyuse, base64Cert);
    }

    /**
     * Needs no login. The certificate is Base64-decoded outside any try, checked by the engine and
     * stored with putValue under (keyNo, keyuse); a false result returns OPERATE_EXCEPTION.
     */
    @Override
    public int setCertificate(String keyNo, int keyuse,
                              String base64Cert) throws KeyUseException, SetCertificateException {

        //传入参数合法性校验
        if(!isValidKeyUse(keyuse)) {
            //keyUse error
            throw new KeyUseException("KeyUse error:" + keyuse);
        }

        int retcode = OPERATE_SUCC;

        //证书
        byte[] cert = engine.DecodeB64(base64Cert.getBytes());
        //cert is supported by engine or not.
        if(!engine.isCertSupported(cert)) {
            throw new SetCertificateException("certificate not supported");
        }

        try {
            boolean storedSuccessfully = storage.putValue(keyNo, keyuse, cert);
            if(!storedSuccessfully) {
                retcode = OPERATE_EXCEPTION;
            }
        } catch (Exception e) {
            throw new SetCertificateException("SetCertificateException:", e);
        }

        return retcode;
    }

    /**
     * An alias outside 0..9 throws SetCertificateException; otherwise the decimal string form is
     * forwarded.
     */
    public int setP12Certificate(int keyNo, int keyUse, byte[] p12Data,
                                 byte[] password) throws KeyUseException, SetCertificateException {

        if(!isValidAlias(keyNo)) {
            throw new SetCertificateException("Wrong alias used:" + keyNo);
        }

        return setP12Certificate(String.valueOf(keyNo), keyUse, p12Data, password);
    }

    @Override
    public int setP12Certificate(String keyNo, int keyUse,
                                 byte[] p12Data, byte[] password) throws KeyUseException {
        //传入参数合法性校验
        if(!isValidKeyUse(keyUse)) {
            throw new KeyUseException("KeyUse error:" + keyUse);
        }

        int retcode;
        if(loggedIn) {
            // Passes the store and the session PIN to the engine and returns its code unchanged.
            retcode = engine.setP12Cert(keyNo, keyUse, p12Data, password, storage, pin);
        } else {
            retcode = OPERATE_NO_LOGIN;
        }
        return retcode;
    }

    /**
     * Loads a java.security KeyStore from the credential store with the session PIN, which is null
     * before a login or after exit.
     */
    public KeyStore test() {
        return storage.loadKeyStore(pin);
    }
}
