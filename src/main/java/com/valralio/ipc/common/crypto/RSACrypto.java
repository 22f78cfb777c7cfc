/*
 * RSA implementation of AsymmetryCryptoInterface, handed out as one lazily created shared instance
 * through make(). encrypt turns the string's bytes into RSA ciphertext and Base64-encodes it, and
 * decrypt reverses both steps. generateKeyPair makes 2048-bit pairs, and getEncodedKey and
 * getPublicKey turn a public key into Base64 of its X.509 form and back so it can be sent to a
 * peer. Every caught failure is printed and reaches the caller as a null return.
 */
package com.valralio.ipc.common.crypto;

import app.crypto3.Base64Util;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RSACrypto implements AsymmetryCryptoInterface {

    private static RSACrypto sInstance = null;

    private RSACrypto() {
    }

    /**
     * The class keeps no state, so one instance can serve all callers.
     */
    public static RSACrypto make() {
        if (null == sInstance) {
            sInstance = new RSACrypto();
        }
        return sInstance;
    }

    /**
     * Passing only "RSA" to Cipher.getInstance leaves mode and padding to the provider's default,
     * unlike RSACryptoExt, which names them.
     */
    private static final String ALGORITHM = "RSA";

    @Override
    public String decrypt(String decryptedText, PrivateKey key) {
        if (null == decryptedText) {
            return null;
        }

        // The input is the Base64 text that encrypt produces, so the raw ciphertext is recovered
        // before the cipher step.
        byte[] encodingStr = Base64Util.decode(decryptedText.getBytes());
        String ret = null;
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key);
            // The bytes become a String in the platform default charset, the same charset
            // getBytes() uses in encrypt.
            ret = new String(cipher.doFinal(encodingStr));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        // A null result means either null input or a failed cipher step; the caller cannot tell
        // which.
        return ret;
    }

    @Override
    public String encrypt(String encryptedText, PublicKey key) {
        if (null == encryptedText) {
            return null;
        }

        // RSA handles a single block per call, so the input must fit within the key size less
        // padding; AsymmetryCryptoTool therefore passes a short AES key, not bulk data.
        byte[] originalStr = encryptedText.getBytes();
        String ret = null;
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            ret = Base64Util.encodeToString(cipher.doFinal(originalStr), false);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public KeyPair generateKeyPair() {
        KeyPair pair = null;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(ALGORITHM);
            // The key size is the modulus size in bits, so each ciphertext is 256 bytes, about 344
            // characters once Base64-encoded.
            generator.initialize(2048);
            pair = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return pair;
    }

    @Override
    public String getEncodedKey(PublicKey key) {
        if (null == key) {
            return null;
        }
        // For an RSA public key, getEncoded() gives the X.509 encoding that getPublicKey expects.
        return Base64Util.encodeToString(key.getEncoded(), false);
    }

    @Override
    public PublicKey getPublicKey(String encodedKey) {
        if (null == encodedKey) {
            return null;
        }
        // Bytes that are not an X.509 public key raise InvalidKeySpecException, which makes the
        // result null.
        byte[] decode = Base64Util.decode(encodedKey);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decode);
        KeyFactory factory;
        PublicKey ret = null;
        try {
            factory = KeyFactory.getInstance(ALGORITHM);
            ret = factory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
