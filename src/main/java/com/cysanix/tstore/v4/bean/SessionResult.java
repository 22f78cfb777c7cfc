/*
 * Session response with profile, action and result code, plus an eToken string that stays null
 * until a token is set.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Profiles;

public class SessionResult extends BaseBean {
    private static final long serialVersionUID = 7795403679530152527L;

    public Profiles profiles = null;
    public ActionProfile action = null;
    public int resultCode = 0;
    public String eToken = null;
}
