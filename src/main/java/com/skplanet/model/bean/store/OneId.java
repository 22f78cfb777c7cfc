/*
 * Bean for a one-id entry with identifier, check, site code and name, and a list of service
 * descriptions that starts empty.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class OneId extends BaseBean {

	private static final long serialVersionUID = 4135372448539898670L;
	
	public String identifier;
	public String check;
	public ArrayList<Description> services;
	public String siteCode;
	public String siteName;
	public OneId() {
		super();
		identifier  = null;
		check 		= null;
		services 	= new ArrayList<Description>(); 
		siteCode 	= null;
		siteName 	= null;
	}
	
	/**
	 * Returns the value of the first service description. It returns null when the list is null,
	 * empty, or its first element is null; later elements are never read.
	 */
	public String getList() {
		if( services != null &&  services.size() > 0 && services.get(0) != null) {
			return services.get(0).value;
		} else {
			return null;
		}
	}

}
