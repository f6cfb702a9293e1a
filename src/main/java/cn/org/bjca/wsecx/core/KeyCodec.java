/*
 * Converts SM2 elliptic-curve and RSA key parameters to and from a compact byte format in which
 * each big integer is written as a 4-byte big-endian length followed by its two's-complement
 * bytes. Encoders write fields into an in-memory DataOutputStream and return the bytes, or null
 * after an IOException. Decoders read the same fields back from a ByteArrayInputStream in the same
 * order, so each encoder and decoder pair must keep an identical field sequence. EC decoders
 * rebuild keys against SM2Engine's domain parameters, so only the private scalar or the affine X
 * and Y are stored. RSA private bytes decode either to Bouncy Castle CRT parameters or to a JCA
 * RSAPrivateCrtKeySpec.
 */
package cn.org.bjca.wsecx.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;

import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;

public class KeyCodec
{
  public SecureRandom random;
  public int keyLength;

  /**
   * Leaves random null and keyLength 0, which getRandom and getKeyLength then return as they are.
   */
  public KeyCodec()
  {
  }

  /**
   * Stores the given SecureRandom reference and length without checking either.
   */
  public KeyCodec(SecureRandom paramSecureRandom, int paramInt)
  {
    this.random = paramSecureRandom;
    this.keyLength = paramInt;
  }

  /**
   * Reads X then Y, the order encodePublicKey writes them; for example, the bytes 00 00 00 01 05
   * 00 00 00 01 07 give x=5 and y=7.
   */
  public static ECPublicKeyParameters decodePublicKey(ByteArrayInputStream paramByteArrayInputStream)
    throws IOException
  {
    DataInputStream localDataInputStream = new DataInputStream(paramByteArrayInputStream);
    // The 4-byte prefix sizes the buffer: readInt throws EOFException if fewer than four bytes
    // remain, and a negative prefix makes the array allocation throw NegativeArraySizeException.
    byte[] arrayOfByte1 = new byte[localDataInputStream.readInt()];
    localDataInputStream.read(arrayOfByte1);
    // BigInteger(byte[]) reads two's complement, so the leading 0x00 that toByteArray adds for a
    // coordinate with its top bit set keeps the value positive; a zero-length field throws
    // NumberFormatException.
    BigInteger localBigInteger1 = new BigInteger(arrayOfByte1);
    byte[] arrayOfByte2 = new byte[localDataInputStream.readInt()];
    localDataInputStream.read(arrayOfByte2);
    BigInteger localBigInteger2 = new BigInteger(arrayOfByte2);
    // The point is built from the two coordinates by SM2Engine.createPublicKey and paired with
    // SM2Engine.getDomainParameters(), so only keys on that curve decode correctly.
    ECPublicKeyParameters publicKey = new ECPublicKeyParameters(SM2Engine.createPublicKey(localBigInteger1, localBigInteger2), SM2Engine.getDomainParameters());
    localDataInputStream.close();
    return publicKey;
  }

  /**
   * Gives two lowercase hex digits per byte; for example, {0x0A, 0xFF} becomes "0aff", and an
   * empty array gives "".
   */
  public static String toHex(byte[] paramArrayOfByte)
  {
    String str = "";
    for (int i = 0; i < paramArrayOfByte.length; i++)
    {
      // Masking with 0xFF turns a negative byte such as -1 into 255, so the result is "ff" and not
      // a sign-extended "ffffffff".
      String str2 = Integer.toHexString(paramArrayOfByte[i] & 0xFF);
      if (str2.length() == 1)
        str2 = "0" + str2;
      str = str + str2;
      // Adds a newline after every sixteenth byte, so a 32-byte input gives two lines and also
      // ends with "\n".
      if ((i + 1) % 16 == 0)
        if (i != 0)
          str = str + "\n";
    }
    return str;
  }

  /**
   * Splits the int into four bytes, most significant first; subtraction binds tighter than the
   * shift, so the shifts are 24, 16, 8 and 0, and 0x01020304 becomes {1, 2, 3, 4}.
   */
  private static byte[] intToBytes(int paramInt)
  {
    byte[] arrayOfByte = new byte[4];
    for (int i = 0; i < 4; i++)
      arrayOfByte[i] = (byte)(paramInt >>> 24 - (i << 3));
    return arrayOfByte;
  }

