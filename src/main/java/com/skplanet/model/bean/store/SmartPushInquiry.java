/*
 * Holds a smart push inquiry response: profiles, an action profile, a result code starting at 0,
 * and one PushMessage.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class SmartPushInquiry extends BaseBean {
    private static final long serialVersionUID = 171445209080740356L;

    public Profiles profiles = null;
    public ActionProfile action = null;
    public int resultCode = 0;
    public PushMessage pushMessage = null;

}
