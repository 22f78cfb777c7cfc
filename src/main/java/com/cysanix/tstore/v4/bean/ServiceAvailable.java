/*
 * Pairs a svcYn string with a network operation value from CommonEnum. Both stay null until
 * assigned.
 */
package com.cysanix.tstore.v4.bean;

import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.model.bean.common.BaseBean;

public class ServiceAvailable extends BaseBean {
    private static final long serialVersionUID = -6203175189569428426L;

    public String svcYn = null;
    public CommonEnum.NetworkOperation networkOperation = null;
}