  /**
   * Stores only the scalar D as one field, since decodePrivateKey supplies the curve; for example,
   * D=255 encodes as 00 00 00 02 00 FF.
   */
  public static byte[] encodePrivateKey(ECPrivateKeyParameters privateKey)
  {
    byte[] result = null;
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
    try
    {
      // toByteArray gives the minimal two's-complement form, so the field length varies with the
      // value, for example 32 bytes, or 33 when the top bit is set.
      byte[] arrayOfByte = privateKey.getD().toByteArray();
      localDataOutputStream.writeInt(arrayOfByte.length);
      localDataOutputStream.write(arrayOfByte);
      // The bytes are taken before the streams are closed; if any write throws, result stays null
      // and that null is returned.
      result = localByteArrayOutputStream.toByteArray();
      localByteArrayOutputStream.close();
      localDataOutputStream.close();
    }
    catch (IOException localIOException)
    {
      try
      {
        localByteArrayOutputStream.close();
        localDataOutputStream.close();
      }
      catch (IOException localIOException2)
      {
        localIOException2.printStackTrace();
      }
      localIOException.printStackTrace();
    }
    return result;
  }

  /**
   * Writes the affine X then the affine Y as two length-prefixed fields, the order decodePublicKey
   * reads.
   */
  public static byte[] encodePublicKey(ECPublicKeyParameters publicKey)
  {
    byte[] result = null;
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
    try
    {
      byte[] arrayOfByte1 = publicKey.getQ().getAffineXCoord().toBigInteger().toByteArray();
      localDataOutputStream.writeInt(arrayOfByte1.length);
      localDataOutputStream.write(arrayOfByte1);
      byte[] arrayOfByte2 = publicKey.getQ().getAffineYCoord().toBigInteger().toByteArray();
      localDataOutputStream.writeInt(arrayOfByte2.length);
      localDataOutputStream.write(arrayOfByte2);
      result = localByteArrayOutputStream.toByteArray();
      localByteArrayOutputStream.close();
      localDataOutputStream.close();
    }
    catch (IOException localIOException)
    {
      try
      {
        localByteArrayOutputStream.close();
        localDataOutputStream.close();
      }
      catch (IOException localIOException2)
      {
        localIOException2.printStackTrace();
      }
      localIOException.printStackTrace();
    }
    return result;
  }

  /**
   * Writes two fields in the order getModulus() then getExponent(), which decodeRsaPublicKey reads
   * back into its constructor's second and third arguments.
   */
  static byte[] encodeRsaPublicKey(RSAKeyParameters publicKey)
  {
    // Result stays null, and null is returned, if any write throws an IOException.
    byte[] result = null;
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
    try
    {
      // A 2048-bit modulus has its top bit set, so toByteArray gives 257 bytes and the prefix is
      // 00 00 01 01.
      byte[] arrayOfByte1 = publicKey.getModulus().toByteArray();
      localDataOutputStream.writeInt(arrayOfByte1.length);
      localDataOutputStream.write(arrayOfByte1);
      // The common exponent 65537 becomes {01, 00, 01}, written as 00 00 00 03 01 00 01.
      byte[] arrayOfByte2 = publicKey.getExponent().toByteArray();
      localDataOutputStream.writeInt(arrayOfByte2.length);
      localDataOutputStream.write(arrayOfByte2);
      result = localByteArrayOutputStream.toByteArray();
      localByteArrayOutputStream.close();
      localDataOutputStream.close();
    }
    catch (IOException localIOException)
    {
      try
      {
        localByteArrayOutputStream.close();
        localDataOutputStream.close();
      }
      catch (IOException localIOException2)
      {
        localIOException2.printStackTrace();
      }
      localIOException.printStackTrace();
    }
    return result;
  }

