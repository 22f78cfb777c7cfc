/*
 * Holds device settings as public fields: PIN, lock, adult, download and shortcut flags, social
 * account details and storage codes. The flags use boxed Boolean so each can stay null beside true
 * and false, while the auto-update settings are kept as strings.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.common.SkpDate;

public class DeviceSettings extends BaseBean {

	private static final long serialVersionUID = -1094147266163751104L;

	public Boolean isPin = null;

	public String isAutoUpdate = null;

	public String autoUpdateSet = null;

	public String isAutoUpdateWifi = null;

	public Boolean isLoginLock = null;

	public Boolean isAdult = null;

	/**
	 * Starts at -1 rather than 0, so a real count of 0 stays distinguishable from an unassigned
	 * one.
	 */
	public int failCnt = -1;

	public Boolean isAdultLock = null;

	public Boolean isDownloadWifiOnly = null;
	
	public Boolean socialLinkYn = null;

	public String socialAcctType = null;

	public String socialAcctIntId = null;

	public String socialAcctId = null;

	public String socialEmail = null;

	public String socialAcctToken = null;

	public String socialRefToken = null;

	/**
	 * The expiry is held twice, as a SkpDate here and as a string below; nothing in this class
	 * keeps the two in sync.
	 */
	public SkpDate socialExpiredTime = null;

	public String socialExpiredTimeStr = null;

	public Boolean isShowUpdate = null;

	public String tempStorageCd = null;
	public String contentsStorageCd = null;
	
	public Boolean isMakeShortcut = null;
	
	public Boolean isLoginLockEbook = null;
	public Boolean isLoginLockVod = null;
}
