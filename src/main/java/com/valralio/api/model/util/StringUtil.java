package com.valralio.api.model.util;

import java.util.Locale;

/**
 * String 타입의 데이터를 처리하기 위한 유틸리티 클래스입니다.
 *
 */
public class StringUtil {
	/**
	 *  문자열을 int형으로 반환시켜 줍니다.
	 * @param src 숫자형으로 변환할 문자열
	 * @param defaultValue 기본값
	 * @return 숫자형으로 변환된 값, 변환에 실패하면 defaultValue를 반환합니다.
	 */
	public static int str2int(String src, int defaultValue) {
		// A long cast to int keeps only the low 32 bits, so "4294967297" gives 1 rather than the
		// default.
		return (int)str2long(src, (long)defaultValue);
	}

	/**
	 * 문자열을 long형으로 반환시켜 줍니다.
	 * @param src 숫자형으로 변환할 문자열
	 * @param defaultValue 기본값
	 * @return 숫자형으로 변환된 값, 변환에 실패하면 defaultValue를 반환합니다.
	 */
	public static long str2long(String src, long defaultValue) {
		long returnValue = defaultValue;

		if(src != null && src.length() > 0){
			try {
				// Trimmed first, so " 12 " parses as 12.
				returnValue = Long.parseLong(src.trim());
			} catch(NumberFormatException nfe) {
			}
		}

		return returnValue;
	}

	/**
	 * 문자열을 float형으로 반환시켜 줍니다.
	 * @param src 숫자형으로 변환할 문자열
	 * @param defaultValue 기본값
	 * @return 숫자형으로 변환된 값, 변환에 실패하면 defaultValue를 반환합니다.
	 */
	public static float str2float(String src, float defaultValue) {
		float returnValue = defaultValue;

		if(src != null && src.length() > 0){
			try {
				returnValue = Float.parseFloat(src.trim());
			} catch(NumberFormatException nfe) {
			}
		}

		return returnValue;
	}

	/**
	 * str 문자열이 비었는지 검사해 줍니다.
	 * @param src 검사할 문자열
	 * @return str문자열이 비었으면 true, 비어있지 않으면 false
	 */
	public static boolean isEmpty(String src) {
		// Whitespace-only strings count as empty, unlike isValid.
		if (src == null) {
			return true;
		}

		return src.trim().equals("");
	}

	/**
	 * str 문자열이 null이 아니고, 빈값이 아닌지 검사해 줍니다.
	 * @param src 검사할 문자열
	 * @return 검사된 문자열이 null이 아니고, 빈값이 아니면 true
	 */
	public static boolean isValid(String src) {
		// " " counts as valid here; the string is not trimmed.
		return (src != null) && !"".equals(src);
	}
	
	/**
	 * src 문자열을 영어 로케일 기준 소문자로 변환합니다. null 인 경우 빈 문자열을 반환합니다.
	 * @param src
	 * @return 소문자로 변환된 src 혹은 ""
	 */
	public static String toEnglishLowerCase(String src) {
		String retString = "";
		if (src == null) {
			return retString;
		}

		return src.toLowerCase(Locale.ENGLISH);
	}
	
	/**
	 * src 문자열이 null 인 경우 trim 된 빈 스트링을 반환합니다.
	 * @param src
	 * @return trim된 src 혹은 ""
	 */
	public static String getTrimmedNotNullString(String src) {
		if (src == null) {
			return "";
		}
		return src.trim();
	}

	/**
	 * String 값이 Integer형으로 변환 가능한지 여부를 판단합니다.
	 * @param str 변환하고자 하는 String 값
	 * @return true 형으로 변환이 가능하면 True, false 이면 형변환이 불가능합니다.
	 */
	public static boolean isStringInt(String str)
	{
		// Not trimmed, unlike str2int, so " 1" is false. Null throws NumberFormatException and so
		// gives false.
		try
		{
			Integer.parseInt(str);
		}
		catch (NumberFormatException e)
		{
			return false;
		}
		return true;
	}
}
