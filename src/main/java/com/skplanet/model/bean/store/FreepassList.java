/*
 * Coupon list response with profiles, action, resultCode and a layout.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class FreepassList extends BaseBean {

	private static final long serialVersionUID = 7898148015758014372L;

	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	public ArrayList<Coupon> coupons = new ArrayList<Coupon>();
	public Layout layout = null;

	public Coupon getCoupon(int index) {
		// Returns null for an index at or past the end instead of letting get throw.
		if (coupons != null && coupons.size() > index) {
			return coupons.get(index);
		}
		return null;
	}

}
