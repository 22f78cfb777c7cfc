/*
 * Gift entry with a status and descriptions. isReceived and isSending compare the status exactly
 * and case-sensitively, so any other status, or null, makes both false.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class Gift extends BaseBean {

	private static final long serialVersionUID = 6668075329366248041L;

	public String status = null;
	public ArrayList<Description> descriptions = new ArrayList<Description>();

	public boolean isReceived() {
		if (this.status == null) {
			return false;
		}
		return "received".equals(this.status);
	}

	public boolean isSending() {
		if (this.status == null) {
			return false;
		}
		return "sending".equals(this.status);
	}
}
