/*
 * Holds a duration type and a list of fee entries; each getter reads one field of the entry at an
 * index, falling back to 0 or an empty string past the end of the list or when the list is null.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * Product 상세 정보 
 */
public class Subscription extends BaseBean {

	private static final long serialVersionUID = 4244580886588051904L;

	public String durationType = null;
	public ArrayList<SubscriptionFee> subsFee = new ArrayList<SubscriptionFee>();
	
	
	/**
	 * With two entries, pos 2 yields 0; a negative pos passes the size check, and get then throws
	 * IndexOutOfBoundsException.
	 */
	public int getAdditional(int pos){
		return (subsFee != null && subsFee.size() > pos) ? subsFee.get(pos).additional : 0;
	}
	
	public String getAdditionalUnit(int pos){
		return (subsFee != null && subsFee.size() > pos) ? subsFee.get(pos).additionalUnit : "";
	}
	
	public int getDiscount(int pos){
		return (subsFee != null && subsFee.size() > pos) ? subsFee.get(pos).discount : 0;
	}

	
	public int getDuration(int pos){
		return (subsFee != null && subsFee.size() > pos) ? subsFee.get(pos).duration : 0;
	}
	
	public String getDurationUnit(int pos){
		return (subsFee != null && subsFee.size() > pos) ? subsFee.get(pos).durationUnit : "";
	}
	
	public int getPrice(int pos){
		return (subsFee != null && subsFee.size() > pos) ? subsFee.get(pos).price : 0;
	}
	
}
