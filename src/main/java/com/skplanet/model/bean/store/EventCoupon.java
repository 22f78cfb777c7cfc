/*
 * Coupon event with a registration flag, a title and a list of GenericDate values that starts
 * empty.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class EventCoupon extends BaseBean {

	private static final long serialVersionUID = 4767223764871893773L;

	public String couponRegYn;
	public String title;
	public ArrayList<GenericDate> dates = new ArrayList<GenericDate>();

}
