/*
 * Code-and-message exception that loaders use to report failures, optionally carrying a more
 * detailed CodeMessageException. The int constructor turns the code into its decimal string, so
 * -150001 becomes "-150001".
 */
package com.skplanet.android.common.dataloader;

import com.valralio.api.model.exception.CodeMessageException;

public class LoaderException extends CodeMessageException
{
	private static final long serialVersionUID = 5428352653196426151L;

	// 상세 오류 정보
	private CodeMessageException mDetailException = null;
	
	public LoaderException(int code, String message)
	{
		super(String.valueOf(code), message);
	}

	public LoaderException(String code, String message)
	{
		super(code, message);
	}
	
	public LoaderException(String code, String message, CodeMessageException detail)
	{
		super(code, message);
		setDetail(detail);
	}
	
	public LoaderException(String message)
	{
		super(message);
	}
	
	public LoaderException(Exception e)
	{
		super(e);
	}
	
	public void setDetail(CodeMessageException detail) {
		// The detail can be replaced at any time, or cleared by passing null.
		mDetailException = detail;
	}
	public CodeMessageException getDetail() {
		return mDetailException;
	}
}
