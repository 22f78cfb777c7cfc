/*
 * Bean for a point or cash balance entry with a name, identifier, limits, rates, amounts, use and
 * extension counters, dates, grade, unit, description and value. Every numeric field starts at 0
 * and every reference starts null, so an unset counter cannot be told apart from a real 0.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class Point extends BaseBean {

	private static final long serialVersionUID = 5572170404773924818L;
	public String name = null;
	public String identifier = null;
	public int maxPercent = 0;
	public int maxAmount = 0;
	public int discountRate = 0;
	public int amount = 0;
	public int extra = 0;
	public String date = null;
	public String grade = null;
	public int ting = 0;
	public int useAll = 0;
	public int useCash = 0;
	public int usePoint = 0;
	public int extnCash = 0;
	public int extnPoint = 0;
	public String amountDate = null;
	public String unit = null;
	public Description description = null;
	public String value = null;
}
