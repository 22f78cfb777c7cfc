/*
 * Pairs one DeviceSettings payload with profiles, an action profile and a result code that starts
 * at 0.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Profiles;

public class DeviceSettingsI extends BaseBean {

	private static final long serialVersionUID = -7637344942580097428L;

	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	public DeviceSettings deviceSettings = null;
}
