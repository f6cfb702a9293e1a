package cn.org.bjca.anysign.android.api.core.digest;

import java.math.BigInteger;

/**
 * SM3 message digest.
 */
public final class SM3Digest extends BaseDigest {

	/**
	 * output length 8*4
	 */
	private static final int DIGEST_LENGTH = 32;

	/**
	 * 512bit input block
	 */
	private static final int BLOCK_LENGTH = 64;

	/**
	 * 512bit buffer
	 */
	private static final int BUFFER_LENGTH = BLOCK_LENGTH;

	/**
	 * cache
	 */
	private byte[] buffer = new byte[BUFFER_LENGTH];

	/**
	 * the last buffer offset
	 */
	private int bufferOffset;

	/**
	 * Sm3 state value
	 */
	private byte[] state = SM3Core.IV.clone();

	/**
	 * count of input message block
	 */
	private int blockCount = 0;

	/**
	 * Computes the SM3 hash of Z=[ENTLA|userID|a|b|xG|yG|xS|yS], resets this
	 * digest and puts the hash into the buffer.
	 * 
	 * @param xS
	 *            the x coordinate
	 * @param yS
	 *            the y coordinate
	 * @param plaintext
	 *            ID
	 */
	private void hashWithCoordinates(BigInteger xS, BigInteger yS,
			byte[] plaintext) {
		// Both coordinates are copied as exactly 32 bytes each, so encodeBigInteger must yield at
		// least 32 bytes per value.
		byte[] coordinateData_1 = SM2CurveParams.encodeBigInteger(xS);
		byte[] coordinateData_2 = SM2CurveParams.encodeBigInteger(yS);

		// the bit length of the ID
		int flagLength = plaintext.length << 3;// =ENTLA

		// genrate bytes of ENTLA
		byte[] ENTLA = SM2CurveParams.encodeInt(flagLength);

		// byte array Z=[ENTLA|userID|a|b|xG|yG|xS|yS]
		byte[] flagData = new byte[plaintext.length + 194];
		// The bytes go in swapped, index 1 then 0, so encodeInt is taken to return the low byte
		// first. This writes ENTLA big-endian at the front of Z.
		flagData[0] = ENTLA[1];
		flagData[1] = ENTLA[0];

		byte[] curveParam_1 = SM2CurveParams.getCurveA();
		byte[] curveParam_2 = SM2CurveParams.getCurveB();
		byte[] xG = SM2CurveParams.getBaseX();
		byte[] yG = SM2CurveParams.getBaseY();

		System.arraycopy(plaintext, 0, flagData, 2, plaintext.length);
		int flagDataLength = plaintext.length + 2;
		System.arraycopy(curveParam_1, 0, flagData, flagDataLength, 32);
		flagDataLength += 32;
		System.arraycopy(curveParam_2, 0, flagData, flagDataLength, 32);
		flagDataLength += 32;
		System.arraycopy(xG, 0, flagData, flagDataLength, 32);
		flagDataLength += 32;
		System.arraycopy(yG, 0, flagData, flagDataLength, 32);
		flagDataLength += 32;
		System.arraycopy(coordinateData_1, 0, flagData, flagDataLength, 32);
		flagDataLength += 32;
		System.arraycopy(coordinateData_2, 0, flagData, flagDataLength, 32);

		// A separate digest is used so that hashing Z does not disturb this instance's buffer
		// while it is being built.
		SM3Digest sm3 = new SM3Digest();
		sm3.update(flagData, 0, flagData.length);

		byte[] hash = new byte[32];
		sm3.doFinal(hash, 0);
		// The reset must come before the hash is copied in, because reset clears bufferOffset. The
		// 32-byte hash then becomes the first input of this digest.
		reset();
		// Update buffer
		System.arraycopy(hash, 0, buffer, bufferOffset, hash.length);
		bufferOffset = hash.length;

	}

	
	/**
	 * Folds one 64-byte block into the chaining state and counts it; SM3Core.pad uses that count
	 * to work out the total message length.
	 */
	private void compress(byte[] block) {
		byte[] newStateValue = SM3Core.compress(state, block);
		System.arraycopy(newStateValue, 0, state, 0, state.length);
		blockCount++;
	}

	/**
	 * Computes the SM3 hash of Z=[ENTL|ID|a|b|xG|yG|x|y].
	 * 
	 * @param kbGx
	 *            the x coordinate, 32 bytes
	 * @param kbGy
	 *            the y coordinate, 32 bytes
	 * @param responseID
	 *            ID
	 * @return the 32 byte hash
	 */
	private static byte[] hashWithSecrets(byte[] kbGx, byte[] kbGy,
			byte[] responseID) {
		// the bit length of the ID
		int flagLength = responseID.length << 3;

		// genrate bytes of ENTLB
		byte[] ENTLB = SM2CurveParams.encodeInt(flagLength);

		// byte array Z=[ENTLB|userID|a|b|xG|yG|x|y]
		byte[] flagData = new byte[responseID.length + 194];
		flagData[0] = ENTLB[1];
		flagData[1] = ENTLB[0];

		byte[] curveParam_1 = SM2CurveParams.getCurveA();
		byte[] curveParam_2 = SM2CurveParams.getCurveB();
		byte[] xG = SM2CurveParams.getBaseX();
		byte[] yG = SM2CurveParams.getBaseY();

		System.arraycopy(responseID, 0, flagData, 2, responseID.length);
		int flagDataLength = responseID.length + 2;
		System.arraycopy(curveParam_1, 0, flagData, flagDataLength, 32);
		flagDataLength += 32;
		System.arraycopy(curveParam_2, 0, flagData, flagDataLength, 32);
		flagDataLength += 32;
		System.arraycopy(xG, 0, flagData, flagDataLength, 32);
		flagDataLength += 32;
		System.arraycopy(yG, 0, flagData, flagDataLength, 32);
		flagDataLength += 32;
		System.arraycopy(kbGx, 0, flagData, flagDataLength, 32);
		System.arraycopy(kbGy, 0, flagData, flagDataLength + 32, 32);

		SM3Digest sm3 = new SM3Digest();
		sm3.update(flagData, 0, flagData.length);

		byte[] hash = new byte[32];
		sm3.doFinal(hash, 0);
		return hash;
	}

