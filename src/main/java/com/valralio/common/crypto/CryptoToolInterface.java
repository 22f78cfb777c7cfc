/*
 * Two-way string transformation: encrypt turns data into text, and decrypt reverses it.
 */
package com.valralio.common.crypto;

public interface CryptoToolInterface {
	public String decrypt(String data);
	public String encrypt(String data);
}
