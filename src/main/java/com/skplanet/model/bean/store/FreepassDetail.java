/*
 * Freepass detail response made of profiles, action and a resultCode (0 by default), together with
 * a coupon, other coupons, a coupon group, and product and UrlParam lists. The lists start empty
 * and the single objects start null.
 */
package com.skplanet.model.bean.store;

import com.cysanix.tstore.v4.bean.UrlParam;
import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class FreepassDetail extends BaseBean {

	private static final long serialVersionUID = -3407106592171298872L;

	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	public Coupon coupon = null;
	public OtherCoupons otherCoupons = null;
	public ArrayList<Product> products = new ArrayList<Product>();
	public CouponGroup couponGroup = null;
	public ArrayList<UrlParam> urlParams = new ArrayList<UrlParam>();
}
