/*
 * Implements a 16-byte block cipher of 32 rounds behind the BlockCipher interface, one block per
 * call with no chaining. init validates a 16-byte KeyParameter and passes it to setKey, which
 * expands it into 32 round keys using fk, CK and keyScheduleTransform. processBlock copies the
 * block out and hands it to encryptBlock or decryptBlock, as chosen by the flag init stored. Both
 * pack the bytes into big-endian words, apply R 32 times and differ only in the order they read
 * the round keys. The static tables are shared by all instances, while each instance owns its flag
 * and its round keys, so init must run before processBlock.
 */
package cn.org.bjca.wsecx.core;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.params.KeyParameter;

public final class SM4Engine implements BlockCipher {
    /**
     * Fixed at 16 in the static block; every length check and copy uses it.
     */
    private static int blockSize;
    /**
     * A 256-entry substitution table indexed by a byte value from 0 to 255; every entry also fits
     * in one byte.
     */
    private static int[] sBox;
    /**
     * Four words XORed into the packed key words before expansion.
     */
    private static int[] fk;
    /**
     * 32 constants, one mixed into each round of the key schedule.
     */
    private static int[] CK;
    /**
     * Set by init; decides whether processBlock calls encryptBlock or decryptBlock.
     */
    private boolean encrypting;
    /**
     * Filled by setKey; read from index 0 up for encryption and from 31 down for decryption.
     */
    private int[] roundKeys;

    static {
        SM4Engine.blockSize = 16;
        SM4Engine.sBox = new int[] {
                214, 144, 233, 254, 204, 225, 61, 183, 22, 182,
                20, 194, 40, 251, 44, 5, 43, 103, 154, 118,
                42, 190, 4, 195, 170, 68, 19, 38, 73, 134,
                6, 153, 156, 66, 80, 244, 145, 239, 152, 122,
                51, 84, 11, 67, 237, 207, 172, 98, 228, 179,
                28, 169, 201, 8, 232, 149, 128, 223, 148, 250,
                117, 143, 63, 166, 71, 7, 167, 252, 243, 115,
                23, 186, 131, 89, 60, 25, 230, 133, 79, 168,
                104, 107, 129, 178, 113, 100, 218, 139, 248, 235,
                15, 75, 112, 86, 157, 53, 30, 36, 14, 94,
                99, 88, 209, 162, 37, 34, 124, 59, 1, 33,
                120, 135, 212, 0, 70, 87, 159, 211, 39, 82,
                76, 54, 2, 231, 160, 196, 200, 158, 234, 191,
                138, 210, 64, 199, 56, 181, 163, 247, 242, 206,
                249, 97, 21, 161, 224, 174, 93, 164, 155, 52,
                26, 85, 173, 147, 50, 48, 245, 140, 177, 227,
                29, 246, 226, 46, 130, 102, 202, 96, 192, 41,
                35, 171, 13, 83, 78, 111, 213, 219, 55, 69,
                222, 253, 142, 47, 3, 255, 106, 114, 109, 108,
                91, 81, 141, 27, 175, 146, 187, 221, 188, 127,
                17, 217, 92, 65, 31, 16, 90, 216, 10, 193,
                49, 136, 165, 205, 123, 189, 45, 116, 208, 18,
                184, 229, 180, 176, 137, 105, 151, 74, 12, 150,
                119, 126, 101, 185, 241, 9, 197, 110, 198, 132,
                24, 240, 125, 236, 58, 220, 77, 32, 121, 238,
                95, 62, 215, 203, 57, 72
        };
        SM4Engine.fk = new int[] { -1548633402, 1453994832, 1736282519, -1301273892 };
        SM4Engine.CK = new int[] {
                462357, 472066609, 943670861, 1415275113, 1886879365, -1936483679, -1464879427, -993275175, -521670923, -66909679,
                404694573, 876298825, 1347903077, 1819507329, -2003855715, -1532251463, -1060647211, -589042959, -117504499, 337322537,
                808926789, 1280531041, 1752135293, -2071227751, -1599623499, -1128019247, -656414995, -184876535, 269950501, 741554753,
                1213159005, 1684763257
        };
    }

