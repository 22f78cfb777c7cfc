/*
 * Converts between bytes and standard Base64 text that uses the A–Z, a–z, 0–9, '+', '/' alphabet
 * with '=' padding. Both decode overloads share decodeTable. They count the characters that map to
 * an index and reject input whose count is not a multiple of four. Then they derive the output
 * length from that count minus the trailing '=' characters, and pack each group of four six-bit
 * values into up to three bytes while skipping characters that map to -1. encode walks whole
 * three-byte groups, can insert a CRLF every 76 characters, and writes the one- or two-byte tail
 * into the last four slots.
 */
package app.crypto3;

import java.util.Arrays;

public abstract class Base64Util
{
    private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();  
  
    /**
     * 256 entries cover any byte masked with 0xff; -1 marks characters that the decoders skip,
     * such as CR, LF or a space.
     */
    private static final int[] decodeTable = new int[256];
    
    static {
        Arrays.fill(decodeTable, -1);  
        for (int i = 0; i < alphabet.length; ++i)  
            decodeTable[alphabet[i]] = i;  
        // '=' maps to 0, so it counts toward the multiple-of-four length and adds zero bits to its
        // group; the padding count then cuts those bytes off.
        decodeTable['='] = 0; // ignorable '=' character  
    }

    /**
     * Returns an empty array for null or empty input and null when the number of table characters
     * is not a multiple of four.
     */
    public static final byte[] decode(final String s) {
        int len = (s != null ? s.length() : 0);    
        if (len == 0)
            return new byte[0];    
        int invalid = 0;    
        for (int i = 0; i < len; ++i) {    
            if (decodeTable[s.charAt(i)] < 0)    
                ++invalid;    
        }    
        int validLen = len - invalid;    
        
        if (validLen % 4 != 0)
            return null;    
                                                
        // count trailing '=' padding, scanning from the end of the whole input
        int allPadding = 0;    
        // Walks backwards while characters map to 0 or below, counting each '=', and stops at the
        // first character worth more than 0; index 0 is never inspected.
        while (len > 1) {    
            if (decodeTable[s.charAt(--len)] > 0)    
                break;    
            if (s.charAt(len) == '=')    
                ++allPadding;    
        }    
        // Each valid character carries 6 bits and each trailing '=' removes one byte (* binds
        // before >>). For "TWE=", validLen 4 gives 24 >> 3 = 3, and one pad leaves 2 bytes.
        int resultLen = (6 * validLen >> 3) - allPadding;    
        
        byte[] result = new byte[resultLen];    
        
        int done = 0;    
        int pos = 0;    
        while (done < resultLen) {    
            int val = 0;    
            for (int i = 0; i < 4; ++i) {    
                // 数据中取得每一个字节的"原始状态"    
                int bits = decodeTable[s.charAt(pos++)];    
                if (bits >= 0) {    
                    // The first character fills bits 18–23 and the fourth fills bits 0–5; a
                    // skipped character decrements i, so each group still collects four valid
                    // values.
                    val |= bits << (18 - i * 6);    
                } else {    
                    --i;    
                }    
            }    
            result[done++] = (byte) (val >> 16);    
            // These checks against resultLen drop the zero bytes that '=' padding leaves in the
            // final group.
            if (done < resultLen) {    
                result[done++] = (byte) (val >> 8);    
                if (done < resultLen)    
                    result[done++] = (byte) val;    
            }    
        }    
        return result;    
    }  