  /**
   * Writes eight fields in the order getModulus, getPublicExponent, getExponent, getP, getQ, getDP,
   * getDQ, getQInv. Note that getPublicExponent comes before getExponent. Decoders take fields
   * positionally, so reordering these calls changes the meaning of the stored data.
   */
  static byte[] encodeRsaPrivateKey(RSAPrivateCrtKeyParameters privateKey)
  {
    byte[] result = null;
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
    try
    {
      byte[] arrayOfByte1 = privateKey.getModulus().toByteArray();
      localDataOutputStream.writeInt(arrayOfByte1.length);
      localDataOutputStream.write(arrayOfByte1);
      byte[] arrayOfByte2 = privateKey.getPublicExponent().toByteArray();
      localDataOutputStream.writeInt(arrayOfByte2.length);
      localDataOutputStream.write(arrayOfByte2);
      // This third field holds the private exponent; both private decoders pass it as their
      // constructor's third argument.
      byte[] arrayOfByte3 = privateKey.getExponent().toByteArray();
      localDataOutputStream.writeInt(arrayOfByte3.length);
      localDataOutputStream.write(arrayOfByte3);
      byte[] arrayOfByte4 = privateKey.getP().toByteArray();
      localDataOutputStream.writeInt(arrayOfByte4.length);
      localDataOutputStream.write(arrayOfByte4);
      byte[] arrayOfByte5 = privateKey.getQ().toByteArray();
      localDataOutputStream.writeInt(arrayOfByte5.length);
      localDataOutputStream.write(arrayOfByte5);
      byte[] arrayOfByte6 = privateKey.getDP().toByteArray();
      localDataOutputStream.writeInt(arrayOfByte6.length);
      localDataOutputStream.write(arrayOfByte6);
      byte[] arrayOfByte7 = privateKey.getDQ().toByteArray();
      localDataOutputStream.writeInt(arrayOfByte7.length);
      localDataOutputStream.write(arrayOfByte7);
      byte[] arrayOfByte8 = privateKey.getQInv().toByteArray();
      localDataOutputStream.writeInt(arrayOfByte8.length);
      localDataOutputStream.write(arrayOfByte8);
      // The output is eight length-prefixed fields back to back, with no count or version header
      // before them.
      result = localByteArrayOutputStream.toByteArray();
      localByteArrayOutputStream.close();
      localDataOutputStream.close();
    }
    catch (IOException localIOException)
    {
      try
      {
        localByteArrayOutputStream.close();
        localDataOutputStream.close();
      }
      catch (IOException localIOException2)
      {
        localIOException2.printStackTrace();
      }
      localIOException.printStackTrace();
    }
    return result;
  }

  /**
   * Reads one field as the scalar, the layout encodePrivateKey writes; 00 00 00 02 00 FF gives
   * d=255, paired with the SM2 domain parameters.
   */
  public static ECPrivateKeyParameters decodePrivateKey(ByteArrayInputStream paramByteArrayInputStream)
    throws IOException
  {
    DataInputStream localDataInputStream = new DataInputStream(paramByteArrayInputStream);
    byte[] arrayOfByte = new byte[localDataInputStream.readInt()];
    localDataInputStream.read(arrayOfByte);
    BigInteger localBigInteger = new BigInteger(arrayOfByte);
    ECPrivateKeyParameters privateKey = new ECPrivateKeyParameters(localBigInteger, SM2Engine.getDomainParameters());
    localDataInputStream.close();
    return privateKey;
  }

  /**
   * Gives the same digits as toHex but in upper case and with no line breaks; for example, {0x0A,
   * 0xFF} becomes "0AFF".
   */
  private static String toHexUpper(byte[] paramArrayOfByte)
  {
    String str = "";
    for (int i = 0; i < paramArrayOfByte.length; i++)
    {
      String str2 = Integer.toHexString(paramArrayOfByte[i] & 0xFF);
      if (str2.length() == 1)
        str2 = "0" + str2;
      str = str + str2.toUpperCase();
    }
    return str;
  }

  /**
   * Reverses intToBytes over the first four bytes, most significant first; {1, 2, 3, 4} gives
   * 0x01020304. Later bytes are ignored, and fewer than four throws
   * ArrayIndexOutOfBoundsException.
   */
  private static int bytesToInt(byte[] paramArrayOfByte)
  {
    int i = 0;
    for (int j = 0; j < 4; j++)
    {
      i <<= 8;
      i |= paramArrayOfByte[j] & 0xFF;
    }
    return i;
  }

  /**
   * Reads the modulus, then the exponent; the false flag marks the resulting Bouncy Castle
   * parameters as a public key.
   */
  public static RSAKeyParameters decodeRsaPublicKey(ByteArrayInputStream paramByteArrayInputStream)
    throws IOException
  {
    DataInputStream localDataInputStream = new DataInputStream(paramByteArrayInputStream);
    byte[] arrayOfByte1 = new byte[localDataInputStream.readInt()];
    localDataInputStream.read(arrayOfByte1);
    BigInteger localBigInteger1 = new BigInteger(arrayOfByte1);
    byte[] arrayOfByte2 = new byte[localDataInputStream.readInt()];
    localDataInputStream.read(arrayOfByte2);
    BigInteger localBigInteger2 = new BigInteger(arrayOfByte2);
    RSAKeyParameters publicKey = new RSAKeyParameters(false, localBigInteger1, localBigInteger2);
    localDataInputStream.close();
    return publicKey;
  }

