package com.valralio.storeapi.common.dto;

/**
 *
 * CheckAppVersionDto 클래스
 * @name CheckAppVersionDto
 * @desc    앱 버전 확인에 필요한 정보를 가진 DTO.
 *
 */
public class CheckAppVersionDto extends BaseDto {

	private static final long serialVersionUID = -7867750398004711079L;
	public String packageName;
	public String channelId;
	public int versionCode;
	public String requestUrl;
}
