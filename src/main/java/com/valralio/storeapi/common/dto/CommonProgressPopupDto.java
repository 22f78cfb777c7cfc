/*
 * Progress popup settings: texts start empty, progress at 0 of 100, and the count at 1 of 1.
 */
package com.valralio.storeapi.common.dto;

/**
 * CommonProgressPopupDto 클래스
 * @name CommonProgressPopupDto
 * @desc CommonProgressPopup의 정보를 담은 DTO.
 */
public class CommonProgressPopupDto extends BaseDto {

	private static final long serialVersionUID = -3948155415517427822L;
	public String title = "";
	public String content = "";
	public String confirmText = "";
	public int currentProgressive = 0;
	public int maxProgressive = 100;
	/**
	 * Count defaults of 1 and 1 describe a single step; progress values are not checked against
	 * their maximums here.
	 */
	public int currentProgressCount = 1;
	public int maxProgressCount = 1;

}
