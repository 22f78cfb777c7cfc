/*
 * A numbered event description; sequenceNo stays -1 until it is set.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class Event extends BaseBean {

	private static final long serialVersionUID = -4649848006653097429L;

	public int sequenceNo = -1;
	public String description = null;
}
