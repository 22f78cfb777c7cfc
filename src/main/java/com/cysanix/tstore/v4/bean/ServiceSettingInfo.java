/*
 * Service settings response combining profile, action and result code with an announcement and a
 * device. Each reference is null and resultCode is zero until filled.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Announcement;
import com.skplanet.model.bean.store.Device;
import com.skplanet.model.bean.store.Profiles;

public class ServiceSettingInfo extends BaseBean {
    private static final long serialVersionUID = -3865400595982873636L;

    public Profiles profiles = null;
    public ActionProfile action = null;
    public int resultCode = 0;
    public Announcement announcement = null;
    public Device device = null;
}
