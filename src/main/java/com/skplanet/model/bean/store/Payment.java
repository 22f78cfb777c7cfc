/*
 * Payment request bean with amount, method, card and authorization fields, an identifier,
 * descriptions and a coupon id. The amount starts at -1, so it is not the same as a real 0.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class Payment extends BaseBean {

	private static final long serialVersionUID = 444140492170553047L;
	public int amount = -1;
	public String type = null;
	public String socialNo = null;
	public String tradeKey = null;
	public String smsAuthNo = null;
	public String cardNo = null;
	public String password = null;
	/**
	 * methodType and name have no initializer, so they take Java's default null like the fields
	 * set to null explicitly.
	 */
	public String methodType;
	public String name;
	public String identifier = null;
	public ArrayList<Description> descriptions = new ArrayList<Description>();
	public String couponId = null;

}
