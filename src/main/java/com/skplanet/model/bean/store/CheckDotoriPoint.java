package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

/**
 * T 스토어의 StatusOfDotoriWithMemberId 응답 데이터 모델 클래스
 * 
 */
public class CheckDotoriPoint extends BaseBean {

	/** serialVersionUID */
	private static final long serialVersionUID = 1679490300518190320L;

	/** profile */
	public Profiles profiles = null;

	/** action profile */
	public ActionProfile action = null;

	/** resultCode */
	public int resultCode = 0;

	/** remain */
	public int remain = -1;

	/** member type */
	public String memberType = null;

	/** member id */
	public String memberId = null;

}
