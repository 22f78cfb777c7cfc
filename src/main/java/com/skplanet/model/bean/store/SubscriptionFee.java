/*
 * Carries one subscription fee entry: a price and a discount, plus a duration and an additional
 * amount, each paired with its own unit string.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

/**
 * Product 상세 정보 
 */
public class SubscriptionFee extends BaseBean {

	private static final long serialVersionUID = 2665427064678104129L;

	public int price = 0;
	public int discount = 0;
	public int duration = 0;
	public String durationUnit = null;
	public int additional = 0;
	public String additionalUnit = null;
}
