/*
 * Response bean for an offering: profiles, action, result code, an intimate message, a promotion,
 * and product and coupon lists that start empty so they can be appended to without null checks.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class Offering extends BaseBean {

	private static final long serialVersionUID = -5697501219190109654L;

	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	public IntimateMessage intimateMessage = null;
	public Promotion promotion = null;
	public ArrayList<Product> products = new ArrayList<Product>();
	public ArrayList<Coupon> coupons = new ArrayList<Coupon>();

}
