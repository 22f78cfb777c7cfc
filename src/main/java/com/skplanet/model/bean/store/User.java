package com.skplanet.model.bean.store;

import com.cysanix.tstore.v4.bean.Cert;
import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * 회원정보를 담는 모델 객체
 */
public class User extends BaseBean {

	private static final long serialVersionUID = -9198993953770434259L;

	/** 회원 번호 */
	public String identifier = null;
	/** identifier의 상태 값 */
	public String status = null;

	/** 인증 Token */
	public String token = null;

	/** 회원 Auth Key */
	public String authKey = null;
	/** 회원 인증 번호 */
	public String verify = null;

	/** 응답 액션 */
	public ActionProfile action = null;

	/** OneID 의 회원 정보 */
	public OneId oneId = null;

	/** Resource */
	public ArrayList<Description> descriptions = new ArrayList<Description>();

	/** 성인등급 */
	public String grade = null;
	/** 서명 */
	public String signature = null;

	/** Tenant ID */
	public String tenantId = null;

	/** 디바이스 정보 */
	public Device device = null;

	/** 회원 유형 */
	public String type = null;

	/** OneStore 전용 SKT:01, KT:02, LGT:03 , WIFI:00 */
	public String telcoCd = null;

	/** 단말 등록 정보 ( 단말 등록 프로세스 관련 ) */
	public Cert cert = null;
	/** 단말 등록 프로세스 관련 */
	public String contentsDrm = null;
	/**
	 * Has no description of its own; like the fields around it, it starts null.
	 */
	public String deviceType = null;
	/** 단말 등록 프로세스 관련 */
	public boolean isMdnUser = false;
	/** 단말 등록 프로세스 관련 */
	public boolean isOnePayOff = false;
	public Information information = null;

}
