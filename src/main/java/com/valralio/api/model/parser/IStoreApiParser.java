/*
 * Declares a single operation that turns an SkpHttpResponse into a BaseBean and reports failure
 * through the server, business-logic, access-failure and malformed-response exceptions it lists.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.SkpHttpResponse;
import com.skplanet.model.bean.common.BaseBean;

public interface IStoreApiParser {
    BaseBean parse(SkpHttpResponse response) throws ServerError, CommonBusinessLogicError,
            AccessFailError, MalformedResponseException;
}
