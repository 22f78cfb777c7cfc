/*
 * Holds a session response: mbrno, the session id, profiles, an action profile and a result code
 * starting at 0.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class SessionId extends BaseBean {

    private static final long serialVersionUID = 7917221042467402320L;
    public String mbrno = null;
    public String sessionId = null;
    public Profiles profiles = null;
    public ActionProfile action = null;
    public int resultCode = 0;

}
