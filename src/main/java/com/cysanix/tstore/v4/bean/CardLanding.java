/*
 * Holds a landing target's identifier, title, description, layout, menu id, display options,
 * offering id, share URL and grade code.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.Description;

public class CardLanding extends BaseBean {

	private static final long serialVersionUID = -647585254060956659L;
	
	public String identifier = null;
	public String title = null;
	public Description description = null;

	public String layout = null;
	public String menuId = null;

	public DisplayOption displayOption = null;

	public String smartOfferingId = null;

	/**
	 * The boxed Boolean fields stay null when unset, a third state beside true and false.
	 */
	public Boolean likeYn = null;

	public String shareUrl = null;

	public Boolean plus19Yn = null;
	
	public String cardUseGrdCd = null;
}
