/*
 * Device record whose text fields start as empty strings and whose two flags start false, so a
 * fresh instance holds no nulls.
 */
package com.valralio.storeapi.common.dto;

/**
 * 디바이스 정보를 담은 DTO.
 */
public class DeviceDto extends BaseDto {

	private static final long serialVersionUID = 4182990557821026889L;
	public String deviceName = "";
	public String mdn = "";
	public String registerDate = "";
	public String provider = "";
	public boolean isMainDevice = false;
	public String deviceKey = "";
	public String uuid = "";
	public boolean isLogin = false;

}
