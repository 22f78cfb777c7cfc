/*
 * Feeds subclasses the response body after dropping leading whitespace and other non-printable
 * bytes, so their XML parsing starts at the first visible character.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.skplanet.android.common.net.SkpHttpResponse;
import com.skplanet.model.bean.common.BaseBean;

public abstract class StoreApiTrimmedByteArrayParser implements IStoreApiParser {
	@Override
	public BaseBean parse(SkpHttpResponse response) throws MalformedResponseException, ServerError {
		return parse(trimHead(response.getBody()));
	}
	private static byte[] trimHead(byte[] srcArray) {
		// 앞쪽의 공백 및 제어 문자를 건너뛴다.
		int start;
		// Bytes 33 to 125 stop the scan; space, control bytes, '~' (126) and every byte above 127,
		// which Java sees as negative, are skipped. For " \r\n<?xml", start becomes 3.
		for (start = 0; start < srcArray.length; start++) {
			byte b = srcArray[start];
			if (b >= 33 && b < 126) {
				break;
			}
		}

		// When every byte is skipped, start equals the length and an empty array results.
		byte[] destArray = new byte[srcArray.length - start];
		System.arraycopy(srcArray, start, destArray, 0, srcArray.length - start);

		return destArray;
	}
	public abstract BaseBean parse(byte[] xml) throws MalformedResponseException, ServerError;
}
