/*
 * Exception for business-logic errors; it passes a string code and message unchanged to
 * CodeMessageException.
 */
package com.skplanet.android.common.dataloader;

import com.valralio.api.model.exception.CodeMessageException;

public class BizLogicException extends CodeMessageException
{
	private static final long serialVersionUID = -3974326365974348230L;

	public BizLogicException(String code, String message)
	{
		super(code, message);
	}
}
