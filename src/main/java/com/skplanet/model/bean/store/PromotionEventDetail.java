/*
 * Response bean for one promotion event: the newer promotion form plus profiles, action and result
 * code.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class PromotionEventDetail extends BaseBean{
	private static final long serialVersionUID = 4297914120525717982L;
	
	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	
	/**
	 * Has no initializer, so it is null until assigned.
	 */
	public PromotionV3 promotionV3;
}
