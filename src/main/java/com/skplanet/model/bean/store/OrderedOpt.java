/*
 * Option bean pairing a type string with a description list; the list starts empty and the type
 * starts null.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class OrderedOpt extends BaseBean {

	private static final long serialVersionUID = -2958840908718919346L;
	
	public String type;
	public ArrayList<Description> descriptions;
	public OrderedOpt() {
		super();
		type 			= null;
		descriptions 	= new ArrayList<Description>();
	}
}
