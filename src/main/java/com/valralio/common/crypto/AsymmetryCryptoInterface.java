/*
 * Describes a public-key cipher over strings: encrypt with a PublicKey, decrypt Base64 text with
 * the matching PrivateKey, and create, export or import keys.
 */
package com.valralio.common.crypto;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

public interface AsymmetryCryptoInterface {
	public String decrypt(String base64EncodedContents, PrivateKey decryptKey);
	public String encrypt(String contents, PublicKey encryptKey);
	public KeyPair generateKeyPair();
	public String getEncodedKey(PublicKey publicKey);
	public PublicKey getPublicKey(String base64EncodedEncryptKey);
}
