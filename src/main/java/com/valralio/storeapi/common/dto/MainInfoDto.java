package com.valralio.storeapi.common.dto;

/**
 * MainInfoDto 클래스
 * @name MainInfoDto
 * @desc 메인진입 구분자를 담은 DTO.
 */
public class MainInfoDto extends BaseDto {

	private static final long serialVersionUID = 1772878587382358329L;
	public String id;
	public String idType;
	public boolean isNaverOn = false;
	public String grade;
	public String brandText = "";

}
