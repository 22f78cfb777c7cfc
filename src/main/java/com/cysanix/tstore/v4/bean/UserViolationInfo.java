package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;

/**
 * 회원 패널티 정보 bean
 */
public class UserViolationInfo extends BaseBean {

	/**
	 * All three fields are codes carried as strings, using the values listed in their own
	 * comments.
	 */
	private static final long serialVersionUID = -2410178645110477298L;

	/**
	 * 전화번호 또는 이메일 주소<br>
	 * ID 식별자
	 */
	public String id;

	/**
	 * T:전화번호, P:주민등록번호, E:이메일주소<br>
	 * ID 식별자
	 */
	public String idType;
	
	/**
	 * 1:정회원, 2:준회원, 3:업체<br>
	 * 서비스 이용자 구분 코드
	 */
	public String userType;
}
