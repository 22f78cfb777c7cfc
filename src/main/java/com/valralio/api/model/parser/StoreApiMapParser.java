/*
 * Adapts a store API response to parsers that build their result from HTTP headers alone. The
 * response-level parse passes the header map, from name to its list of values, to an abstract
 * overload. Unlike the body-based parsers, both overloads may also throw AccessFailError.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.SkpHttpResponse;
import com.skplanet.model.bean.common.BaseBean;

import java.util.List;
import java.util.Map;

public abstract class StoreApiMapParser implements IStoreApiParser {
	@Override
	public BaseBean parse(SkpHttpResponse response) throws MalformedResponseException, ServerError, AccessFailError, CommonBusinessLogicError {
		return parse(response.getHeaders());
	}
	public abstract BaseBean parse(Map<String, List<String>> param) throws MalformedResponseException, ServerError, AccessFailError, CommonBusinessLogicError;
}
