/*
 * Holds static helpers for text and binary conversion. A hand-written Base64 codec works from two
 * lookup tables that are filled once in the static initializer and only read afterwards. Other
 * helpers read and write big-endian integers, convert hex and packed-digit strings, decode EUC-KR
 * bytes, format sizes, dates and phone numbers, and slice URLs. Two cipher pairs are included: the
 * triple-DES pair carries its ciphertext as this class's Base64 text, while the AES counter-mode
 * pair carries key, IV and ciphertext as hex through hexToByteArray and toHexString. The digit
 * helpers hex2str and char2hex feed the BCD, date and hex routines.
 */
package com.cysanix.tstore.commonsys;

import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.assist.Trace;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Encoding {

	/**
	 * Maps a 6-bit value 0..63 to its Base64 character, in the order A-Z, a-z, 0-9, '+', '/'.
	 */
	private final static char[] base64Map1 = new char[64];
	/**
	 * Reverse table indexed by a 7-bit character code, giving that character's 6-bit value or -1
	 * for anything outside the alphabet; the decoder rejects codes above 127 before indexing it.
	 */
	private final static byte[] base64Map2 = new byte[128];

	static {

		// base64Map1/base64Map2 : 문자열을 base64 값으로 변환처리에 사용되는 변수

		int i = 0;
		// 26 upper-case letters, 26 lower-case letters, 10 digits and two symbols give exactly 64
		// entries, so i ends at 64.
		for (char c = 'A'; c <= 'Z'; c++) {
			base64Map1[i++] = c;
		}
		for (char c = 'a'; c <= 'z'; c++) {
			base64Map1[i++] = c;
		}
		for (char c = '0'; c <= '9'; c++) {
			base64Map1[i++] = c;
		}
		base64Map1[i++] = '+';
		base64Map1[i++] = '/';

		// Every code is marked invalid first, so only the 64 alphabet characters end up with a
		// non-negative value.
		for (i = 0; i < base64Map2.length; i++) {
			base64Map2[i] = -1;
		}
		// Inverts the forward table, e.g. 'a' (code 97) sits at forward index 26, so
		// base64Map2[97] = 26.
		for (i = 0; i < 64; i++) {
			base64Map2[base64Map1[i]] = (byte) i;
		}
	}

	// 문자열을 base64 값으로 변환
	public static String base64EncodeString(String strVal) {
		// The bytes come from the platform default charset, so non-ASCII output depends on the
		// JVM's default encoding.
		return new String(base64Encode(strVal.getBytes()));
	}

	// byte 배열을 base64 값으로 변환
	public static char[] base64Encode(byte[] byArrVal) {
		return base64Encode(byArrVal, 0, byArrVal.length);
	}

	// byte 배열을 특정 길이의 base64 값으로 변환
	public static char[] base64Encode(byte[] byArrVal, int nLen) {
		return base64Encode(byArrVal, 0, nLen);
	}

	// byte 배열의 인덱스부터 특정 길이의 값을 base64 값으로 변환
	public static char[] base64Encode(byte[] byArrVal, int nStartIdx, int nLen) {
		// dlen is ceil(nLen*4/3), the count of significant characters; positions at or past it
		// become '='. For nLen = 4, dlen = (16+2)/3 = 6 and the output has 8 characters, so the
		// last two are '='.
		int dlen = (nLen * 4 + 2) / 3;
		// The output is a whole number of 4-character groups, because each started 3-byte group
		// yields 4 characters.
		char[] out = new char[(nLen + 2) / 3 * 4];
		byte[] in = byArrVal;
		int ilen = nLen;
		char[] base64 = base64Map1;
		int ip = nStartIdx;
		int op = 0;
		// Reads the range [nStartIdx, nStartIdx + nLen); the caller must keep that range inside
		// the array.
		int iEnd = nStartIdx + ilen;
		while (ip < iEnd) {
			int i0 = in[ip++] & 0xff;
			// Missing bytes in the last group count as zero; their output slots are replaced by
			// '=' below.
			int i1 = ip < iEnd ? in[ip++] & 0xff : 0;
			int i2 = ip < iEnd ? in[ip++] & 0xff : 0;
			// Splits 24 bits into four 6-bit indices: the top 6 bits of byte 0, then its low 2
			// bits with the high 4 of byte 1, then the low 4 of byte 1 with the high 2 of byte 2,
			// then the low 6 of byte 2.
			int o0 = i0 >>> 2;
			int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
			int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
			int o3 = i2 & 0x3f;
			out[op++] = base64[o0];
			out[op++] = base64[o1];
			// op is compared before it is advanced, so the third and fourth characters of the
			// final group turn into '=' when they lie at or beyond dlen. One input byte gives dlen
			// 2 and the form 'xx=='.
			out[op] = op < dlen ? base64[o2] : '=';
			op++;
			out[op] = op < dlen ? base64[o3] : '=';
			op++;
		}
		return out;
	}

	// base64 값을 문자열로 변환
	public static String base64DecodeString(String strVal) {
		// The decoded bytes are turned into text with the platform default charset.
		return new String(base64Decode(strVal));
	}

	// base64 값을 byte 배열로 변환
	public static byte[] base64Decode(String strVal) {
		return base64Decode(strVal.toCharArray());
	}

	// base64 값을 byte 배열로 변환
	public static byte[] base64Decode(char[] charArrVal) {
		return base64Decode(charArrVal, 0, charArrVal.length);
	}

	// base64 string decode
	public static byte[] base64Decode(char[] in, int iOff, int iLen) {
		// Input must be padded to a multiple of 4 characters, so unpadded text such as 'QQ' is
		// refused rather than completed.
		if (iLen % 4 != 0)
			throw new IllegalArgumentException(
					"Length of Base64 encoded input string is not a multiple of 4.");
		// Strips trailing '=' before sizing the output. For 'QQ==', iLen drops from 4 to 2 and
		// oLen = 2*3/4 = 1 byte.
		while (iLen > 0 && in[iOff + iLen - 1] == '=')
			iLen--;
		int oLen = (iLen * 3) / 4;
		byte[] out = new byte[oLen];
		int ip = iOff;
		int iEnd = iOff + iLen;
		int op = 0;
		while (ip < iEnd) {
			int i0 = in[ip++];
			int i1 = in[ip++];
			// When the stripped input ends mid-group, characters three and four default to 'A',
			// which maps to 0, so the absent padding adds only zero bits.
			int i2 = ip < iEnd ? in[ip++] : 'A';
			int i3 = ip < iEnd ? in[ip++] : 'A';
			// A code above 127 would index past the 128-entry reverse table, so it is rejected
			// before the lookup.
			if (i0 > 127 || i1 > 127 || i2 > 127 || i3 > 127)
				throw new IllegalArgumentException(
						"Illegal character in Base64 encoded data.");
			int b0 = base64Map2[i0];
			int b1 = base64Map2[i1];
			int b2 = base64Map2[i2];
			int b3 = base64Map2[i3];
			// Any character outside the alphabet, including an '=' inside the data, maps to -1 and
			// aborts the decode.
			if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0)
				throw new IllegalArgumentException(
						"Illegal character in Base64 encoded data.");
			// Rebuilds three bytes from four 6-bit values, the reverse of the encoder's split.
			int o0 = (b0 << 2) | (b1 >>> 4);
			int o1 = ((b1 & 0xf) << 4) | (b2 >>> 2);
			int o2 = ((b2 & 3) << 6) | b3;
			out[op++] = (byte) o0;
			// oLen limits the final group. With 'QQ' left after stripping, b0 = b1 = 16, so o0 =
			// 64 | 1 = 0x41 is stored and o1 and o2 are dropped.
			if (op < oLen)
				out[op++] = (byte) o1;
			if (op < oLen)
				out[op++] = (byte) o2;
		}
		return out;
	}

	// byte배열의 값을 특정값으로 설정(배열의 길이 만큼만)
	public static void memsetBytes(byte[] byArrVal, byte byVal) {
		// Fills the whole array by passing offset 0 and the array length.
		memsetBytes(byArrVal, byVal, 0, byArrVal.length);
	}

	// byte배열의 값을 특정값으로 설정(배열의 길이 만큼만)
	public static void memsetBytes(byte[] byArrVal, byte byVal, int nOffset,
			int nLen) {
		// The number of bytes written is capped both by nLen and by the array length.
		for (int i = 0; i < byArrVal.length; i++) {
			if (i >= nLen)
				break;

			byArrVal[i + nOffset] = byVal;
		}
	}

	// byte배열을 bcd로 변환
	public static String BA2BCD(byte v_data[], int v_index, int v_size) {
		// Delegates unchanged to bytearray2bcd.
		return bytearray2bcd(v_data, v_index, v_size);
	}

	// byte배열을 bcd로 변환
	public static String bytearray2bcd(byte v_data[], int v_index, int v_size) {
		StringBuilder str = new StringBuilder();

		int n;
		// Writes two lowercase hex digits per byte, high nibble first, for v_size bytes starting
		// at v_index; byte 0x25 gives '25' and 0xAB gives 'ab'.
		for (int i = v_index; i < v_size + v_index; ++i) {
			// Masking with 0xff makes the value 0..255, so n / 16 and n % 16 are both digits 0..15
			// that hex2str can map.
			n = (int) (v_data[i] & 0xff);

			str.append(hex2str(n / 16));
			str.append(hex2str(n % 16));
		}

		return str.toString();
	}

	// int to byte[4] (최대값은 4294967295)
	public static void INT2BA(int v_data, byte v_array[], int v_index) {
		int2bytearray(v_data, v_array, v_index);
	}

	// int to byte[4] (최대값은 4294967295)
	public static void int2bytearray(int v_data, byte v_array[], int v_index) {
		// Stores the int big-endian in four bytes from v_index, so 0x01020304 becomes 01 02 03 04;
		// the caller must leave four bytes of room.
		v_array[v_index + 0] = (byte) (v_data >>> 24);
		v_array[v_index + 1] = (byte) (v_data >>> 16);
		v_array[v_index + 2] = (byte) (v_data >>> 8);
		v_array[v_index + 3] = (byte) (v_data >>> 0);
	}

	// bcd로 저장된 값을 byte배열로 저장
	public static void BCD2BA(String v_data, byte v_array[], int v_index) {
		bcd2bytearray(v_data, v_array, v_index);
	}

	// bcd로 저장된 값을 byte배열로 저장
	public static void bcd2bytearray(String v_data, byte v_array[], int v_index) {
		char v_tmpdata;
		int n;
		int len = v_data.length();
		int i = 0;
		int j = v_index;

		while (i < len) {
			// Stops once the array is full, so any extra characters are ignored.
			if (!(j < v_array.length))
				break;
			v_tmpdata = v_data.charAt(i);
			// char2hex returns 0 for a non-hex character, so such a character adds a zero nibble.
			// Each pair packs into one byte: '1a2B' becomes 0x1a 0x2b.
			n = char2hex(v_tmpdata);
			// Reads the second character of the pair; an odd-length string makes this charAt throw
			// StringIndexOutOfBoundsException on the last pair.
			v_tmpdata = v_data.charAt(i + 1);
			n = n * 16 + char2hex(v_tmpdata);
			v_array[j] = (byte) n;
			i = i + 2;
			j++;
		}
	}

	// byte배열을 int로 변환
	public static int BA2INT8(byte bdata[], int nIdx) {
		return readInt8(bdata, nIdx);
	}

	// byte배열을 int로 변환
	public static int readInt8(byte bdata[], int nIdx) {
		int nResult = 0;

		// Reads one byte as unsigned 0..255, so 0xFF gives 255, not -1.
		nResult = ((bdata[nIdx] & 0xff) << 0);

		return nResult;
	}

	// byte배열을 int로 변환
	public static int BA2INT16(byte bdata[], int nIdx) {
		return readInt16(bdata, nIdx);
	}

	// byte배열을 int로 변환
	public static int readInt16(byte bdata[], int nIdx) {
		int nResult = 0;

		// Big-endian unsigned 16-bit read: bytes 0x12 0x34 give 0x1234 = 4660.
		nResult = ((bdata[nIdx] & 0xff) << 8)
				+ ((bdata[nIdx + 1] & 0xff) << 0);

		return nResult;
	}

	// byte배열을 int로 변환
	public static int BA2INT24(byte bdata[], int nIdx) {
		return readInt24(bdata, nIdx);
	}

	// byte배열을 int로 변환
	public static int readInt24(byte bdata[], int nIdx) {
		int nResult = 0;

		// Big-endian 24-bit read with a result range of 0..16777215.
		nResult = ((bdata[nIdx] & 0xff) << 16)
				+ ((bdata[nIdx + 1] & 0xff) << 8)
				+ ((bdata[nIdx + 2] & 0xff) << 0);

		return nResult;
	}

	// byte배열을 int로 변환
	public static int BA2INT32(byte bdata[], int nIdx) {
		return readInt32(bdata, nIdx);
	}

	// byte배열을 int로 변환
	public static int readInt32(byte bdata[], int nIdx) {
		int nResult = 0;

		// Big-endian 32-bit read, the inverse of int2bytearray; a first byte of 0x80 or more gives
		// a negative int because the value fills all 32 bits.
		nResult = ((bdata[nIdx] & 0xff) << 24)
				+ ((bdata[nIdx + 1] & 0xff) << 16)
				+ ((bdata[nIdx + 2] & 0xff) << 8)
				+ ((bdata[nIdx + 3] & 0xff) << 0);

		return nResult;
	}

	// byte배열을 날짜로 변환(YYYYMMDD)
	public static String BA2DATE(byte bdata[], int nIdx) {
		return readDate(bdata, nIdx);
	}

	// byte배열을 날짜로 변환(YYYYMMDD)
	public static String readDate(byte bdata[], int nIdx) {
		int n;
		String result = "";

		// Each of the three bytes holds two digits as nibbles, read in year, month, day order
		// behind a fixed '20'; bytes 0x12 0x34 0x56 give '20123456'.
		n = bdata[nIdx + 0];
		result = "20" + hex2str(n / 16) + hex2str(n % 16);

		n = bdata[nIdx + 1];
		result += hex2str(n / 16) + hex2str(n % 16);

		n = bdata[nIdx + 2];
		result += hex2str(n / 16) + hex2str(n % 16);

		return result;
	}

	// byte배열을 문자열로 변환
	public static String BA2STR(byte[] bdata) {
		return readStr(bdata, 0, bdata.length);
	}

	// byte배열을 문자열로 변환
	public static String BA2STR(byte[] bdata, int nOffset, int nLen) {
		return readStr(bdata, nOffset, nLen);
	}

	// byte배열을 문자열로 변환
	public static String readStr(byte[] bdata, int nOffset, int nLen) {
		// The fallback text is returned only when EUC-KR decoding throws, and it is trimmed like
		// normal output.
		String result = "Encoding Fail(EUC-KR)";
		try {
			result = new String(bdata, nOffset, nLen, "EUC-KR");
		} catch (Exception e) {
		}

		// trim drops leading and trailing characters at or below a space, which includes NUL
		// padding in fixed-width fields.
		result = result.trim();

		return result;
	}

	// 숫자에 ','(comma)를 붙여서 return
	public static String toCommaValue(int n) {
		Trace.Debug("++ Encoding.toCommaValue()");
		Trace.Debug(">> nNum = " + n);

		// Uses the default locale's number format, so the separator follows the JVM locale;
		// 1234567 gives '1,234,567' where commas group thousands.
		NumberFormat nf = NumberFormat.getInstance();

		return nf.format(n);
	}

	// 숫자에 ','(comma)를 붙여서 return
	public static String toCommaValue(String strNum) {
		Trace.Debug("++ Encoding.toCommaValue()");
		Trace.Debug(">> strNum = " + strNum);

		// Non-numeric text makes Integer.parseInt throw NumberFormatException, which is not caught
		// here.
		return toCommaValue(Integer.parseInt(strNum.trim()));
	}

	// int 값을 자리수만큼 string으로 변형 함(빈자리는 0으로 채움)
	public static String int2str(int n, int nDigitNumber) {
		Trace.Debug("++ Encoding.int2str()");
		Trace.Debug(">> n = " + n);
		Trace.Debug(">> nDigitNumber = " + nDigitNumber);

		// Left-pads with zeros up to nDigitNumber characters, so 42 with 5 gives '00042'; a value
		// already that long is returned unchanged, and a negative value is padded ahead of its
		// sign, so -5 with 3 gives '0-5'.
		String result = "" + n;
		int nLen = result.length();
		for (int i = nLen; i < nDigitNumber; i++) {
			result = "0" + result;
		}

		Trace.Debug("++ Encoding.int2str(" + result + ")");

		return result;
	}

	// byte를 2자리 문자열로 변환
	public static String byte2hexstr(byte b) {
		// Masking gives 0..255, so both nibbles map to digits; byte -1 gives 'ff'.
		int n = (int) (b & 0xff);
		return hex2str(n / 16) + hex2str(n % 16);
	}

	// URL에서 Port 부분만 추출하여 return
	public static int extractPortFromURL(String v_url) {
		try {
			int port_idx = v_url.indexOf(":", 8) + 1;
			int sub_idx = v_url.indexOf("/", port_idx + 1);
			// With no path after the port, the port runs to the end of the string.
			if (sub_idx == -1)
				sub_idx = v_url.length();

			String strPort = v_url.substring(port_idx, sub_idx);

			return Integer.parseInt(strPort);
		} catch (NumberFormatException e) {
			return 0;
		} catch (StringIndexOutOfBoundsException se) {
			return 0;
		}
	}

	// URL에서 Host부분만 추출하여 return
	public static String extractHostFromURL(String v_url) {
		int host_idx = v_url.indexOf("://", 0) + 3;
		int port_idx = v_url.indexOf(":", host_idx + 1);
		if (port_idx == -1)
			port_idx = v_url.indexOf("/", host_idx + 1);
		if (port_idx == -1)
			return v_url.substring(host_idx);
		else
			return v_url.substring(host_idx, port_idx);
	}

	/**
	 * Formats a non-negative byte count as a whole part, a point and the remainder divided by 100,
	 * in B, KB, MB or GB. Negatives give empty text and values under 1024 are printed bare without
	 * a unit. 1536 gives 1536/1024 = 1 and 512/100 = 5, so '1.5KB'.
	 */
	public static String toSizeWithUnit(int _data) {
		String strRet = "";

		Trace.Debug("++ Encoding.toSizeWithUnit()");

		long data = _data;

		if (data < 0) {
			Trace.Debug("-- Encoding.toSizeWithUnit()");

			return strRet;
		} else if (data < 1024) { // 1024B
			strRet = String.valueOf(_data);
		} else if (data < 1048576) { // 1024KB
			strRet = String.valueOf(data / 1024) + "." + String.valueOf(data % 1024 / 100);
			strRet += "KB";
		} else if (data < 1073741824) { // 1024MB
			// Larger units divide by 1024 first and then split the same way: 3670016 bytes gives
			// nMByte 3584, then 3 and 512/100 = 5, so '3.5MB'.
			long nMByte = data / 1024;

			strRet = String.valueOf(nMByte / 1024) + "." + String.valueOf(nMByte % 1024 / 100);
			strRet += "MB";
		} else {
			// From 1073741824 up, the same split is applied to the size in whole megabytes.
			long nGByte = data / 1024 / 1024;

			strRet = String.valueOf(nGByte / 1024) + "." + String.valueOf(nGByte % 1024 / 100);
			strRet += "GB";
		}

		Trace.Debug("-- Encoding.toSizeWithUnit(" + strRet + ")");

		return strRet;
	}

	// long형
	public static String toSizeWithUnit(long data) {
		String strRet = "";

		Trace.Debug("++ Encoding.toSizeWithUnit()");

		if (data < 0) {
			Trace.Debug("-- Encoding.toSizeWithUnit()");

			return strRet;
		} else if (data < 1024) { // 1024B
			// Unlike the int overload, amounts under 1024 bytes are shown as '0.0KB' rather than
			// as a bare number.
			strRet = "0.0";
			strRet += "KB";
		} else if (data < 1048576) { // 1024KB
			strRet = String.valueOf((int) (data / 1024)) + "."
					+ String.valueOf((int) (data % 1024 / 100));
			strRet += "KB";
		} else if (data < 1073741824) { // 1024MB
			long nMByte = data / 1024;

			strRet = String.valueOf((int) (nMByte / 1024)) + "."
					+ String.valueOf((int) (nMByte % 1024 / 100));
			strRet += "MB";
		} else {
			long nGByte = data / 1024 / 1024;

			strRet = String.valueOf((int) (nGByte / 1024)) + "."
					+ String.valueOf((int) (nGByte % 1024 / 100));
			strRet += "GB";
		}

		Trace.Debug("-- Encoding.toSizeWithUnit(" + strRet + ")");

		return strRet;
	}

	/**
	 * Always reports kilobytes with the same whole and remainder/100 split: 2560 gives '2.5KB',
	 * anything under 1024 gives '0.0KB', and negatives give empty text.
	 */
	public static String toKilloByte(long data) {
		String strRet = "";

		Trace.Debug("++ Encoding.toKilloByte()");

		if (data < 0) {
			Trace.Debug("-- Encoding.toKilloByte()");

			return strRet;
		} else if (data < 1024) { // 1024B
			strRet = "0.0";
			strRet += "KB";
		} else {
			strRet = String.valueOf((int) (data / 1024)) + "."
					+ String.valueOf((int) (data % 1024 / 100));
			strRet += "KB";
		}

		Trace.Debug("-- Encoding.toKilloByte(" + strRet + ")");

		return strRet;
	}

	// 휴대폰 번호를 xxx-xxx-xxxx(xxx-xxxx-xxxx) 형식으로 변환
	public static String toM_D_N(String strMDN) {
		Trace.Debug("++ Encoding.toM_D_N()");
		Trace.Debug(">> strMDN = " + strMDN);

		if (StringUtil.isEmpty(strMDN)) {
			Trace.Debug("-- Encoding.toM_D_N( NULL )");
			return null;
		}

		int nMDNLen = strMDN.length();
		Trace.Debug(">> nMDNLen = " + nMDNLen);

		// Only 10- or 11-character inputs are formatted; any other length gives null, and the
		// characters are not checked to be digits.
		if (nMDNLen != 10 && nMDNLen != 11) {
			Trace.Debug("-- Encoding.toM_D_N( NULL )");
			return null;
		}

		// The first two groups are always three characters. '0101234567' gives '010-123-4567',
		// while an 11-character input moves one more digit into the middle, so '01012345678' gives
		// '010-1234-5678'.
		String ret = strMDN.substring(0, 3) + "-";
		ret += strMDN.substring(3, 6);

		if (nMDNLen == 10) {
			ret += "-";
			ret += strMDN.substring(6);
		} else {
			ret += strMDN.substring(6, 7);
			ret += "-";
			ret += strMDN.substring(7);
		}

		Trace.Debug("-- Encoding.toM_D_N(" + ret + ")");

		return ret;
	}

	/**
	 * Puts strToken between the 4-, 2- and 2-character parts of an exactly 8-character string, so
	 * '12345678' with '-' gives '1234-56-78'; any other length gives null.
	 */
	public static String toDateByToken(String strDate, String strToken) {
		Trace.Debug("++ Encoding.toDateByToken()");

		Trace.Debug(">> strDate = " + strDate);
		Trace.Debug(">> strToken = " + strToken);

		if (StringUtil.isEmpty(strDate)) {
			Trace.Debug("-- Encoding.toDateByToken(NULL)");
			return null;
		}

		int nDateLen = strDate.length();
		Trace.Debug(">> nDateLen=%d", nDateLen);

		if (nDateLen != 8) {
			Trace.Debug("-- Encoding.toDateByToken(NULL)");
			return null;
		}

		String ret = strDate.substring(0, 4) + strToken;
		ret += strDate.substring(4, 6);
		ret += strToken;
		ret += strDate.substring(6);

		Trace.Debug("-- Encoding.toDateByToken(" + ret + ")");

		return ret;
	}

	/**
	 * Builds Korean year, month and day text from characters 0-3, 4-5 and everything from index 6
	 * on, so '12345678' gives '1234년 56월 78일'. Characters past eight end up in the day part, and
	 * input shorter than 8 gives null.
	 */
	public static String toDateByFormat(String strDate) {
		Trace.Debug("++ Encoding.toDateByToken()");

		Trace.Debug(">> strDate=%s", strDate);

		if (StringUtil.isEmpty(strDate)) {
			Trace.Debug("-- Encoding.toDateByToken(NULL)");
			return null;
		}

		int nDateLen = strDate.length();
		Trace.Debug("++ nDateLen = " + nDateLen);

		if (nDateLen < 8) {
			Trace.Debug("-- Encoding.toDateByToken(NULL)");
			return null;
		}

		String ret = strDate.substring(0, 4) + "년 ";
		ret += strDate.substring(4, 6);
		ret += "월 ";
		ret += strDate.substring(6);
		ret += "일";

		Trace.Debug("-- Encoding.toDateByToken(" + ret + ")");

		return ret;
	}

	// URL의 마지막값을 추출(파일명)
	public static String extrackFileNameFromURL(String strUrl) {
		// Takes everything after the last '/'. With no '/', lastIndexOf returns -1, nIdx becomes 0
		// and the whole string is returned; a URL ending in '/' gives empty text.
		int nIdx = strUrl.lastIndexOf("/") + 1;

		String strResult = "";

		if (nIdx != -1) {
			strResult = strUrl.substring(nIdx);
		}

		return strResult;
	}

	// 이미지를 캐시에 저장할 파일명 만들어서 추출
	public static String extrackCacheFileNameFromURL(String strUrl) {
		int nIdx = strUrl.indexOf("/", 7) + 1;

		String strResult = "";

		if (nIdx != -1) {
			strResult = strUrl.substring(nIdx);
		}

		strResult = strResult.replace('/', '_');

		Trace.Debug("-- Encoding.extrackCacheFileNameFromURL(" + strResult + ")");

		return strResult;
	}

	// URL의 케릭터 Encoding 처리(%2F같은??)
	public static String encodeUrlParameter(String strUrlParam) {
		String strResult = "";

		try {
			// URLEncoder applies form encoding, so a space becomes '+' and '/' becomes '%2F';
			// UTF-8 is a charset every Java platform must support.
			strResult = URLEncoder.encode(strUrlParam, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
		}

		return strResult;
	}

	/**
	 * Encrypts the UTF-8 bytes with triple-DES in ECB mode with PKCS5 padding and returns this
	 * class's Base64 text; decrypt(String, String) reverses it. Null or empty input gives empty
	 * text without the key being read.
	 */
	public static String encrypt(String str, String key) throws Exception {
		if (str == null || str.length() == 0)
			return "";

		Cipher desCipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		desCipher.init(Cipher.ENCRYPT_MODE, getKey(key));
		byte[] byteText = str.getBytes("UTF8");
		byte[] byteCipherText = desCipher.doFinal(byteText);
		return new String(base64Encode(byteCipherText));
	}

	// 키 검증을 하고 키 객체를 생성해 낸다.
	public static Key getKey(String keyStr) throws Exception {
		// DESedeKeySpec needs at least 24 key bytes, uses the first 24 and throws
		// InvalidKeyException when given fewer; the bytes come from the platform default charset.
		DESedeKeySpec keySpec = new DESedeKeySpec(keyStr.getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
		Key key = keyFactory.generateSecret(keySpec);
		return key;
	}

	// 암호화된 string 값을 decrypt 한다.
	public static String decrypt(String str, String key) throws Exception {
		if (str == null || str.length() == 0)
			return "";

		Cipher desCipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		desCipher.init(Cipher.DECRYPT_MODE, getKey(key));
		// The Base64 decoder's rules apply, so text whose length is not a multiple of 4 throws
		// IllegalArgumentException before any decryption.
		byte[] byteText = base64Decode(str);
		// doFinal checks and removes the PKCS5 padding, so a wrong key usually shows up as
		// BadPaddingException.
		byte[] byteCipherText = desCipher.doFinal(byteText);
		return new String(byteCipherText, "UTF8");
	}

	/**
	 * Writes the first l bytes as two lowercase hex digits each; prefixing '0' and keeping the
	 * last two characters turns 0x0a into '0a'. A null array or an l of 0 gives null, and l must
	 * not exceed the array length.
	 */
	public static String byteToHex(byte[] b, int l) {
		if (b == null || l == 0)
			return null;

		StringBuilder hexStr = new StringBuilder(l * 2);
		String hexBit;
		int i;

		for (i = 0; i < l; i++) {

			hexBit = "0" + Integer.toHexString((int) b[i] & 0xff);
			hexStr.append(hexBit.substring(hexBit.length() - 2));
		}

		return hexStr.toString();
	}

	// 문자열 값을 int 값으로 변환
	public static int str2int(String v_data) {
		// Null, empty or non-numeric text gives 0, with only the parse failure logged, so the
		// result cannot tell bad input from a real zero.
		int v_intdata = 0;
		if (v_data != null) {
			if (v_data.length() > 0) {
				try {
					// Trims first, so ' 42 ' parses as 42.
					v_intdata = Integer.parseInt(v_data.trim());
				} catch (NumberFormatException e) {
					Trace.Error(">> NumberFormatException");
				}
			}
		}
		return v_intdata;
	}

	// 문자열 값을 long 값으로 변환
	public static long str2long(String strVal) {
		long result = 0;
		if (strVal != null) {
			if (strVal.length() > 0) {
				try {
					// Same rules as str2int over a 64-bit range, so '3000000000' parses here.
					result = Long.parseLong(strVal.trim());
				} catch (NumberFormatException e) {
					Trace.Error(">> NumberFormatException");
				}
			}
		}

		return result;
	}

	// 문자열 값을 float 값으로 변환
	public static float str2float(String strVal) {
		float result = 0.0f;
		if (strVal != null) {
			if (strVal.length() > 0) {
				try {
					// No trim is done here, but Float.parseFloat itself ignores leading and
					// trailing whitespace.
					result = Float.parseFloat(strVal);
				} catch (NumberFormatException e) {
					Trace.Error(">> NumberFormatException");
				}
			}
		}

		return result;
	}

	// '&'는 그대로 두고 나머지 문자를 한 글자씩 UTF-8로 URL 인코딩
	public static String encodeToUTF8(String str) {
		String result = "";
		if (str == null || str.length() < 0) {
			return result;
		}

		StringBuilder sb = new StringBuilder();
		try {
			// Each character except '&' goes through URLEncoder on its own, so '=' still becomes
			// '%3D': 'a b&c=d' gives 'a+b&c%3Dd'.
			for (int i = 0; i < str.length();) {
				String temp = str.substring(i, i + 1);
				if (!temp.equals("&")) {
					sb.append(URLEncoder.encode(temp, "UTF-8"));
					i++;
				} else {
					sb.append("&");
					i++;
				}
			}
		} catch (UnsupportedEncodingException ex) {
		}
		result = sb.toString();
		return result;
	}

	// 초성별 체크
	public static boolean isCheckChoSung(String strValue) {
		char vc;

		boolean blChk = true;
		boolean isCho = false;

		char[] tmpArr = (strValue.toCharArray());

		// Returns true only when at least one character above 'ㄱ' (U+3131) appears and each such
		// character is a consonant jamo listed in isInitialSymbol. ASCII, spaces and 'ㄱ' itself
		// are skipped by the first test. 'ㄴㄷ 1' gives true; 'ㄴ가' gives false because '가' is not a
		// jamo; 'abc' gives false.
		for (int i = 0; i < strValue.length(); i++) {

			vc = tmpArr[i];
			if (vc <= 'ㄱ')
				continue;

			if (isInitialSymbol(tmpArr[i])) {
				blChk = false;
			} else {
				isCho = true;
				break;
			}
		}

		if (blChk == false && isCho == false) {
			return true;
		}

		return false;
	}

	// 완성형 초성 구분
	private static boolean isInitialSymbol(char paramChar) {
		boolean blIsInitialSymbol = false;

		switch (paramChar) {
		case 'ㄱ':
		case 'ㄲ':
		case 'ㄴ':
		case 'ㄷ':
		case 'ㄸ':
		case 'ㄹ':
		case 'ㅁ':
		case 'ㅂ':
		case 'ㅃ':
		case 'ㅅ':
		case 'ㅆ':
		case 'ㅇ':
		case 'ㅈ':
		case 'ㅉ':
		case 'ㅊ':
		case 'ㅋ':
		case 'ㅌ':
		case 'ㅍ':
		case 'ㅎ':
			blIsInitialSymbol = true;
			break;
		default:
			blIsInitialSymbol = false;
		}

		return blIsInitialSymbol;
	}

	// encrypt
	public static String encrypt(String secretKey, String iv, String orgStr) throws InvalidKeyException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		// Null plaintext gives null; the key and IV arrive as hex text.
		if (orgStr == null) {
			return null;
		}

		// Each pair of hex digits becomes one byte. AES takes 16-, 24- or 32-byte keys (32, 48 or
		// 64 hex digits), and CTR needs a 16-byte IV, which is 32 hex digits.
		byte[] byte_secretKey = hexToByteArray(secretKey);
		byte[] byte_iv = hexToByteArray(iv);

		IvParameterSpec ivParams = new IvParameterSpec(byte_iv);

		SecretKeySpec secretKeySpec = new SecretKeySpec(byte_secretKey, "AES");

		try {
			// CTR mode makes AES a stream cipher, so it needs no padding and the ciphertext has
			// exactly as many bytes as the plaintext; the hex result is twice that length.
			Cipher ch = Cipher.getInstance("AES/CTR/NoPadding");
			ch.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParams);

			// The plaintext bytes use the platform default charset, and decrypt(String, String,
			// String) decodes with the same default, so both sides must share it.
			byte[] enc = ch.doFinal(orgStr.getBytes());
			return toHexString(enc);

		} catch (NoSuchAlgorithmException e) {
			// The two lookup failures are wrapped as unchecked exceptions, so the throws clause
			// lists only key, parameter and block errors.
			throw new RuntimeException(e);
		} catch (NoSuchPaddingException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Writes each byte as two lowercase hex digits, high nibble first, so bytes 0x0f 0xa0 give
	 * '0fa0'. Null gives null, an empty array gives empty text, and hexToByteArray reverses it.
	 */
	public static String toHexString(byte[] array) {
		if ( array == null ) { return null; }
		
		StringBuilder str = new StringBuilder();
		for (byte b : array) {
			str.append(Integer.toString((b & 0xf0) >> 4, 16));
			str.append(Integer.toString(b & 0x0f, 16));
		}
		
		return str.toString();
	}
	
    /**
     * Parses consecutive pairs of hex digits, in either case, into bytes, so 'ff01' gives -1, 1.
     * Null or empty input gives null. An odd trailing digit is ignored because the array length is
     * length / 2, and a non-hex pair makes Integer.parseInt throw NumberFormatException.
     */
    public static byte[] hexToByteArray(String hexStr) {

        if (hexStr == null || hexStr.length() == 0) {
            return null;
        }

        byte[] buf = new byte[hexStr.length() / 2];

        int j = 0;
        for (int i = 0; i < buf.length; i++) {
            buf[i] = (byte) Integer.parseInt(hexStr.substring(j, j + 2), 16);
            j += 2;
        }

        return buf;
    }
    
	// decrypt
	public static String decrypt(String secretKey, String iv, String cpText) throws NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException {

		Trace.Debug("++ Encoding.decrypt(" + cpText + ")");

		byte[] byte_secretKey = hexToByteArray(secretKey);
		byte[] byte_iv = hexToByteArray(iv);

		IvParameterSpec ivParams = new IvParameterSpec(byte_iv);

		SecretKeySpec secretKeySpec = new SecretKeySpec(byte_secretKey, "AES");

		// Uses the same transformation as the AES encrypt; in CTR mode decryption applies the same
		// keystream, so key and IV must match the ones used to encrypt.
		Cipher ch = Cipher.getInstance("AES/CTR/NoPadding");
		ch.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParams);

		byte[] orgByte = ch.doFinal(hexToByteArray(cpText));
		
		// Decodes with the platform default charset to match the getBytes() call in encrypt.
		String ret = new String(orgByte);
		Trace.Debug(">> ret = " + ret);
		
		return ret;
	}

	// char형태의 hex를 int로 변환
	public static int char2hex(char v_data) {
		int n = 0;

		// A character that is not a hex digit matches no case and gives 0, so 'g' and '0' both map
		// to 0.
		switch (v_data) {
		case '0':
			n = 0x0;
			break;
		case '1':
			n = 0x1;
			break;
		case '2':
			n = 0x2;
			break;
		case '3':
			n = 0x3;
			break;
		case '4':
			n = 0x4;
			break;
		case '5':
			n = 0x5;
			break;
		case '6':
			n = 0x6;
			break;
		case '7':
			n = 0x7;
			break;
		case '8':
			n = 0x8;
			break;
		case '9':
			n = 0x9;
			break;
		case 'A':
		case 'a':
			n = 0xa;
			break;
		case 'B':
		case 'b':
			n = 0xb;
			break;
		case 'C':
		case 'c':
			n = 0xc;
			break;
		case 'D':
		case 'd':
			n = 0xd;
			break;
		case 'E':
		case 'e':
			n = 0xe;
			break;
		case 'F':
		case 'f':
			n = 0xf;
			break;
		}

		return n;
	}

	// int형태의 hex를 문자열로 변환
	public static String hex2str(int v_data) {
		String str = "-";

		// Values outside 0..15 match no case and return '-', so callers pass single nibbles;
		// digits above 9 come out lowercase.
		switch (v_data) {
		case 0x0:
			str = "0";
			break;
		case 0x1:
			str = "1";
			break;
		case 0x2:
			str = "2";
			break;
		case 0x3:
			str = "3";
			break;
		case 0x4:
			str = "4";
			break;
		case 0x5:
			str = "5";
			break;
		case 0x6:
			str = "6";
			break;
		case 0x7:
			str = "7";
			break;
		case 0x8:
			str = "8";
			break;
		case 0x9:
			str = "9";
			break;
		case 0xa:
			str = "a";
			break;
		case 0xb:
			str = "b";
			break;
		case 0xc:
			str = "c";
			break;
		case 0xd:
			str = "d";
			break;
		case 0xe:
			str = "e";
			break;
		case 0xf:
			str = "f";
			break;
		}

		return str;
	}

}
