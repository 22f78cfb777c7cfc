/*
 * Holds a device registration response: profiles, an action profile, a result code starting at 0,
 * and SMS auth data.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class RegistDevice extends BaseBean {
    private static final long serialVersionUID = -6812955072541160108L;
    public Profiles profiles = null;
    public ActionProfile action = null;
    public int resultCode = 0;
    public SmsAuth smsAuth = null;
}
