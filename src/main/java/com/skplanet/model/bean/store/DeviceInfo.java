package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * t-store device info
 */
public class DeviceInfo extends BaseBean {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 3923475215512871695L;

	/**
	 * profile
	 */
	public Profiles profiles = null;

	/**
	 * action profile
	 */
	public ActionProfile action = null;

	/**
	 * resultCode
	 */
	public int resultCode = 0;

	/**
	 * registered device list
	 */
	public ArrayList<Device> deviceList = new ArrayList<Device>();

	/**
	 * exception device list
	 */
	public ArrayList<String> exceptionList = new ArrayList<String>();
}
