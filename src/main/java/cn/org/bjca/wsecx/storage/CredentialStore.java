/*
 * Persists certificate and key records for named aliases, plus a lock number and login
 * information, on top of RecordStore, where each store is a named set of byte records addressed by
 * sequence number. Every alias lives in its own store named "BJCAA_" plus the alias. A record's
 * sequence number is expected to equal its value type, 1 or 2, and an empty store that first
 * receives a type other than 1 gets a zero-length placeholder record ahead of it. Records are
 * encoded and parsed with KeyPairParser. loadKeyStore ties it together: it lists the aliases,
 * reads each alias's record, decrypts its private key with the PIN and builds an in-memory
 * KeyStore.
 */
package cn.org.bjca.wsecx.storage;

import android.content.Context;

import cn.org.bjca.common.util.codec.KeyPairParser;
import cn.org.bjca.wsecx.core.SecEngine;
import cn.org.bjca.wsecx.storage.record.QueryResult;
import cn.org.bjca.wsecx.storage.record.Record;
import cn.org.bjca.wsecx.storage.record.RecordSet;
import cn.org.bjca.wsecx.storage.record.RecordStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 数字证书存储类。
 *
 */

public final class CredentialStore {
	/**
	 * Used only by removeSuffix, which cuts a name at the first occurrence of this text.
	 */
	private static final String ALIAS_SUFFIX = "_BJCA";
	/**
	 * Name of the single store holding login information; its record at sequence 1 is the one read
	 * and updated.
	 */
	private static final String LOGIN_INFO_KEY = "BJCA_LOGIN_INFO";
	/**
	 * Name of the store holding the one-byte lock number at sequence 1.
	 */
	private static final String LOCK_NO_KEY = "BJCA_LOCK_NO";
	private Context context;

	public CredentialStore(Context context) {
		this.context = context;
	}

	/**
	 * Builds the store name for an alias, e.g. "alice" becomes "BJCAA_alice"; a null alias becomes
	 * "BJCAA_null". listAliasTypes and clearAliases recognise alias stores by this prefix.
	 */
	private static String withPrefix(String alias) {
		return "BJCAA_" + alias;
	}

	/**
	 * Writes a length-prefixed layout: an int byte count and the name bytes in the platform
	 * default charset, then an int length and the KeyPairParser encoding of records[0], then the
	 * same for records[1] if present. Returns null when the name is null or blank or there are no
	 * records, so callers must handle a null result; deserialize reads this layout back.
	 */
	private static byte[] serialize(RecordSet recordSet) throws IOException {
		byte[] result = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		if (recordSet.getName() != null
				&& recordSet.getName().trim().length() != 0) {
			dos.writeInt(recordSet.getName().getBytes().length);
			dos.write(recordSet.getName().getBytes());

			if (recordSet.getRecords() != null
					&& recordSet.getRecords().length > 0) {
				Record record = new Record();
				record = recordSet.getRecords()[0];
				byte[] key = KeyPairParser.encodeRecord(record);
				dos.writeInt(key.length);
				dos.write(key);

				if (recordSet.getRecords().length > 1) {
					byte[] certs = KeyPairParser.encodeRecord(recordSet
							.getRecords()[1]);
					dos.writeInt(certs.length);
					dos.write(certs);
				}
				baos.flush();
				dos.flush();

				result = baos.toByteArray();
				baos.close();
				dos.close();
			}
		}

		return result;
	}

	/**
	 * 解密
	 */
	private static byte[] decryptWithPin(byte[] value, char[] password) {
		// Derives a triple-DES key from the PIN through SecEngine and takes the IV from bytes 0 to
		// 8 of that key, the same derivation loadKeyStore performs inline before decrypting a
		// record's first block.
		byte[] md5 = SecEngine.getInstance().Pin2DESedeKey(password);
		byte[] iv = SecEngine.getInstance().getIVFromKey(md5, 0, 8);
		return SecEngine.getInstance().DESedeDecrypt(value, md5, iv);
	}

