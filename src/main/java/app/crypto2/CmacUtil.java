package app.crypto2;

import java.util.Arrays;

public abstract class CmacUtil {

    // Pads a partial block with a single 1 bit followed by zero bits up to 16 bytes.
    public static byte[] padBlock(byte[] x) {
        if (x.length >= 16) {
            throw new IllegalArgumentException("x must be smaller than a block.");
        }
        byte[] padded = Arrays.copyOf(x, 16);
        padded[x.length] = (byte) 0x80;
        return padded;
    }


    // Shifts the 16-byte block left by one bit and folds the carry back in with 0x87.
    public static byte[] doubleBlock(byte[] x) {
        if (x.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }

        byte[] doubled = new byte[16];
        int i;
        for (i = 0; i < 16; i++) {
            doubled[i] = (byte) ((x[i] << 1) & 0xfe);
            if (i < 15) {

                doubled[i] |= (byte) ((x[i + 1] >> 7) & 0x01);
            }
        }

        // x[0] >> 7 sign-extends to 0 or -1, so 0x87 is applied only when the shifted-out top bit
        // was set.
        doubled[15] ^= (byte) ((x[0] >> 7) & 0x87);
        return doubled;
    }
}
