// A plain stand-in of com.cysanix.tstore.commonsys.MACCipherUtility, the cipher of the download-description
// payload. Its key sets are not in the tree and cannot be had, so decryption refuses every payload (the
// parser turns that into MalformedResponseException). getDigest gives a hex SHA-256 of the bytes; the
// original's digest algorithm is not in the tree either.
package com.cysanix.tstore.commonsys;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class MACCipherUtility {

    private MACCipherUtility() {
    }

    public static String decryption(String value, int keySetIdx, int idx)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        throw new InvalidKeyException("no key set " + keySetIdx + "/" + idx);
    }

    public static String getDigest(byte[] data) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
