package cn.org.bjca.wsecx.storage.record;

/**
 * A key pair record: the first block holds the public key, the second the PIN-encrypted private
 * key, the third the certificate.
 */
public class KeyPairRecord extends Record {
}
