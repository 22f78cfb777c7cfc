/*
 * Encrypts and decrypts strings with one AES key held per instance, turning plaintext into Base64
 * ciphertext and back. The key comes either from the no-argument constructor, which generates a
 * fresh 128-bit key, or from the String constructor, which rebuilds one from the Base64 text that
 * exportKey produces. Two instances therefore share a key only through that round trip. Each
 * encrypt or decrypt call builds its own AES/ECB/PKCS5Padding Cipher, so the key field is the only
 * state shared across calls. The five caught crypto exceptions make a call return null instead of
 * throwing, and the WithContext variants prefix each logged message with the caller's context
 * string.
 */
package app.crypto3;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import log.Logger;

public class AesCrypto {

    /**
     * Set only by the constructors; it stays null if the no-argument constructor cannot obtain its
     * generator or random source, because that catch only prints the trace.
     */
    private SecretKey key = null;

    public AesCrypto() {
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            // AES accepts 128, 192 or 256 bits; 128 gives a 16-byte key, which exportKey renders
            // as 24 Base64 characters ending in '=='.
            keyGen.init(128, random);
            key = keyGen.generateKey();
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
    }


    /**
     * Reverses encrypt: the Base64 text is decoded, decrypted with the instance key and turned
     * back into a String with the platform default charset, which must match the charset encrypt
     * used. Returns null for null input and for any of the five caught exceptions, such as
     * BadPaddingException when the final block's padding does not check out.
     */
    public String decrypt(final String content) {
        String decryptedValue = null;
        if (content == null)
            return null;
        // Base64Util.decode returns null when the count of alphabet and '=' characters is not a
        // multiple of four, for example a 23-character string.
        byte[] encrypted = Base64Util.decode(content.getBytes());
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Initialize the cipher for decryption
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Obtain the new decrypted plaintext
            byte[] decryptedContent = cipher.doFinal(encrypted);
            decryptedValue = new String(decryptedContent);
        } catch (IllegalBlockSizeException e) {
            Logger.logErrorDefault("IllegalBlockSizeException", e);
        } catch (InvalidKeyException e) {
            Logger.logErrorDefault("InvalidKeyException", e);
        } catch (BadPaddingException e) {
            Logger.logErrorDefault("BadPaddingException", e);
        } catch (NoSuchAlgorithmException e) {
            Logger.logErrorDefault("NoSuchAlgorithmException", e);
        } catch (NoSuchPaddingException e) {
            Logger.logErrorDefault("NoSuchPaddingException", e);
        }
        return decryptedValue;
    }
    
    

    /**
     * Same steps as decrypt, except that each logged message starts with context and ' : ', so a
     * failure can be traced to its caller.
     */
    public String decryptWithContext(final String context, final String content) {
        String decryptedValue = null;
        if (content == null)
            return null;
        byte[] encrypted = Base64Util.decode(content.getBytes());
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Initialize the cipher for decryption
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Obtain the new decrypted plaintext
            byte[] decryptedContent = cipher.doFinal(encrypted);
            decryptedValue = new String(decryptedContent);
        } catch (IllegalBlockSizeException e) {
            Logger.logErrorDefault(context + " : IllegalBlockSizeException", e);
        } catch (InvalidKeyException e) {
            Logger.logErrorDefault(context + " : InvalidKeyException", e);
        } catch (BadPaddingException e) {
            Logger.logErrorDefault(context + " : BadPaddingException", e);
        } catch (NoSuchAlgorithmException e) {
            Logger.logErrorDefault(context + " : NoSuchAlgorithmException", e);
        } catch (NoSuchPaddingException e) {
            Logger.logErrorDefault(context + " : NoSuchPaddingException", e);
        }
        return decryptedValue;
    }

    /**
     * Encodes content with the default charset, encrypts it and Base64-encodes the result on one
     * line. PKCS5 padding always adds 1 to 16 bytes, so a 5-byte string gives 16 cipher bytes and
     * 24 characters, and a 16-byte string gives 32 bytes and 44 characters. No IV is used, so
     * equal plaintexts under one key give equal output. Failures print a stack trace and return
     * null.
     */
    public String encrypt(final String content) {
        String encryptedValue = null;
        if (content == null)
            return null;
        byte[] contentByte = content.getBytes();
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Initialize the cipher for encryption
            cipher.init(Cipher.ENCRYPT_MODE, key);

            // Obtain the cipher text
            byte[] encrypted = cipher.doFinal(contentByte);
            encryptedValue = Base64Util.encodeToString(encrypted, false);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return encryptedValue;
    }

    /**
     * Mirrors encrypt, but reports failures through Logger with the context prefix instead of
     * printing a stack trace; it returns null in either case.
     */
    public String encryptWithContext(final String context, final String content) {
        String encryptedValue = null;
        if (content == null)
            return null;
        byte[] contentByte = content.getBytes();
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Initialize the cipher for encryption
            cipher.init(Cipher.ENCRYPT_MODE, key);

            // Obtain the cipher text
            byte[] encrypted = cipher.doFinal(contentByte);
            encryptedValue = Base64Util.encodeToString(encrypted, false);
        } catch (IllegalBlockSizeException e) {
            Logger.logErrorDefault(context + " : IllegalBlockSizeException", e);
        } catch (InvalidKeyException e) {
            Logger.logErrorDefault(context + " : InvalidKeyException", e);
        } catch (BadPaddingException e) {
            Logger.logErrorDefault(context + " : BadPaddingException", e);
        } catch (NoSuchAlgorithmException e) {
            Logger.logErrorDefault(context + " : NoSuchAlgorithmException", e);
        } catch (NoSuchPaddingException e) {
            Logger.logErrorDefault(context + " : NoSuchPaddingException", e);
        }
        return encryptedValue;
    }

    public String exportKey() {
        // Passing this text to AesCrypto(String) yields an instance that decrypts this instance's
        // output.
        return Base64Util.encodeToString(key.getEncoded(), false);
    }

    /**
     * encodedKey must be non-null and must decode to a non-null, non-empty array, since
     * SecretKeySpec rejects an empty key. The length is not checked here, so a wrong size surfaces
     * as InvalidKeyException inside later encrypt or decrypt calls, which then return null.
     */
    public AesCrypto(final String encodedKey) {
        byte[] decodeKey = Base64Util.decode(encodedKey.getBytes());
        key = new SecretKeySpec(decodeKey, 0, decodeKey.length, "AES");
    }
}
