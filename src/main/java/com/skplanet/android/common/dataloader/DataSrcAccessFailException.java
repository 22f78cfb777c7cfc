/*
 * Exception for failures reaching a data source; it passes a string code and message unchanged to
 * CodeMessageException.
 */
package com.skplanet.android.common.dataloader;

import com.valralio.api.model.exception.CodeMessageException;

public class DataSrcAccessFailException extends CodeMessageException
{
	private static final long serialVersionUID = 8427759896749612808L;
	
	public DataSrcAccessFailException(String code, String message)
	{
		super(code, message);
	}
}