	/**
	 * 解析记录集
	 */
	private static RecordSet deserialize(byte[] value) throws IOException {
		// Reverses serialize: null input gives null, a name alone gives a RecordSet with no
		// records, and a positive first length gives a two-slot array whose second slot stays null
		// unless a second positive length follows.
		RecordSet recordSet = null;
		if (value != null) {
			recordSet = new RecordSet();

			ByteArrayInputStream input = new ByteArrayInputStream(value);
			DataInputStream dis = new DataInputStream(input);

			byte[] name = new byte[dis.readInt()];
			dis.read(name);
			recordSet.setName(new String(name));

			// available() on a ByteArrayInputStream is the count of unread bytes, so this tests
			// whether anything follows the name.
			if (dis.available() > 0) {
				byte[] cert = null;

				int length = dis.readInt();
				if (length > 0) {
					cert = new byte[length];

					Record[] records = new Record[2];

					dis.read(cert);
					records[0] = KeyPairParser.parseRecord(cert);

					if (dis.available() > 0) {
						length = dis.readInt();
						if (length > 0) {
							cert = new byte[length];
							dis.read(cert);
							records[1] = KeyPairParser.parseRecord(cert);
						}
					}
					recordSet.setRecords(records);
				}
			}

			input.close();
			dis.close();
		}

		return recordSet;
	}

	// Strips everything from the alias suffix onwards
	private static String removeSuffix(String name) {
		// indexOf returns -1 when the suffix is absent, and substring then throws
		// StringIndexOutOfBoundsException; with the suffix present, "alice_BJCA_x" gives "alice".
		return name.substring(0, name.indexOf(ALIAS_SUFFIX));
	}

	/**
	 * Parses both arrays with KeyPairParser.parseRecord before anything else, then writes them in
	 * the same layout as serialize; the result is null for a null or blank name.
	 */
	private byte[] serializeRecordSet(String name, byte[] first, byte[] second)
			throws IOException {
		byte[] result = null;
		RecordSet recordSet = new RecordSet();
		recordSet.setName(name);
		recordSet.setRecords(new Record[] { KeyPairParser.parseRecord(first),
				KeyPairParser.parseRecord(second) });
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		if (recordSet.getName() != null
				&& recordSet.getName().trim().length() != 0) {
			dos.writeInt(recordSet.getName().getBytes().length);
			dos.write(recordSet.getName().getBytes());

			if (recordSet.getRecords() != null
					&& recordSet.getRecords().length > 0) {
				Record record = new Record();
				record = recordSet.getRecords()[0];
				byte[] key = KeyPairParser.encodeRecord(record);
				dos.writeInt(key.length);
				dos.write(key);

				if (recordSet.getRecords().length > 1) {
					byte[] certs = KeyPairParser.encodeRecord(recordSet
							.getRecords()[1]);
					dos.writeInt(certs.length);
					dos.write(certs);
				}
				baos.flush();
				dos.flush();

				result = baos.toByteArray();
				baos.close();
				dos.close();
			}
		}

		return result;
	}