  /**
   * Reads the same eight-field layout that encodeRsaPrivateKey writes. A truncated stream fails at
   * the first readInt lacking four bytes, with an EOFException.
   */
  public static RSAPrivateCrtKeyParameters decodeRsaPrivateKey(ByteArrayInputStream paramByteArrayInputStream)
    throws IOException
  {
    DataInputStream localDataInputStream = new DataInputStream(paramByteArrayInputStream);
    byte[] arrayOfByte = new byte[localDataInputStream.readInt()];
    localDataInputStream.read(arrayOfByte);
    BigInteger localBigInteger1 = new BigInteger(arrayOfByte);
    byte[] arrayOfByte2 = new byte[localDataInputStream.readInt()];
    localDataInputStream.read(arrayOfByte2);
    BigInteger localBigInteger2 = new BigInteger(arrayOfByte2);
    byte[] arrayOfByte3 = new byte[localDataInputStream.readInt()];
    localDataInputStream.read(arrayOfByte3);
    BigInteger localBigInteger3 = new BigInteger(arrayOfByte3);
    byte[] arrayOfByte4 = new byte[localDataInputStream.readInt()];
    localDataInputStream.read(arrayOfByte4);
    BigInteger localBigInteger4 = new BigInteger(arrayOfByte4);
    byte[] arrayOfByte5 = new byte[localDataInputStream.readInt()];
    localDataInputStream.read(arrayOfByte5);
    BigInteger localBigInteger5 = new BigInteger(arrayOfByte5);
    byte[] arrayOfByte6 = new byte[localDataInputStream.readInt()];
    localDataInputStream.read(arrayOfByte6);
    BigInteger localBigInteger6 = new BigInteger(arrayOfByte6);
    byte[] arrayOfByte7 = new byte[localDataInputStream.readInt()];
    localDataInputStream.read(arrayOfByte7);
    BigInteger localBigInteger7 = new BigInteger(arrayOfByte7);
    byte[] arrayOfByte8 = new byte[localDataInputStream.readInt()];
    localDataInputStream.read(arrayOfByte8);
    BigInteger localBigInteger8 = new BigInteger(arrayOfByte8);
    localDataInputStream.close();
    return new RSAPrivateCrtKeyParameters(localBigInteger1, localBigInteger2, localBigInteger3, localBigInteger4, localBigInteger5, localBigInteger6, localBigInteger7, localBigInteger8);
  }

  /**
   * Decodes the same bytes as decodeRsaPrivateKey into a JCA spec for KeyFactory use: z receives
   * the private exponent, dP1 and dQ1 the CRT exponents, and pQ the coefficient.
   */
  public static RSAPrivateCrtKeySpec decodeRsaPrivateCrtKeySpec(ByteArrayInputStream paramByteArrayInputStream)
    throws IOException
  {
    DataInputStream dis = new DataInputStream(paramByteArrayInputStream);
    // A single buffer variable is reallocated for each field, sized by that field's own prefix.
    byte[] fourByte = new byte[dis.readInt()];
    dis.read(fourByte);
    BigInteger n = new BigInteger(fourByte);
    fourByte = new byte[dis.readInt()];
    dis.read(fourByte);
    BigInteger publicExponent = new BigInteger(fourByte);
    fourByte = new byte[dis.readInt()];
    dis.read(fourByte);
    BigInteger z = new BigInteger(fourByte);
    fourByte = new byte[dis.readInt()];
    dis.read(fourByte);
    BigInteger p = new BigInteger(fourByte);
    fourByte = new byte[dis.readInt()];
    dis.read(fourByte);
    BigInteger q = new BigInteger(fourByte);
    fourByte = new byte[dis.readInt()];
    dis.read(fourByte);
    BigInteger dP1 = new BigInteger(fourByte);
    fourByte = new byte[dis.readInt()];
    dis.read(fourByte);
    BigInteger dQ1 = new BigInteger(fourByte);
    fourByte = new byte[dis.readInt()];
    dis.read(fourByte);
    BigInteger pQ = new BigInteger(fourByte);
    dis.close();
    return new RSAPrivateCrtKeySpec(n, publicExponent, z, p, q, dP1, dQ1, pQ);
  }

  /**
   * Reads the two-field layout of encodeRsaPublicKey into a JCA RSAPublicKeySpec and not Bouncy
   * Castle parameters.
   */
  private static RSAPublicKeySpec decodeRsaPublicKeySpec(ByteArrayInputStream paramByteArrayInputStream)
    throws IOException
  {
    DataInputStream dis = new DataInputStream(paramByteArrayInputStream);
    byte[] fourByte = new byte[dis.readInt()];
    dis.read(fourByte);
    BigInteger modulus = new BigInteger(fourByte);
    fourByte = new byte[dis.readInt()];
    dis.read(fourByte);
    BigInteger publicExponent = new BigInteger(fourByte);
    RSAPublicKeySpec spec = new RSAPublicKeySpec(modulus, publicExponent);
    dis.close();
    return spec;
  }

  public SecureRandom getRandom()
  {
    return this.random;
  }

  public int getKeyLength()
  {
    return this.keyLength;
  }
}
