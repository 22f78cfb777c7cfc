package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

/**
 * One coupon cash product: name, price, cash rate and usage period. Price and rate are kept as
 * strings.
 */
public class CouponCash extends BaseBean {

	/** serialVersionUID */
	private static final long serialVersionUID = -8044016878478538674L;

	/** coupon cash product name */
	public String name = null;

	/** coupon cash price */
	public String price = null;

	/** coupon cash rate */
	public String cashRate = null;

	/** coupon cash usagePeriod */
	public UsagePeriodPolicy usagePeriodPolicy = null;
}
