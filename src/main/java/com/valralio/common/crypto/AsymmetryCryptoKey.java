/*
 * Holds a mutable pair of keys; AsymmetryCryptoTool reads the public one when encrypting and the
 * private one when decrypting.
 */
package com.valralio.common.crypto;

import java.security.PrivateKey;
import java.security.PublicKey;

public class AsymmetryCryptoKey {
	private PublicKey mEncryptKey;
	private PrivateKey mDecryptKey;
	
	public AsymmetryCryptoKey(final PublicKey encryptKey, final PrivateKey descryptKey)
	{
		this.mEncryptKey = encryptKey;
		this.mDecryptKey = descryptKey;
	}
	
	public PrivateKey getDescryptKey() {
		return mDecryptKey;
	}
	public PublicKey getEncryptKey() {
		return mEncryptKey;
	}
	public void setDecryptKey(PrivateKey decryptKey) {
		this.mDecryptKey = decryptKey;
	}
	public void setEncryptKey(PublicKey encryptKey) {
		this.mEncryptKey = encryptKey;
	}
}
