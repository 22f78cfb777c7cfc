/*
 * Converts data between forms: it drains a stream into bytes, renders the MD5 of a string's UTF-8
 * bytes as lowercase hex, and scales dp to pixels using system display density.
 */
package com.skplanet.android.common.util;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 데이터 변환 유틸성
 */
public class Convertor {
	private static final char[] DIGITS_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
	
	/**
	 * Input stream을 ByteArray로 변환
	 * 
	 * @param input 입력 스트림
	 * @return 바이트 배열
	 * @throws java.io.IOException
	 */
	public static byte[] toByteArray(InputStream input) throws IOException {
		final ByteArrayOutputStream output = new ByteArrayOutputStream();
		final byte[] buffer = new byte[8196];
		int n = 0;
		// read returns -1 only at end of stream, so the loop copies the whole input in chunks of
		// up to 8196 bytes.
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
		}
		return output.toByteArray();
	}
	
	public static String md5HexString(String s) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] data = digest.digest(s.getBytes("UTF-8"));
			return new String(encodeHex(data, DIGITS_LOWER));
		} catch (UnsupportedEncodingException e) {
		} catch (NoSuchAlgorithmException e) {
		}
		// Reached only when UTF-8 or MD5 is unavailable; callers get an empty string instead of an
		// exception.
		return "";
	}
	
	private static char[] encodeHex(byte[] data, char[] digits) {
		final int l = data.length;
		final char[] out = new char[l << 1];
		for (int i = 0, j = 0; i < l; i++) {
			// Each byte yields two characters, high nibble first: byte 0xA5 gives 'a' then '5'.
			out[j++] = digits[(0xF0 & data[i]) >>> 4];
			out[j++] = digits[0x0F & data[i]];
		}
		return out;
	}

	public static int dpToPx(float param_estDp) {
		// Density is relative to 160 dpi, so at 480 dpi, 10 dp becomes round(10 × 3.0) = 30 px.
		float scaleRatio = Resources.getSystem().getDisplayMetrics().densityDpi / 160.0f;
		int finalDp = Math.round(param_estDp * scaleRatio);
		return finalDp;
	}
}
