/*
 * Same contract as RSACrypto, but encryption and decryption name the full transformation
 * "RSA/ECB/PKCS1Padding", while key generation and key parsing still use the bare "RSA" name.
 * make() hands out one lazily created shared instance. Text goes in and comes out as Base64, keys
 * are 2048 bits, and each caught exception is printed and turned into a null return.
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

public final class RSACryptoExt implements AsymmetryCryptoInterface {

    private static RSACryptoExt sInstance = null;

    private RSACryptoExt() {
    }

    /**
     * No fields are kept, so every caller can share this single instance.
     */
    public static RSACryptoExt make() {
        if (null == sInstance) {
            sInstance = new RSACryptoExt();
        }
        return sInstance;
    }

    private static final String ALGORITHM = "RSA";
    /**
     * PKCS#1 v1.5 padding costs 11 bytes, so with a 2048-bit key (256 bytes) one call encrypts at
     * most 245 input bytes; doFinal rejects longer input, and the caught exception becomes a null
     * result.
     */
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

    @Override
    public String decrypt(String decryptedText, PrivateKey key) {
        if (null == decryptedText) {
            return null;
        }

        // The input is Base64 of the ciphertext, as produced by encrypt below.
        byte[] encodingStr = Base64Util.decode(decryptedText.getBytes());
        String ret = null;
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key);
            // doFinal strips the PKCS#1 padding; a wrong private key or altered text normally ends
            // in BadPaddingException and a null result.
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
        // Null here covers both null input and any caught cipher failure.
        return ret;
    }

    @Override
    public String encrypt(String encryptedText, PublicKey key) {
        if (null == encryptedText) {
            return null;
        }

        // getBytes uses the default charset; for example, a 32-character ASCII key string is 32
        // bytes, well under the 245-byte limit.
        byte[] originalStr = encryptedText.getBytes();
        String ret = null;
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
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
            // With a 2048-bit modulus every ciphertext is 256 bytes, whatever the input length.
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
        // The X.509 encoding from getEncoded() is the form getPublicKey parses back.
        return Base64Util.encodeToString(key.getEncoded(), false);
    }

    @Override
    public PublicKey getPublicKey(String encodedKey) {
        if (null == encodedKey) {
            return null;
        }
        // Input must be Base64 of an X.509 public key; anything else leads to
        // InvalidKeySpecException and a null key.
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