	/**
	 * BUFFER_LENGTH equals BLOCK_LENGTH, so the loop compresses exactly one block. The caller must
	 * have filled all 64 buffer bytes first.
	 */
	private void flushBlock() {
		byte[] block = new byte[BLOCK_LENGTH];
		for (int idx = 0; idx < BUFFER_LENGTH; idx += BLOCK_LENGTH) {
			System.arraycopy(buffer, 0, block, 0, BLOCK_LENGTH);
			compress(block);
		}
		bufferOffset = 0;
	}

	/**
	 * Pads the buffered tail, compresses the one or two resulting blocks, and returns the live
	 * state array rather than a copy.
	 */
	private byte[] finishBlocks() {
		byte[] block = new byte[BLOCK_LENGTH];
		byte[] temp = new byte[bufferOffset];
		System.arraycopy(buffer, 0, temp, 0, temp.length);
		temp = SM3Core.pad(temp, blockCount);

		for (int idx = 0; idx < temp.length; idx += BLOCK_LENGTH) {
			System.arraycopy(temp, idx, block, 0, BLOCK_LENGTH);
			compress(block);
		}
		return state;
	}

	/**
	 * return the Sm3 digest algorithm's name.
	 */
	@Override
	public final String getAlgorithmName() {
		return "SM3";
	}

	/**
	 * get the Sm3 digest output length.
	 * @return 32
	 */
	@Override
	public final int getDigestSize() {
		return DIGEST_LENGTH;
	}

	/**
	 * update API
	 * @param in byte
	 */
	@Override
	public final void update(byte in) {
		byte[] buffer = new byte[1];
		buffer[0] = in;
		update(buffer, 0, 1);
	}

	/**
	 * update method
	 * @param in byte[]
	 * @param inOff offset of the byte[]
	 * @param length length of the byte[]
	 */
	@Override
	public final void update(byte[] in, int inOff, int length) {
		// Free space left in the buffer; the strict comparison below means input that exactly
		// fills the buffer stays buffered and is not compressed yet.
		int partLen = BUFFER_LENGTH - bufferOffset;
		int inputLen = length;
		int dataOff = inOff;
		if (partLen < inputLen) {
			// full fill the temp first
			System.arraycopy(in, dataOff, buffer, bufferOffset, partLen);
			inputLen -= partLen;
			dataOff += partLen;
			// digest the temp
			flushBlock();
			// digest left datas
			while (inputLen > BUFFER_LENGTH) {
				System.arraycopy(in, dataOff, buffer, 0, BUFFER_LENGTH);
				inputLen -= BUFFER_LENGTH;
				dataOff += BUFFER_LENGTH;
				flushBlock();
			}
		}
		// copy left datas in the temp
		System.arraycopy(in, dataOff, buffer, bufferOffset, inputLen);
		bufferOffset += inputLen;
	}

	/**
	 * @see BaseDigest#processLength(long)
	 */
	@Override
	protected final void processLength(long bitLength) {
		// do nothing
	}

	/**
	 * @see BaseDigest#processBlock(byte[],int)
	 */
	@Override
	protected final void processBlock(byte[] in, int position) {
		// do nothing
	}

	/**
	 * @see BaseDigest#processPadding()
	 */
	@Override
	protected final void processPadding() {
		// do nothing
	}

	/**
	 * reset the Sm3 temp variant
	 */
	@Override
	public final void reset() {
		// The state is a fresh copy of the IV, so compress never writes into the shared
		// SM3Core.IV.
		bufferOffset = 0;
		blockCount = 0;
		state = SM3Core.IV.clone();
	}

	/**
	 * Pads the buffered tail, using blockCount to encode the message length, then writes 32 bytes
	 * to out, starting at out[outOff]. The digest is not reset
	 * afterwards; call reset before reusing it.
	 */
	@Override
	public final int doFinal(byte[] out, int outOff) {
		byte[] block = new byte[BLOCK_LENGTH];
		byte[] temp = new byte[bufferOffset];
		System.arraycopy(buffer, 0, temp, 0, temp.length);
		temp = SM3Core.pad(temp, blockCount);
		for (int idx = 0; idx < temp.length; idx += BLOCK_LENGTH) {
			System.arraycopy(temp, idx, block, 0, BLOCK_LENGTH);
			compress(block);
		}
		System.arraycopy(state, 0, out, outOff, state.length);
		return DIGEST_LENGTH;
	}
}
