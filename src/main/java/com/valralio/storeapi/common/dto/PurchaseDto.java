package com.valralio.storeapi.common.dto;

/**
 *
 * PurchaseDto 클래스
 * @name PurchaseDto
 * @desc IAP 중 구매정보 조회 관련 프로세스를 위한 DTO.
 *
 */
public class PurchaseDto extends BaseDto {

	private static final long serialVersionUID = 3461948295698939247L;
	public String url = "";
	public String data = "";
}
