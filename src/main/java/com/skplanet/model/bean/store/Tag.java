/*
 * Pairs an identifier with a value; both start null.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class Tag extends BaseBean {

	private static final long serialVersionUID = 3867645034884029505L;
	public String identifier = null;
	public String value = null;
}