    public SM4Engine() {
        this.encrypting = false;
        this.roundKeys = new int[32];
    }

    // S-box substitution of each byte followed by the data linear transform
    private int L(final int input) {
        final int[] b = new int[4];
        final int F = input;
        for (int i = 0; i < b.length; ++i) {
            b[i] = SM4Engine.sBox[F >>> 24 - (i << 3) & 0xFF];
        }
        final int B = b[3] | b[2] << 8 | b[1] << 16 | b[0] << 24;
        final int C = B ^ rotateLeft(B, 2) ^ rotateLeft(B, 10) ^ rotateLeft(B, 18);
        final int S = C ^ rotateLeft(B, 24);
        return S;
    }

    /**
     * Rotates left by y bits; 32 - y binds tighter than the shifts. For example
     * rotateLeft(0x80000001, 1) gives 0x00000003; the callers pass y from 2 to 24.
     */
    private static int rotateLeft(final int x, final int y) {
        return x << y | x >>> 32 - y;
    }

    private int R(final int X0, final int X1, final int X2, final int X3, final int RK) {
        // Mixes the three newer words with the round key; X0 enters only at the end.
        final int T = X1 ^ X2 ^ X3 ^ RK;
        final int[] b = new int[4];
        final int F = T;
        for (int i = 0; i < b.length; ++i) {
            // Shifts bind tighter than &, so this is (F >>> (24 - 8i)) & 0xFF, where i = 0 takes
            // the top byte; for F = 0x12345678 the indices are 0x12, 0x34, 0x56, 0x78.
            b[i] = SM4Engine.sBox[F >>> 24 - (i << 3) & 0xFF];
        }
        // Repacks the substituted bytes in the same positions, so each byte is replaced in place.
        final int B = b[3] | b[2] << 8 | b[1] << 16 | b[0] << 24;
        // Linear diffusion: B XORed with its rotations by 2, 10 and 18, then by 24 on the next
        // line.
        final int C = B ^ rotateLeft(B, 2) ^ rotateLeft(B, 10) ^ rotateLeft(B, 18);
        final int D = C ^ rotateLeft(B, 24);
        // XOR with X0 gives the new word, which the caller appends to its four-word window.
        return D ^ X0;
    }

    private byte[] encryptBlock(final byte[] in) {
        final int[] K = new int[4];
        // Block bytes are read big-endian, four per word; in[0..3] = 01 02 03 04 gives K[0] =
        // 0x01020304.
        K[0] = (in[3] & 0xFF);
        K[0] |= (in[2] & 0xFF) << 8;
        K[0] |= (in[1] & 0xFF) << 16;
        K[0] |= (in[0] & 0xFF) << 24;
        K[1] = (in[7] & 0xFF);
        K[1] |= (in[6] & 0xFF) << 8;
        K[1] |= (in[5] & 0xFF) << 16;
        K[1] |= (in[4] & 0xFF) << 24;
        K[2] = (in[11] & 0xFF);
        K[2] |= (in[10] & 0xFF) << 8;
        K[2] |= (in[9] & 0xFF) << 16;
        K[2] |= (in[8] & 0xFF) << 24;
        K[3] = (in[15] & 0xFF);
        K[3] |= (in[14] & 0xFF) << 8;
        K[3] |= (in[13] & 0xFF) << 16;
        K[3] |= (in[12] & 0xFF) << 24;
        // Each round drops K[0] and appends the new word, so after 32 rounds K holds the last four
        // round outputs.
        for (int i = 0; i < 32; ++i) {
            final int r = this.R(K[0], K[1], K[2], K[3], this.roundKeys[i]);
            K[0] = K[1];
            K[1] = K[2];
            K[2] = K[3];
            K[3] = r;
        }
        final byte[] out = new byte[16];
        // Words are written back in reverse order, K[3] first. Using >> or >>> makes no
        // difference, because the byte cast keeps only the low 8 bits.
        out[3] = (byte)K[3];
        out[2] = (byte)(K[3] >> 8);
        out[1] = (byte)(K[3] >> 16);
        out[0] = (byte)(K[3] >>> 24);
        out[7] = (byte)K[2];
        out[6] = (byte)(K[2] >> 8);
        out[5] = (byte)(K[2] >> 16);
        out[4] = (byte)(K[2] >>> 24);
        out[11] = (byte)K[1];
        out[10] = (byte)(K[1] >> 8);
        out[9] = (byte)(K[1] >> 16);
        out[8] = (byte)(K[1] >>> 24);
        out[15] = (byte)K[0];
        out[14] = (byte)(K[0] >> 8);
        out[13] = (byte)(K[0] >> 16);
        out[12] = (byte)(K[0] >>> 24);
        return out;
    }

