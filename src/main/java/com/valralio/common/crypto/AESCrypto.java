/*
 * Wraps one AES key and turns strings into Base64 ciphertext and back. The key comes either from a
 * fresh 128-bit generation in the no-argument constructor or from Base64 text in the other
 * constructor, and getBase64EncodedKey exports it in the form that constructor reads back. Each
 * encrypt or decrypt call builds its own Cipher, so calls share only the key; a caught cipher
 * failure is logged or printed and yields null.
 */
package com.valralio.common.crypto;

import app.crypto3.Base64Util;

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

public class AESCrypto {
	/**
	 * Stays null if the no-argument constructor cannot obtain its algorithms; nothing later fills
	 * it in.
	 */
	private SecretKey key = null;
	
	/**
	 * Both directions must use this transformation; PKCS5 padding rounds ciphertext up to whole
	 * 16-byte blocks, so 5 plaintext bytes become 16 and 16 become 32.
	 */
	private static final String TRANSFORM = "AES/ECB/PKCS5Padding";
	private static final String ALGORITHM = "AES";
	private static final int SIZE_OF_KEY = 128;
	
	public AESCrypto() {
		KeyGenerator keygen;
		try {
			keygen = KeyGenerator.getInstance(ALGORITHM);
			// The generator draws key bytes from this named SecureRandom rather than the default
			// one.
			SecureRandom rand = SecureRandom.getInstance("SHA1PRNG");
			keygen.init(SIZE_OF_KEY, rand);
			key = keygen.generateKey();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
	
	public AESCrypto(String key) {
		// Expects the text produced by getBase64EncodedKey; the decoded length sets the AES key
		// size, e.g. 16 bytes for 128 bits.
		byte[] keyArray = Base64Util.decode(key.getBytes());
		this.key = new SecretKeySpec(keyArray, 0, keyArray.length, ALGORITHM);
	}
	
	/**
	 * The tag only prefixes log messages. Input is Base64-decoded first, and a wrong key or
	 * damaged text usually surfaces as a caught padding or block-size error, so the result is
	 * null.
	 */
	public String decrypt(String tag, String contents)
	{
		if(contents == null) return null;
		
		byte[] decodeContents = Base64Util.decode(contents.getBytes());
		String result = null;
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORM);
			cipher.init(Cipher.DECRYPT_MODE, key);
			// Bytes become a String in the platform default charset, which must match the one
			// encrypt used in getBytes.
			result = new String(cipher.doFinal(decodeContents));
	    } catch (IllegalBlockSizeException e) {
	    	Logger.g(tag + " : IllegalBlockSizeException",e);
		} catch (InvalidKeyException e) {
			Logger.g(tag + " : InvalidKeyException",e);
		} catch (BadPaddingException e) {
			Logger.g(tag + " : BadPaddingException",e);
		} catch (NoSuchAlgorithmException e) {
			Logger.g(tag + " : NoSuchAlgorithmException",e);
		} catch (NoSuchPaddingException e) {
			Logger.g(tag + " : NoSuchPaddingException",e);
		}

		return result;
	}
	public String decrypt(String contents)
	{
		if(contents == null) return null;
		
		byte[] decodeContents = Base64Util.decode(contents.getBytes());
		String result = null;
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORM);
			cipher.init(Cipher.DECRYPT_MODE, key);
			result = new String(cipher.doFinal(decodeContents));
	    } catch (IllegalBlockSizeException e) {
	    	Logger.g("IllegalBlockSizeException",e);
	    } catch (InvalidKeyException e) {
	    	Logger.g("InvalidKeyException",e);
		} catch (BadPaddingException e) {
			Logger.g("BadPaddingException",e);
		} catch (NoSuchAlgorithmException e) {
			Logger.g("NoSuchAlgorithmException",e);
		} catch (NoSuchPaddingException e) {
			Logger.g("NoSuchPaddingException",e);
		}

		return result;
	}
	
	public String encrypt(String tag, String contents)
	{
		if(contents == null) return null;
		
		String result = null;
		byte[] plainData = contents.getBytes();
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORM);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] block = cipher.doFinal(plainData);
			result = Base64Util.encodeToString(block, false); 
		} catch (IllegalBlockSizeException e) {
			Logger.g(tag + " : IllegalBlockSizeException",e);
		} catch (InvalidKeyException e) {
			Logger.g(tag + " : InvalidKeyException",e);
		} catch (BadPaddingException e) {
			Logger.g(tag + " : BadPaddingException",e);
		} catch (NoSuchAlgorithmException e) {
			Logger.g(tag + " : NoSuchAlgorithmException",e);
		} catch (NoSuchPaddingException e) {
			Logger.g(tag + " : NoSuchPaddingException",e);
		}
		return result;
	}
 
	/**
	 * Behaves like encrypt(String, String) but prints failures to the stack trace instead of the
	 * logger.
	 */
	public String encrypt(String contents)
	{
		if(contents == null) return null;
		
		String result = null;
		byte[] plainData = contents.getBytes();
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORM);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] block = cipher.doFinal(plainData);
			result = Base64Util.encodeToString(block, false); 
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
		return result;
	}
	
	/**
	 * Exports the raw key bytes so the String constructor can rebuild an equal key elsewhere.
	 */
	public String getBase64EncodedKey() {
		String result = Base64Util.encodeToString(key.getEncoded(), false);
		return result;
	}
}
