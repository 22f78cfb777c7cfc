/*
 * Returns the raw response bytes, decoded with the platform default charset, as the code of a
 * PushRegisterResult. A null array throws NullPointerException.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.MalformedResponseException;
import com.skplanet.model.bean.store.PushRegisterResult;

public class PushResultParser extends StoreApiByteArrayParser {

	@Override
	public PushRegisterResult parse(byte[] src) throws MalformedResponseException {
		PushRegisterResult result = new PushRegisterResult();

		result.code = new String(src, 0, src.length);

		return result;
	}
}