	/**
	 * Stores value as the third block of the record whose sequence equals valueType, returning
	 * false without touching storage for a null or blank alias or a null or empty value. An
	 * existing record is parsed and only its third block is replaced, so its other blocks survive;
	 * if no sequence matches, a new record of that type is appended.
	 */
	public final boolean putValue(String alias, int valueType, byte[] value)
			throws IOException {
		boolean result = false;

		if (alias == null || alias.trim().length() == 0 || value == null
				|| value.length == 0) {
			return result;
		}

		RecordStore rs = RecordStore.open(withPrefix(alias), this.context);
		QueryResult qr = rs.query();

		if (qr.getCount() > 0) {
			boolean find = false;

			for (int i = 0; i < qr.getCount(); i++) {
				int seq = qr.nextSequence();
				if (seq == valueType) {
					find = true;
					Record record = KeyPairParser.parseRecord(rs
							.loadRecord(seq));
					record.setThirdBlock(value);

					byte[] data = KeyPairParser.encodeRecord(record);
					rs.update(valueType, data, 0, data.length);
					break;
				}
			}

			if (!find) {
				Record record = new Record();
				record.setType(valueType);
				record.setThirdBlock(value);

				byte[] data = KeyPairParser.encodeRecord(record);
				rs.insert(data, 0, data.length);
			}
		} else {
			Record record = new Record();
			record.setType(valueType);
			record.setThirdBlock(value);

			byte[] data = KeyPairParser.encodeRecord(record);
			// In an empty store a type 1 record is inserted directly, and any other type is
			// preceded by a zero-length placeholder, so it is the second record inserted.
			// listAliasTypes later reads a zero-length record 1 as that placeholder.
			if (valueType == 1) {
				rs.insert(data, 0, data.length);
			} else {
				rs.insert(data, 0, 0);
				rs.insert(data, 0, data.length);
			}
		}

		rs.close();
		qr.close();
		result = true;
		return result;
	}

	/**
	 * Same flow as putValue, but the record is marked mode 1 and carries the private key in its
	 * first block, the public key in its second and value in its third. loadKeyStore later
	 * decrypts the first block and reads the third as a certificate. Only alias and value are
	 * checked; the key arrays are not.
	 */
	public final boolean putValueWithKeys(String alias, int valueType,
			byte[] public_key, byte[] private_key, byte[] value)
			throws IOException {
		boolean result = false;

		if (alias == null || alias.trim().length() == 0 || value == null
				|| value.length == 0) {
			return result;
		}

		RecordStore rs = RecordStore.open(withPrefix(alias), this.context);
		QueryResult qr = rs.query();

		if (qr.getCount() > 0) {
			boolean find = false;

			for (int i = 0; i < qr.getCount(); i++) {
				int seq = qr.nextSequence();
				if (seq == valueType) {
					find = true;
					Record record = KeyPairParser.parseRecord(rs
							.loadRecord(seq));
					record.setMode(1);
					record.setThirdBlock(value);
					record.setSecondBlock(public_key);
					record.setFirstBlock(private_key);

					byte[] data = KeyPairParser.encodeRecord(record);
					rs.update(valueType, data, 0, data.length);
					break;
				}
			}

			if (!find) {
				Record record = new Record();
				record.setMode(1);
				record.setType(valueType);
				record.setThirdBlock(value);
				record.setSecondBlock(public_key);
				record.setFirstBlock(private_key);

				byte[] data = KeyPairParser.encodeRecord(record);
				rs.insert(data, 0, data.length);
			}
		} else {
			Record record = new Record();
			record.setMode(1);
			record.setType(valueType);
			record.setThirdBlock(value);
			record.setSecondBlock(public_key);
			record.setFirstBlock(private_key);

			byte[] data = KeyPairParser.encodeRecord(record);
			if (valueType == 1) {
				rs.insert(data, 0, data.length);
			} else {
				rs.insert(data, 0, 0);
				rs.insert(data, 0, data.length);
			}
		}
		rs.close();
		qr.close();
		result = true;
		return result;
	}

	/**
	 * Returns the raw encoded record whose sequence equals valueType, or null when the prefixed
	 * name is not among listRecordNames, the store is empty or no sequence matches. The name is
	 * matched against the list before the store is opened.
	 */
	public final byte[] getValue(String alias, int valueType) {
		String[] list = RecordStore.listRecordNames(context);
		alias = withPrefix(alias);
		if (list != null && list.length > 0) {

			for (int i = 0; i < list.length; i++) {
				if (alias.equals(list[i])) {
					RecordStore rs = RecordStore.open(alias, context);
					QueryResult qr = rs.query();

					if (qr.getCount() > 0) {
						for (int j = 0; j < qr.getCount(); j++) {
							int seq = qr.nextSequence();
							// Each record is loaded before its sequence is compared, so earlier
							// records are read as well.
							byte[] data = rs.loadRecord(seq);
							

							if (seq == valueType) {	
								rs.close();
								qr.close();								
								return data;
							}
						}
					}
					rs.close();
					qr.close();
				}
			}
		}

		return null;
	}