    // S-box substitution followed by the key schedule linear transform
    private int keyScheduleTransform(final int input) {
        final int[] b = new int[4];
        final int F = input;
        for (int i = 0; i < b.length; ++i) {
            // Uses >> where R uses >>>, but the 0xFF mask drops any sign-extended bits, so the
            // table index is the same.
            b[i] = SM4Engine.sBox[F >> 24 - (i << 3) & 0xFF];
        }
        final int B = b[3] | b[2] << 8 | b[1] << 16 | b[0] << 24;
        // The key schedule uses only rotations by 13 and 23, unlike the data transform in R.
        final int C = B ^ rotateLeft(B, 13);
        final int D = C ^ rotateLeft(B, 23);
        return D;
    }

    private byte[] decryptBlock(final byte[] in) {
        final int[] K = new int[4];
        K[0] = (in[3] & 0xFF);
        K[0] |= (in[2] & 0xFF) << 8;
        K[0] |= (in[1] & 0xFF) << 16;
        K[0] |= (in[0] & 0xFF) << 24;
        K[1] = (in[7] & 0xFF);
        K[1] |= (in[6] & 0xFF) << 8;
        K[1] |= (in[5] & 0xFF) << 16;
        K[1] |= (in[4] & 0xFF) << 24;
        K[2] = (in[11] & 0xFF);
        K[2] |= (in[10] & 0xFF) << 8;
        K[2] |= (in[9] & 0xFF) << 16;
        K[2] |= (in[8] & 0xFF) << 24;
        K[3] = (in[15] & 0xFF);
        K[3] |= (in[14] & 0xFF) << 8;
        K[3] |= (in[13] & 0xFF) << 16;
        K[3] |= (in[12] & 0xFF) << 24;
        for (int i = 0; i < 32; ++i) {
            // This is the only difference from encryptBlock: round keys are used from 31 down to
            // 0, which inverts encryption under the same schedule.
            final int r = this.R(K[0], K[1], K[2], K[3], this.roundKeys[31 - i]);
            K[0] = K[1];
            K[1] = K[2];
            K[2] = K[3];
            K[3] = r;
        }
        final byte[] out = new byte[16];
        out[3] = (byte)K[3];
        out[2] = (byte)(K[3] >> 8);
        out[1] = (byte)(K[3] >> 16);
        out[0] = (byte)(K[3] >>> 24);
        out[7] = (byte)K[2];
        out[6] = (byte)(K[2] >> 8);
        out[5] = (byte)(K[2] >> 16);
        out[4] = (byte)(K[2] >>> 24);
        out[11] = (byte)K[1];
        out[10] = (byte)(K[1] >> 8);
        out[9] = (byte)(K[1] >> 16);
        out[8] = (byte)(K[1] >>> 24);
        out[15] = (byte)K[0];
        out[14] = (byte)(K[0] >> 8);
        out[13] = (byte)(K[0] >> 16);
        out[12] = (byte)(K[0] >>> 24);
        return out;
    }

