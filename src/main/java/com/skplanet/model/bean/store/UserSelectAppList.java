/*
 * Wraps a response's product list and reads one product from it by index.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class UserSelectAppList extends BaseBean {

	private static final long serialVersionUID = -3540839887121682388L;
	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	public ArrayList<Product> products = new ArrayList<Product>();

	/**
	 * Returns null past the end of the list or when the list is null; a negative pos throws
	 * IndexOutOfBoundsException.
	 */
	public Product getProduct(int pos){
		return (products != null && products.size() > pos) ? products.get(pos) : null;
	}
	

}
