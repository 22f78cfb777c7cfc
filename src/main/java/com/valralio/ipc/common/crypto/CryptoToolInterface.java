package com.valralio.ipc.common.crypto;

/**
 * String-in, string-out cipher; both shown implementations return null for null input.
 */
public interface CryptoToolInterface {
	/**
	 * @param encryptedText 암호화할 문자열
	 * @return 암호화된 문자열
	 */
	public String encrypt(String encryptedText);
	
	/**
	 * @param decryptedText 암호화를 풀 문자열
	 * @return 복호화된 문자열
	 */
	public String decrypt(String decryptedText);
}