	/**
	 * Maps each alias to a code. It is 1 when its store holds one record. It is the record count
	 * when record 1 is the zero-length placeholder, e.g. 2 for a placeholder plus a type 2 record.
	 * It is 3 when record 1 holds data and more records follow. The alias is the second
	 * "_"-separated part of the store name, so "BJCAA_a_b" is reported as "a".
	 */
	public final HashMap listAliasTypes() {
		HashMap result = new HashMap();
		String[] list = RecordStore.listRecordNames(context);

		for (int i = 0; i < list.length; i++) {
			// contains rather than startsWith, so any store name holding "BJCAA_" anywhere is
			// treated as an alias store.
			if (!list[i].contains("BJCAA_")) {
				continue;
			}
			RecordStore rs = RecordStore.open(list[i],this.context);
			QueryResult result2 = rs.query();
			if (result2.getCount() == 1) {
				result.put(list[i].split("_")[1], result2.getCount());
			} else {
				if (rs.loadRecord(1).length == 0) {
					result.put(list[i].split("_")[1], result2.getCount());
				} else {
					result.put(list[i].split("_")[1], 3);
				}
			}
			result2.close();
			rs.close();
		}
		return result;
	}

	/**
	 * Writes an already encoded record unchanged, at the sequence equal to its parsed type, which
	 * must be 1 or 2 or the call returns false. A null reference writes nothing yet returns true.
	 */
	public final boolean putAliasBlocks(String alias, byte[] reference,
			byte[] cmsSigndata) throws IOException {
		boolean result = false;
		if (alias == null || alias.trim().length() == 0) {
			return result;
		}
		RecordStore rs = RecordStore.open(withPrefix(alias), this.context);
		QueryResult qr = rs.query();
		if (reference != null) {
			Record record = KeyPairParser.parseRecord(reference);
			if (record.getType() != 1 && record.getType() != 2) {
				rs.close();
				qr.close();
				return result;
			}
			if (qr.getCount() > 0) {
				boolean find = false;

				for (int i = 0; i < qr.getCount(); i++) {
					int seq = qr.nextSequence();
					if (seq == record.getType()) {
						find = true;
						rs.update(seq, reference, 0, reference.length);
						break;
					}
				}
				if (!find) {
					rs.insert(reference, 0, reference.length);
				}
			} else {
				if (record.getType() == 1) {
					rs.insert(reference, 0, reference.length);
				} else {
					// Same placeholder rule as putValue: a type 2 record in an empty store follows
					// a zero-length record.
					rs.insert(reference, 0, 0);
					rs.insert(reference, 0, reference.length);
				}
			}
			rs.close();
			qr.close();
		}
		result = true;
		return result;
	}

	/**
	 * Returns the first byte of record 1 in the lock store, or 0 when there is no record 1.
	 */
	public final byte getLockNo() {
		byte result = 0x00;

		RecordStore rs = RecordStore.open(LOCK_NO_KEY, this.context);
		QueryResult qr = rs.query();
		if (qr.getCount() > 0) {
			for (int i = 0; i < qr.getCount(); i++) {
				int seq = qr.nextSequence();
				byte[] data = rs.loadRecord(seq);
				if (seq == 1) {
					result = data[0];
					break;
				}
			}
		}
		rs.close();
		qr.close();

		return result;
	}

