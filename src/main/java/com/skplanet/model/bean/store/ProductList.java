/*
 * Paged product list response: products plus research, layout, profiles, action, special sale
 * promotion and contributor.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class ProductList extends BaseBean {

	private static final long serialVersionUID = 3410194832934656460L;

	public Research research = null;
	public Layout layout = null;
	public ArrayList<Product> products = new ArrayList<Product>();
	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	public SpecialSalesPromotion specialSalePromotion = null;
	public Contributor contributor = null;
	
	/**
	 * Returns null when pos is at or past the end of the list or the list is null; the check does
	 * not cover negative positions.
	 */
	public Product getProduct(int pos){

		if(products != null && products.size() > pos){
			return products.get(pos);
		}
		return null;
		
	}
	/**
	 * Takes the total from the last slash-separated part of profiles.range, so a range ending in
	 * "/135" gives 135. Returns 0 when profiles or its range is null. A non-numeric last part
	 * makes Integer.valueOf throw NumberFormatException.
	 */
	public int getTotalCount(){
		
		if (profiles == null ) {
			return 0;
		}
		
		if (profiles.range == null){
			return 0;
		}
		
		String[] range = profiles.range.split("/");
		
		return Integer.valueOf(range[range.length-1]);
	}
}
