/*
 * Result holder whose resultCode starts at -1 rather than zero, so an unfilled result can be told
 * apart from a zero code.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;

public class SamsungAppsResult extends BaseBean {
    private static final long serialVersionUID = -6599007756866524260L;
    public int resultCode = -1;
    public String resultMsg = null;
    public String timeInfo = null;
    public String serverType = null;
}