	/**
	 * 保存锁定编号
	 * @param lockNo
	 */
	public final void saveLockNo(byte lockNo) {
		// Updates record 1 with the single byte when it exists. Otherwise it inserts the byte,
		// through freshly reopened store handles when other records are present.
		RecordStore rs = RecordStore.open(LOCK_NO_KEY, this.context);
		QueryResult qr = rs.query();

		byte[] data = { lockNo };

		if (qr.getCount() > 0) {
			boolean find = false;

			for (int i = 0; i < qr.getCount(); i++) {
				int seq = qr.nextSequence();
				if (seq == 1) {
					find = true;

					rs.update(seq, data, 0, data.length);
					break;
				}
			}
			if (!find) {
				if (qr.getCount() > 0) {
					rs.close();
					rs = RecordStore.open(LOCK_NO_KEY, this.context);
					rs.exists(LOCK_NO_KEY);
					rs.close();
					rs = RecordStore.open(LOCK_NO_KEY, this.context);
					rs.insert(data, 0, data.length);
					rs.close();
					return;
				}
				rs.insert(data, 0, data.length);
			}
		} else {
			rs.insert(data, 0, data.length);
		}

		rs.close();
		qr.close();
	}

	public final void clearLockNo() {
		RecordStore rs = RecordStore.open(LOCK_NO_KEY, this.context);
		rs.exists(LOCK_NO_KEY);
		rs.close();
	}

	/**
	 * 读取登录信息
	 * @return
	 */
	public final byte[] getLoginInfo() {
		// Returns record 1 of the login store when present. Otherwise it returns the last record
		// iterated, e.g. sequences 2 and 3 give record 3, and null for an empty store.
		byte[] result = null;
		RecordStore rs = RecordStore.open(LOGIN_INFO_KEY, this.context);
		if (rs != null) {
			QueryResult qr = rs.query();

			if (qr.getCount() > 0) {
				for (int i = 0; i < qr.getCount(); i++) {
					int seq = qr.nextSequence();
					result = rs.loadRecord(seq);
					if (seq == 1) {
						break;
					}
				}
			}

			rs.close();
			qr.close();

		}
		return result;
	}

	/**
	 * 保存登录信息
	 * @param info
	 */
	public final void saveLoginInfo(byte[] info) {
		// Updates record 1 with info, or inserts info when the store is empty or has no record 1;
		// info must be non-null since its length is read.
		RecordStore rs = RecordStore.open(LOGIN_INFO_KEY, this.context);
		QueryResult qr = rs.query();

		if (qr.getCount() > 0) {
			boolean find = false;

			for (int i = 0; i < qr.getCount(); i++) {
				int seq = qr.nextSequence();
				if (seq == 1) {
					find = true;

					rs.update(seq, info, 0, info.length);
					break;
				}
			}

			if (!find) {
				rs.close();
				rs = RecordStore.open(LOGIN_INFO_KEY, this.context);
				rs.exists(LOGIN_INFO_KEY);
				rs.close();
				rs = RecordStore.open(LOGIN_INFO_KEY, this.context);
				QueryResult qr2 = rs.query();
				rs.insert(info, 0, info.length);
				rs.close();
				qr2.close();
				qr.close();
				return;
			}
		} else {
			rs.insert(info, 0, info.length);
		}

		rs.close();
		qr.close();
	}

	public final void clearLoginInfo() {
		RecordStore rs = RecordStore.open(LOGIN_INFO_KEY, this.context);
		rs.exists(LOGIN_INFO_KEY);
		rs.close();
	}

	/**
	 * Visits every store whose name contains "BJCAA_", the prefix withPrefix adds, and calls
	 * exists on each through its own open handle.
	 */
	public final void clearAliases() {
		String[] list = RecordStore.listRecordNames(context);
		for (int i = 0; i < list.length; i++) {
			if (!list[i].contains("BJCAA_")) {
				continue;
			} else {
				RecordStore rs = RecordStore.open(list[i], this.context);
				rs.exists(list[i]);
				rs.close();
			}
		}
	}

