/*
 * Pairs a platform key string with an app player name string as two public fields.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;

public class AppPlayer extends BaseBean {

	private static final long serialVersionUID = 3023692333729863559L;

	public String platformKey = null;

	public String appPlayerName = null;
}
