/*
 * Holds the public key used for encryption and the private key used for decryption.
 * AsymmetryCryptoTool reads both from here on each call, so replacing either through a setter
 * affects later encrypt and decrypt calls.
 */
package com.valralio.ipc.common.crypto;

import java.security.PrivateKey;
import java.security.PublicKey;

public class AsymmetryCryptoKey {

	private PublicKey mEncryptKey;
	private PrivateKey mDecryptKey;

	public AsymmetryCryptoKey(PublicKey encryptKey, PrivateKey decryptKey) {
		this.mEncryptKey = encryptKey;
		this.mDecryptKey = decryptKey;
	}

	public PrivateKey getDescryptKey() {
		return this.mDecryptKey;
	}

	public PublicKey getEncryptKey() {
		return this.mEncryptKey;
	}

	public void setDecryptKey(PrivateKey key) {
		this.mDecryptKey = key;
	}

	public void setEncryptKey(PublicKey key) {
		this.mEncryptKey = key;
	}
}
