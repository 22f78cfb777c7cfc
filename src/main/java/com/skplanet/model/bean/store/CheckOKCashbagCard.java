package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

/**
 * T 스토어의 StatusOfOKCashbagCard 응답 데이터 모델 클래스
 * 
 */
public class CheckOKCashbagCard extends BaseBean {

	/** serialVersionUID */
	private static final long serialVersionUID = -7519369732018509493L;

	/** profile */
	public Profiles profiles = null;

	/** action profile */
	public ActionProfile action = null;
	
	/** resultCode */
	public int resultCode = 0;

	/**
	 * <pre>
	 * OKCashbag 카드 번호를 리턴 UI 조회용
	 * </pre>
	 * @return
	 */
	public String getCardNumber(){
		// Only the first description's value is read as the card number. The result is null when
		// action is null or has no descriptions.
		return (action != null && action.descriptions.size() > 0) ? action.descriptions.get(0).value : null;
	}
	
}
