package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

/**
 * T 스토어의 StatusOfOKCashbagPoint 응답 데이터 모델 클래스
 * 
 */
public class CheckOKCashbagPoint extends BaseBean {

	/** serialVersionUID */
	private static final long serialVersionUID = 3131986340223482562L;

	/** profile */
	public Profiles profiles = null;

	/** action profile */
	public ActionProfile action = null;

	/** resultCode */
	public int resultCode = 0;
	
	/** Point Info */
	public ProductPrice price = null;
	
}
