/*
 * Generic JSON response that keeps a resultCode (0 by default), a message, the raw jsonValue text,
 * the requested URL and a Header holding a date string.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class JsonBase extends BaseBean {

	private static final long serialVersionUID = 6247145575570660789L;

	public static class Header {
		public String date = null;
	}

	public int resultCode = 0;
	public String resultMessage;
	public String jsonValue;
	public Header header;
	public String requestedUrl;
}