	/**
	 * Returns the mode of the record stored for alias and type, which putValueWithKeys sets to 1;
	 * any exception from lookup or parsing is printed and gives 0.
	 */
	public final int readIntAttribute(String alias, int type) {
		int result = 0;

		try {
			result = KeyPairParser.parseRecord(getValue(alias, type))
					.getMode();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Builds an empty KeyStore of the platform default type and adds, for every alias from
	 * listAliasTypes, a certificate entry and a private key entry under the alias name, protected
	 * by pin. Any exception for any alias makes the method print it and return null rather than a
	 * partial store.
	 */
	public final KeyStore loadKeyStore(char[] pin) {
		try {
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(null, null);
			HashMap aliasTypes = listAliasTypes();
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			for (Iterator iterator = aliasTypes.keySet().iterator(); iterator
					.hasNext();) {
				String alias = (String) iterator.next();
				int type = ((Integer) aliasTypes.get(alias)).intValue();
				// Code 3 means record 1 holds data rather than a placeholder, so sequence 1 is
				// read; any other code is used as the sequence directly.
				byte[] temp = getValue(alias, type == 3 ? 1 : type);
				if (temp == null)
					continue;
				Record record = KeyPairParser.parseRecord(temp);
				temp = record.getFirstBlock();
				// The first block is decrypted with the PIN-derived triple-DES key and an IV from
				// bytes 0 to 8 of that key, the same derivation as decryptWithPin.
				byte[] md5 = SecEngine.getInstance().Pin2DESedeKey(pin);
				byte[] iv = SecEngine.getInstance().getIVFromKey(md5, 0, 8);
				ByteArrayInputStream baos = new ByteArrayInputStream(
						SecEngine.getInstance().DESedeDecrypt(temp, md5, iv));
				DataInputStream bais = new DataInputStream(baos);
				int length = 0;
				// The decrypted bytes hold eight int-length-prefixed big-endian two's-complement
				// integers in RSAPrivateCrtKeySpec argument order: modulus, public exponent,
				// private exponent, p, q, the two prime exponents and the CRT coefficient.
				length = bais.readInt();
				temp = new byte[length];
				bais.read(temp);
				BigInteger modulus = new BigInteger(temp);
				length = bais.readInt();
				temp = new byte[length];
				bais.read(temp);
				BigInteger publicExponent = new BigInteger(temp);
				length = bais.readInt();
				temp = new byte[length];
				bais.read(temp);
				BigInteger privateExponent = new BigInteger(temp);
				length = bais.readInt();
				temp = new byte[length];
				bais.read(temp);
				BigInteger primeP = new BigInteger(temp);
				length = bais.readInt();
				temp = new byte[length];
				bais.read(temp);
				BigInteger primeQ = new BigInteger(temp);
				length = bais.readInt();
				temp = new byte[length];
				bais.read(temp);
				BigInteger primePK = new BigInteger(temp);
				length = bais.readInt();
				temp = new byte[length];
				bais.read(temp);
				BigInteger primeQK = new BigInteger(temp);
				length = bais.readInt();
				temp = new byte[length];
				bais.read(temp);
				BigInteger crtCoefficient = new BigInteger(temp);
				bais.close();
				RSAPrivateCrtKeySpec keySpec = new RSAPrivateCrtKeySpec(
						modulus, publicExponent, privateExponent, primeP,
						primeQ, primePK, primeQK, crtCoefficient);
				// The third block is parsed as an X.509 certificate, which also serves as the
				// one-element chain for the key entry.
				ByteArrayInputStream bais2 = new ByteArrayInputStream(record
						.getThirdBlock());
				X509Certificate cert = (X509Certificate) cf
						.generateCertificate(bais2);
				ks.setCertificateEntry(alias, cert);
				ks.setKeyEntry(alias,
						KeyFactory.getInstance("RSA").generatePrivate(keySpec),
						pin, new X509Certificate[] { cert });
			}
			return ks;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
