/*
 * Holds a server time response: profiles, an action profile, a result code starting at 0, and the
 * date.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class ServerTime extends BaseBean {
    private static final long serialVersionUID = -4912668887641718682L;
    public Profiles profiles = null;
    public ActionProfile action = null;
    public int resultCode = 0;
    public GenericDate date = null;
}
