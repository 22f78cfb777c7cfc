/*
 * Response with profiles, action, a resultCode starting at 0 and one Layout that stays null until
 * it is set.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class FreepassGameCashDetail extends BaseBean {

	private static final long serialVersionUID = -160796417617026766L;

	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	public Layout layout = null;
}