    /**
     * Same algorithm as decode(String) on raw bytes. Masking with 0xff turns negative bytes into
     * indexes 128–255, which all map to -1 and are skipped. Input with no valid characters yields
     * an empty array.
     */
    public static final byte[] decode(final byte[] data) {
        int len = data.length;    
        int invalid = 0;    
        for (int i = 0; i < len; i++) {    
            if (decodeTable[0xff & data[i]] < 0)    
                invalid++;    
        }    
        int validLen = len - invalid;    
        if (validLen % 4 != 0)    
            return null;    
    
        // count trailing '=' padding, scanning from the end of the whole input
        int allPadding = 0;    
        while (len > 1) {    
            byte last = data[--len];    
            if (decodeTable[0xff & last] > 0)    
                break;    
            if (last == '=')    
                allPadding++;    
        }    
    
        int resultLen = (6 * validLen >> 3) - allPadding;    
        byte[] result = new byte[resultLen];    
    
        int o = 0;    
        int pos = 0;    
        while (o < resultLen) {    
            int val = 0;    
            for (int e = 0; e < 4; e++) {    
                int bits = decodeTable[0xff & data[pos++]];    
                if (bits >= 0) {    
                    val |= bits << (18 - e * 6);    
                } else {    
                    e--;    
                }    
            }    
            result[o++] = (byte) (val >> 16);    
            if (o < resultLen) {    
                result[o++] = (byte) (val >> 8);    
                if (o < resultLen)    
                    result[o++] = (byte) val;    
            }    
        }    
        return result;    
    }    
    
    
    
    public static final char[] encode(byte[] bytes, boolean lb) {
        // 判断数组的数据的合法性    
        int len = (bytes != null ? bytes.length : 0);    
        if (len == 0)    
            return new char[0];    
    
        // finaltriplets is len rounded down to a multiple of 3, and rest is the 1 or 2 leftover
        // bytes or 0.
        int finaltriplets = (len / 3) * 3;    
        int endmark = len - 1;    
    
        // Four characters per started group: len 5 gives endmark 4 and 4 / 3 + 1 = 2 groups, so 8
        // characters.
        int reslen = (endmark / 3 + 1) << 2;

        int rest = len - finaltriplets;    
        if (lb) {    
            // Adds one CRLF pair per full 76 characters except after the last line: 76 characters
            // get none, and 80 get 2 extra.
            reslen += ((reslen - 1) / 76) << 1;    
        }    
        char[] result = new char[reslen];    
    
        int currentLineLen = 0;    
        int e = 0;    
        int i = 0;

        for (i = 0; i < finaltriplets;) {    
            int val = ((bytes[i++] & 0xff) << 16) | ((bytes[i++] & 0xff) << 8) | (bytes[i++] & 0xff);    
    
            // 首先获得当前6位原始二进制，然后与63做与运算    
            result[e++] = alphabet[(val >>> 18) & 63];    
            result[e++] = alphabet[(val >>> 12) & 63];    
            result[e++] = alphabet[(val >>> 6) & 63];    
            result[e++] = alphabet[val & 63];    
            // 19 groups make 76 characters; the e < reslen - 2 test keeps a break from landing at
            // the very end of the output.
            if (lb && ++currentLineLen == 19 && e < reslen - 2) {    
                result[e++] = '\r';    
                result[e++] = '\n';    
                currentLineLen = 0;    
            }    
        }    
    
        if (rest > 0) {    
            // Places the first leftover byte at bit 10 and the second at bit 2, so the 18-bit
            // value splits into three 6-bit indexes. With one byte left, the third slot also
            // becomes '='; len 4 ends in two characters and '=='. The tail is written from reslen
            // backwards because it always fills the final four slots, after any line breaks.
            int val = ((bytes[finaltriplets] & 0xff) << 10) | (rest == 2 ? ((bytes[endmark] & 0xff) << 2) : 0);    
            result[reslen - 4] = alphabet[val >> 12];    
            result[reslen - 3] = alphabet[(val >>> 6) & 63];    
            result[reslen - 2] = (rest == 2 ? alphabet[val & 63] : '=');    
            result[reslen - 1] = '=';    
        }    
    
        return result;    
    }    
    
    /**
     * Same characters as encode, wrapped in a String; null or empty input gives an empty string.
     */
    public static final String encodeToString(final byte[] byteSrc, final boolean lineBreak) {
        return new String(encode(byteSrc, lineBreak));
    }
}
