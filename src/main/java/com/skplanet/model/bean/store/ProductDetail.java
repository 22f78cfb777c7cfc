/*
 * Product detail response bean. It holds category, identifier, package name, base chapter, order
 * and book type next to the product, purchase, user and layout data, plus the usual profiles,
 * action and result code.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class ProductDetail extends BaseBean {

	private static final long serialVersionUID = 79763033282652192L;
	public String category = null;
	public String identifier = null;
	public String pkgName = null;
	/**
	 * Stored as a float that starts at -1 until set.
	 */
	public float baseChapter = -1;
	public String order = null;
	public String bookType = null;
	public Product product = null;
	public Purchase purchase = null;	
	//Base
	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	public User user = null;
	public Layout layout = null;	
	
	/**
	 * Returns the product's first series entry, not the product itself. It returns null when the
	 * product is null or its series list is null or empty.
	 */
	public Product getContent(){
		if ( product != null ) {
			if ( product.series != null && product.series.size() > 0 ) {
				return product.series.get(0);
			}
		}
		return null;
	}
	
}
