/*
 * Token verification response with profile, action and result code, plus a description list that
 * starts as an empty list rather than null.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.Profiles;

import java.util.ArrayList;

public class VerifiedToken extends BaseBean {
    private static final long serialVersionUID = -4468162492510556993L;

    public Profiles profiles = null;
    public ActionProfile action = null;
    public int resultCode = 0;

    public ArrayList<Description> descriptions = new ArrayList<Description>();
}
