/*
 * Price subtype that adds discount, fixed, play and store prices, a discount rate and type, and a
 * name to the base currency and amount.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.Price;

public class ProductPrice extends Price {

	private static final long serialVersionUID = -8228130222643265382L;
	/**
	 * Passes currency and amount straight to the Price constructor; the fields below are set
	 * afterward.
	 */
	public ProductPrice(Currency currency, int amount) {
		super(currency, amount);
	}
	
	public int discount = 0;	//할인금액
	/**
	 * The price fields start at -1, unlike discount and discountRate, which start at 0.
	 */
	public int fixedPrice = -1;	//고정가
	public String name = null;
	public float discountRate = (float) 0.0;
	public int orgDiscoutPrice = -1;
	public int discountPrice = -1;
	public int playPrice = -1;
	public int storePrice = -1;
	public String discountType = null;
	public int playFixedPrice = -1;	//T Play 고정가
	
	public int storeFixedPrice = -1;
}
