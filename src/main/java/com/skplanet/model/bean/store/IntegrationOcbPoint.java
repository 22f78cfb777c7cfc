package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class IntegrationOcbPoint extends BaseBean {

	private static final long serialVersionUID = -5625443910729570066L;

	/*
	 * 결과
	 * 
	 * profiles : profile array
	 * 
	 * type : 전환종류 (예: OK캐쉬백 포인트 -> 티스토어 캐쉬)
	 * 
	 * tradeKey : 거래 Key
	 * 
	 * price : 전환금액
	 * 
	 * description : 안내문구
	 * 
	 * action : 페이지와 설정
	 * 
	 * resultCode : Header
	 */

	public Profiles profiles = null;
	/**
	 * The type names the conversion kind, and tradeKey identifies the trade.
	 */
	public String type = null;
	public String tradeKey = null;
	public ProductPrice price = null;
	public Description description = null;
	public ActionProfile action = null;
	/**
	 * Defaults to -1 so an unset result is not mistaken for 0.
	 */
	public int resultCode = -1;

}