    private void setKey(final byte[] key) {
        // A null key or one that is not 16 bytes is rejected before packing, which keeps the index
        // reads below in bounds.
        if (key == null || key.length != 16) {
            throw new IllegalArgumentException("invalid parameter passed to SM4 init");
        }
        final int[] K = new int[4];
        K[0] = (key[3] & 0xFF);
        K[0] |= (key[2] & 0xFF) << 8;
        K[0] |= (key[1] & 0xFF) << 16;
        K[0] |= (key[0] & 0xFF) << 24;
        K[1] = (key[7] & 0xFF);
        K[1] |= (key[6] & 0xFF) << 8;
        K[1] |= (key[5] & 0xFF) << 16;
        K[1] |= (key[4] & 0xFF) << 24;
        K[2] = (key[11] & 0xFF);
        K[2] |= (key[10] & 0xFF) << 8;
        K[2] |= (key[9] & 0xFF) << 16;
        K[2] |= (key[8] & 0xFF) << 24;
        K[3] = (key[15] & 0xFF);
        K[3] |= (key[14] & 0xFF) << 8;
        K[3] |= (key[13] & 0xFF) << 16;
        K[3] |= (key[12] & 0xFF) << 24;
        // The fk words mask the key words before any round key is derived.
        K[0] ^= SM4Engine.fk[0];
        K[1] ^= SM4Engine.fk[1];
        K[2] ^= SM4Engine.fk[2];
        K[3] ^= SM4Engine.fk[3];
        for (int i = 0; i < 32; ++i) {
            // Each round key is K[0] XOR the transform of the other three words and CK[i], and it
            // then becomes the newest window word, so round i depends on every earlier one. All 32
            // entries are rewritten, so a new init fully replaces the old key.
            this.roundKeys[i] = (K[0] ^ this.keyScheduleTransform(K[1] ^ K[2] ^ K[3] ^ SM4Engine.CK[i]));
            K[0] = K[1];
            K[1] = K[2];
            K[2] = K[3];
            K[3] = this.roundKeys[i];
        }
    }

    @Override
    public final int processBlock(final byte[] in, final int iv, final byte[] out, final int out_off) {
        // iv serves as the input offset; at least 16 bytes must remain from it, and out needs 16
        // bytes from out_off.
        if (in.length - iv < SM4Engine.blockSize) {
            throw new IllegalArgumentException("input data length error, should be 16 bytes");
        }
        if (out_off + SM4Engine.blockSize > out.length) {
            throw new DataLengthException("output buffer too short");
        }
        if (this.encrypting) {
            // The input is copied to a fresh buffer and the result comes back in a new array
            // before it is copied into out, so in and out may be the same array with overlapping
            // ranges.
            final byte[] buf = new byte[SM4Engine.blockSize];
            System.arraycopy(in, iv, buf, 0, SM4Engine.blockSize);
            final byte[] out2 = this.encryptBlock(buf);
            System.arraycopy(out2, 0, out, out_off, SM4Engine.blockSize);
        }
        else {
            final byte[] buf = new byte[SM4Engine.blockSize];
            System.arraycopy(in, iv, buf, 0, SM4Engine.blockSize);
            final byte[] out2 = this.decryptBlock(buf);
            System.arraycopy(out2, 0, out, out_off, SM4Engine.blockSize);
        }
        return SM4Engine.blockSize;
    }

    @Override
    public final String getAlgorithmName() {
        return "SM4";
    }

    /**
     * The direction is stored before the parameter checks, so it changes even when a check below
     * throws.
     */
    @Override
    public final void init(final boolean encrypting, final CipherParameters my) {
        this.encrypting = encrypting;
        if (!(my instanceof KeyParameter)) {
            throw new IllegalArgumentException("invalid parameter passed to SM4 init - " + my.getClass().getName());
        }
        if (((KeyParameter)my).getKey().length != 16) {
            throw new IllegalArgumentException("SM4 key length error - should be 16 bytes");
        }
        this.setKey(((KeyParameter)my).getKey());
    }

    @Override
    public final int getBlockSize() {
        return SM4Engine.blockSize;
    }

    /**
     * processBlock carries no state between blocks, so there is nothing to clear; the key and
     * direction stay until the next init.
     */
    @Override
    public final void reset() {
    }
}
