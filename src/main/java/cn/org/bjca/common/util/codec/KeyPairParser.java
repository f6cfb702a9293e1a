/*
 * Converts Record and KeyPairRecord objects to a flat byte form and back. Data*Stream is used
 * throughout, so every integer is big-endian. parse and parseRecord differ only in the object they
 * fill, and encode and encodeRecord share one writer, so both record kinds have identical layouts.
 * read and write must visit the fields in the same order, or stored records stop round-tripping.
 */
package cn.org.bjca.common.util.codec;

import cn.org.bjca.wsecx.storage.record.KeyPairRecord;
import cn.org.bjca.wsecx.storage.record.Record;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stored form of a record: type and mode (4 bytes each, big-endian), then each of the three blocks
 * as a 4-byte length (-1 for none) and its bytes.
 */
public final class KeyPairParser {

	private KeyPairParser() {
	}

	public static KeyPairRecord parse(byte[] data) throws IOException {
		KeyPairRecord record = new KeyPairRecord();
		read(data, record);
		return record;
	}

	public static byte[] encode(KeyPairRecord record) throws IOException {
		return write(record);
	}

	public static Record parseRecord(byte[] data) throws IOException {
		Record record = new Record();
		read(data, record);
		return record;
	}

	public static byte[] encodeRecord(Record record) throws IOException {
		return write(record);
	}

	/**
	 * Example: type 1, mode 0, blocks {0xAB}, null, null are written as 4+4+(4+1)+4+4 = 21 bytes;
	 * bytes after the third block are ignored on reading.
	 */
	private static void read(byte[] data, Record record) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		record.setType(in.readInt());
		record.setMode(in.readInt());
		record.setFirstBlock(readBlock(in));
		record.setSecondBlock(readBlock(in));
		record.setThirdBlock(readBlock(in));
		in.close();
	}

	private static byte[] readBlock(DataInputStream in) throws IOException {
		int len = in.readInt();
		// A negative length marks a null block, which keeps null and empty apart: an empty array
		// writes 0 and reads back as a zero-length array.
		if (len < 0) {
			return null;
		}
		byte[] block = new byte[len];
		// readFully throws EOFException when the data ends before len bytes, so truncated input
		// fails instead of returning a short block.
		in.readFully(block);
		return block;
	}

	private static byte[] write(Record record) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(record.getType());
		out.writeInt(record.getMode());
		writeBlock(out, record.getFirstBlock());
		writeBlock(out, record.getSecondBlock());
		writeBlock(out, record.getThirdBlock());
		out.close();
		return bytes.toByteArray();
	}

	private static void writeBlock(DataOutputStream out, byte[] block) throws IOException {
		if (block == null) {
			out.writeInt(-1);
		} else {
			out.writeInt(block.length);
			out.write(block);
		}
	}
}
