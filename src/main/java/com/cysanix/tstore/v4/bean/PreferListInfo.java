/*
 * Response holder for a preference list. Profile, action and layout start null, the preFerreds
 * list starts empty, and resultCode starts at zero until the response is filled.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Layout;
import com.skplanet.model.bean.store.Profiles;

import java.util.ArrayList;

public class PreferListInfo extends BaseBean {

    private static final long serialVersionUID = 8935243883469367029L;

    public Profiles profiles = null;
    public ActionProfile action = null;
    public int resultCode = 0;
    public ArrayList<PreFerred> preFerreds = new ArrayList<PreFerred>();
    public Layout layout = null;

}
