/*
 * Adapts a store API response to parsers that work on raw body bytes. The response-level parse
 * hands the body, and nothing from the headers, to an abstract byte-array overload that subclasses
 * implement.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.skplanet.android.common.net.SkpHttpResponse;
import com.skplanet.model.bean.common.BaseBean;

public abstract class StoreApiByteArrayParser implements IStoreApiParser {
	@Override
	public BaseBean parse(SkpHttpResponse response) throws MalformedResponseException, ServerError, CommonBusinessLogicError {
		return parse(response.getBody());
	}
	public abstract BaseBean parse(byte[] xml) throws MalformedResponseException, ServerError, CommonBusinessLogicError;
}
