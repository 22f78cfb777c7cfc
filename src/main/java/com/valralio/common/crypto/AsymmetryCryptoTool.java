/*
 * Hybrid encryption: data is AES-encrypted with the tool's own generated key, and that key's
 * Base64 form is encrypted with the public key and appended after '!'. Decryption splits on '!',
 * recovers the AES key with the private key and decrypts the first part.
 */
package com.valralio.common.crypto;

public class AsymmetryCryptoTool implements CryptoToolInterface {
	private static final String DELIMITER = "!";

	/**
	 * Created once, so every encrypt call on this tool reuses the same AES key.
	 */
	private final AESCrypto aesCrypto;
	private final AsymmetryCryptoKey key;
	private final AsymmetryCryptoInterface crypto;
	
	public AsymmetryCryptoTool(final AsymmetryCryptoKey key, final AsymmetryCryptoInterface crypto) {
		this.key = key;
		this.crypto = crypto;
		aesCrypto = new AESCrypto();
	}

	@Override
	public String decrypt(String encryptedData) {
		if(encryptedData == null) return null;
		
		// Expected format: <AES-encrypted data>!<asymmetrically encrypted AES key>
		String[] items = encryptedData.split(DELIMITER);
		// split drops trailing empty pieces, so "abc!" yields one item and returns null, as does
		// "a!b!c" with three.
		if(2 != items.length) return null;

		String aesKey = crypto.decrypt(items[1], key.getDescryptKey());
		AESCrypto aesCrypto = new AESCrypto(aesKey);
		return aesCrypto.decrypt(items[0]);
	}

	@Override
	public String encrypt(String data) {
		if(data == null) return null;
		
		return aesCrypto.encrypt(data) + DELIMITER + crypto.encrypt(aesCrypto.getBase64EncodedKey(), key.getEncryptKey());
	}

	public AsymmetryCryptoInterface getCrypto() {
		return crypto;
	}
	
	public AsymmetryCryptoKey getkey() {
		return key;
	}
}
