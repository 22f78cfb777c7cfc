/*
 * Payment response bean combining billing, purchase, promotion and the newer promotion form with
 * the usual profiles, action and result code. It also carries a coupon list that starts empty.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class PaymentI extends BaseBean {
	private static final long serialVersionUID = 8106725231720671381L;
	public Billing billing = null;
	public Purchase purchase = null;
	public Promotion promotion = null;
	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	public ArrayList<Coupon> coupons = new ArrayList<Coupon>();
	public PromotionV3 promotionV3 = null;
	
}
