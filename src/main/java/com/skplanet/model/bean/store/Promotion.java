/*
 * Promotion bean whose type, name, offering and receiver strings are tested by exact,
 * case-sensitive comparisons. getTypeUI turns the type into one of the int constants.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class Promotion extends BaseBean {

	private static final long serialVersionUID = -6219212632012095325L;

	/**
	 * Values returned by getTypeUI; 0 stands for a missing or unrecognised type.
	 */
	public static final int FREE = 1;
	public static final int DISCOUNT = 2;
	public static final int TCASH = 3;
	
	public String name = null;
	public String title = null;
	public String identifier = null;
	public String receiver = null;
	public String type = null;
	public String offering = null;
	public String ref = null;
	/**
	 * A Boolean object, so it may be null as well as true or false.
	 */
	public Boolean iab = null;
	public ProductPrice price = null;
	public String category = null;
	public String status = null;
	public ArrayList<Description> descriptions = new ArrayList<Description>();
	public ArrayList<Source> sources = new ArrayList<Source>();
	public boolean hidden = false;
	
	/**
	 * Maps "free" to 1, "discount" to 2 and "tcash" to 3. Null or any other text, including "Free"
	 * in another case, returns 0.
	 */
	public int getTypeUI() {
		int type = 0;
		
		if(this.type != null)
		{
			if("free".equals(this.type)) {
				type = FREE;
			} else if("discount".equals(this.type)) {
				type = DISCOUNT;
			} else if("tcash".equals(this.type)) {
				type = TCASH;
			}
		}
		
		return type;
	}
	
	/**
	 * The null check is redundant with the constant-first equals but makes the null case plain: a
	 * null name returns false.
	 */
	public boolean isOffering() {
		return (this.name != null && "offering".equals(this.name)) ? true : false;
	}
	
	public boolean isClover() {
		return (this.name != null && "clover".equals(this.name)) ? true : false;
	}
	
	/**
	 * Tests the offering field, not name; only the exact text "product" returns true.
	 */
	public boolean isProductOffering() {
		return (this.offering != null && "product".equals(this.offering)) ? true : false;
	}
	
	/**
	 * Only the exact offering text "tcash" returns true, so null or text in another case gives
	 * false.
	 */
	public boolean isTcashOffering() {
		return (this.offering != null && "tcash".equals(this.offering)) ? true : false;
	}
	
	/**
	 * Only a receiver of exactly "self" returns true.
	 */
	public boolean isSelf() {
		return (this.receiver != null && "self".equals(this.receiver)) ? true : false;
	}
	
	/**
	 * These three type checks match the same strings getTypeUI uses, so isFreeType is true exactly
	 * when getTypeUI returns FREE.
	 */
	public boolean isFreeType() {
		return (this.type != null && "free".equals(this.type)) ? true : false;
	}
	
	public boolean isDiscountType() {
		return (this.type != null && "discount".equals(this.type)) ? true : false;
	}
	
	public boolean isTcashType() {
		return (this.type != null && "tcash".equals(this.type)) ? true : false;
	}
}
