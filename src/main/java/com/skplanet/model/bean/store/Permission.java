/*
 * Holds one permission description string, null until assigned.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class Permission extends BaseBean {

	private static final long serialVersionUID = -5444777515903438833L;
	public String description = null;
}
