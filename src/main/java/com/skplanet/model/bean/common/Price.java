/*
 * Holds an integer amount with a currency and an optional name. Equality compares currency and
 * amount, and toString prints only the amount.
 */
package com.skplanet.model.bean.common;

import java.io.Serializable;

public class Price implements Serializable,Cloneable{
	private static final long serialVersionUID = -6991132135561336272L;

	/**
	 * getEnum matches the lowercase codes ignoring case and falls back to KOREAN_WON for anything
	 * else, including null; for example "USD" gives US_DOLLAR, while "eur" gives KOREAN_WON.
	 */
	public static enum Currency{
		US_DOLLAR("usd"), KOREAN_WON("won"), JAPAN_YEN ("yen");
		
		private String value;
		
		private Currency(String value) {
			this.value = value;
		}

		public static Currency getEnum(String value) {
			for(Currency c : Currency.values()) if(c.getValue().equalsIgnoreCase(value)) return c;
			return Currency.KOREAN_WON;
		}

		public String getValue() {
			return value;
		}
		
		@Override
		public String toString() {
			return value;
		}
	}
	
	/**
	 * The only constructor assigns this field, so the initial US_DOLLAR is always replaced, even
	 * by a null argument.
	 */
	private Currency currencyCode = Currency.US_DOLLAR;
	private String name = null;
	private int value;

	public Price(Currency currencyCode, int value) {
		this.currencyCode = currencyCode;
		this.value = value;
	}
	
	@Override
    public boolean equals (Object o){
        // A null or non-Price argument is not equal. Equality covers currency and value only,
        // and hashCode is not overridden alongside it.
        if (!(o instanceof Price)) return false;
        Price that = (Price)o;
        return that.getCurrencyCode() == getCurrencyCode() && that.getValue() == getValue();
    }

	public Currency getCurrencyCode() {
		return currencyCode;
	}

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}

	public void setCurrencyCode(Currency currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(int value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Currency and name are left out, so a price of 1500 in any currency prints "1500".
		return value + "";
	}
}
