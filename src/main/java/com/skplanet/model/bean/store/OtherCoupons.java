/*
 * Holds a list of coupons that the constructor starts empty, so callers can add to it at once.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class OtherCoupons extends BaseBean {

	private static final long serialVersionUID = 738791071631860866L;
	public ArrayList<Coupon> coupons;
	public OtherCoupons() {
		super();
		coupons = new ArrayList<Coupon>();
	}
}
