/*
 * Encrypts text with AES in counter mode, using a key and an IV given as hex strings, and returns
 * the ciphertext as lowercase hex. hexToBytes and bytesToHex perform the two conversions. The
 * static block fills a 64-character alphabet of A–Z, a–z, 0–9, '+' and '/' and a 128-entry reverse
 * table that holds -1 for every other character.
 */
package app.crypto3;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class HexEncoder {
    private static final char[] alphabet;
    private static final byte[] decodeTable;

    static {
        alphabet = new char[64];

        int i = 0;
        for (char c = 'A'; c <= 'Z'; c++)
            alphabet[i++] = c;

        for (char c = 'a'; c <= 'z'; c++)
            alphabet[i++] = c;

        for (char c = '0'; c <= '9'; c++)
            alphabet[i++] = c;

        alphabet[i++] = '+';
        alphabet[i++] = '/';

        decodeTable = new byte[128];
        for (i = 0; i < decodeTable.length; i++)
            decodeTable[i] = -1;
        for (i = 0; i < 64; i++)
            decodeTable[alphabet[ i ]] = (byte)i;
    }

    /**
     * The key hex must give 16, 24 or 32 bytes and the IV hex 16 bytes, or cipher.init throws.
     * NoPadding keeps the output the same length as the text's default-charset bytes, so "abc"
     * yields 6 hex digits. Missing algorithm or padding support is rethrown as RuntimeException,
     * and the other crypto exceptions propagate.
     */
    public static String encryptCtr(final String key, final String iv, final String text) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {

        if (text==null)
            return null;

        final byte[] keyBinary= HexEncoder.hexToBytes(key);
        final byte[] ivBinary= HexEncoder.hexToBytes(iv);
        final IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBinary);

        final SecretKeySpec skeySpec = new SecretKeySpec(keyBinary, "AES");

        try {
            final Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
            final byte[] encrypted = cipher.doFinal(text.getBytes());

            return  HexEncoder.bytesToHex(encrypted);
        } catch (final NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (final NoSuchPaddingException e) {
            throw new RuntimeException(e);
        }
    }



    public static byte[] hexToBytes(final String str) {
        if (str == null || str.length()==0)
            return null;

        // Odd-length input drops its last digit, so "abc" gives the single byte 0xab, and a
        // non-hex pair throws NumberFormatException. The cast wraps 0xa1 (161) to -95.
        final int len = str.length()/2;
        final byte[] buff = new byte[len];
        for (int i = 0; i < len; i++)
            buff[ i ]=(byte)Integer.parseInt(str.substring(i*2, i*2+2), 16);

        return buff;
    }

    public static String bytesToHex(final byte[] buff) {
        if (buff == null)
            return null;

        final StringBuilder buf = new StringBuilder();
        for (final byte element : buff) {
            // Writes the high nibble, then the low nibble, each as one lowercase digit, so every
            // byte takes exactly two characters: -95 gives "a1" and 10 gives "0a". An empty array
            // gives an empty string.
            buf.append(Integer.toString((element&0xf0)>>4,16));
            buf.append(Integer.toString(element&0xf,16));
        }

        return buf.toString();
    }

}
