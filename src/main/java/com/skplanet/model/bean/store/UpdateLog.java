/*
 * Holds one version entry together with its date and description.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class UpdateLog extends BaseBean {

	private static final long serialVersionUID = -4540581783983392540L;

	public String version = null;
	public GenericDate date = null;
	public Description description = null;

	/**
	 * format is handed to the date's getString; a null date gives an empty string.
	 */
	public String getDate(String format) {
		return (date != null) ? date.getString(format) : "";
	}

	public String getDesc() {
		return (description != null) ? description.value : "";
	}
}
