/*
 * Carries a coupon list response: research, coupons, profiles, action, result code, an optional
 * coupon group and category. The coupons list starts empty, while every other reference stays null
 * until set.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class CouponList extends BaseBean {

	/**
	 * serialVersionUID 
	 */
	private static final long serialVersionUID = 1414967099247282392L;

	/** research */
	public Research research = null;

	/** coupons array */
	public ArrayList<Coupon> coupons = new ArrayList<Coupon>();

	/** profile */
	public Profiles profiles = null;

	/** action profile */
	public ActionProfile action = null;

	/** result code */
	public int resultCode = 0;
	
	/** couponGroup */
	public CouponGroup couponGroup = null;
	
	/** category */
	public Category category = null;
}
