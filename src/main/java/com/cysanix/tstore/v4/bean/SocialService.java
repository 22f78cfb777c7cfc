/*
 * Four strings for a social account link: type, account, secret and OS type, all null by default.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;

public class SocialService extends BaseBean {
    private static final long serialVersionUID = -2001917768759891891L;
    public String type = null;
    public String account = null;
    public String secret = null;
    public String osType = null;
}
