/*
 * Groups coupons in a list that starts empty rather than null.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class CouponGroup extends BaseBean {

	/**
	 * serialVersionUID 
	 */
	private static final long serialVersionUID = 8325803175606626076L;

	
	public ArrayList<Coupon> coupons = new ArrayList<Coupon>();
	
}
