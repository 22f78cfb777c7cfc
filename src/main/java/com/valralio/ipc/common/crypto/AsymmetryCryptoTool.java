/*
 * Hybrid encryption: encrypt seals the text with AES and seals the AES key with the public key,
 * joining them as "aesCipher!wrappedKey". decrypt splits on "!", opens the key with the private
 * key, and builds a new AesCrypto from it to recover the text.
 */
package com.valralio.ipc.common.crypto;

import app.crypto3.AesCrypto;

public class AsymmetryCryptoTool implements CryptoToolInterface {
	private final AsymmetryCryptoKey key;
	private final AsymmetryCryptoInterface crypto;
	private final AesCrypto aesCrypto;
	
	private final static String DELIMITER = "!";
	
	public AsymmetryCryptoTool(AsymmetryCryptoKey key,
	        AsymmetryCryptoInterface crypto) {
		this.key = key;
		this.crypto = crypto;
		aesCrypto = new AesCrypto();
	}

	@Override
	public String decrypt(String encryptedText) {
		if(encryptedText == null) {
			return null;
		}
		// Neither part may contain "!"; input that splits into any other count, such as "a!b!c"
		// giving 3 parts, returns null.
		String[] textList = encryptedText.split(DELIMITER);
		if (!(2 == textList.length)) {
			return null;
		}
		String encryptKey = crypto.decrypt(textList[1], key.getDescryptKey());

		AesCrypto decryptCrypto = new AesCrypto(encryptKey);
		return decryptCrypto.decrypt(textList[0]);
	}

	@Override
	public String encrypt(String encryptedText) {
		if(encryptedText == null) {
			return null;
		}
		// The AesCrypto built in the constructor serves every encrypt call, and its exported key
		// is sealed again with RSA each time.
		return aesCrypto.encrypt(encryptedText) + DELIMITER +crypto.encrypt(aesCrypto.exportKey(), key.getEncryptKey());
	}

	public AsymmetryCryptoInterface getCrypto() {
		return crypto;
	}

	public AsymmetryCryptoKey getkey() {
		return key;
	}
}
