package com.valralio.storeapi.common.dto;

/**
 *
 * SmsAuthDto 클래스
 * @name SmsAuthDto
 * @desc  SMS 인증번호 발송 시 필요한 정보를 담은 DTO.
 */
public class SmsAuthDto extends BaseDto {

	private static final long serialVersionUID = -4915120592799482457L;
	public String ccsSignature = "";
	public String ccsSignData = "";
	public String ccsServiceNo = "";
	public String ccsModelType = "";
	public String mdn = "";
	public String carrier = "";

}
