package com.valralio.ipc.common.crypto;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Public-key operations used to wrap a symmetric key; RSA-based implementations return strings in
 * Base64.
 */
public interface AsymmetryCryptoInterface {
	/**
	 * @param encryptedText 암호화할 문자열
	 * @param key 공개 키 알고리즘의 키
	 * @return 암호화된 문자열
	 * 일반적으로 공개 키 알고리즘은 데이터 길이 제한이 있으므로 AesCrypto로 실제 데이터를 암호화하고 AesCrypto에 사용한 key를 이 메소드를 이용해 암호화 한다.
	 */
	public String encrypt(String encryptedText, PublicKey key);
	/**
	 * @param decryptedText 복호화 문자열
	 * @param key 공개 키 알고리즘의 키
	 * @return 복호화된 문자열
	 * 일반적으로 공개 키 알고리즘은 데이터 길이 제한이 있으므로 AesCrypto로 실제 데이터를 암호화하고 AesCrypto에 사용한 key를 이 메소드를 이용해 복호화 한다.
	 */
	public String decrypt(String decryptedText, PrivateKey key);
	/**
	 * @return 이 객체 개인 변수로 할당이 아닌 밖에서(상대방) 공유 가능한 key
	 */
	public KeyPair generateKeyPair();
	/**
	 * @param string 상대방으로 부터 받은 key
	 * @return 사용할 수 있는 형태의 key
	 */
	public PublicKey getPublicKey(String string);
	/**
	 * @param key 공개 키
	 * @return 상대방에게 보낼 수 있는 형태의 key
	 */
	public String getEncodedKey(PublicKey key);
	
}
