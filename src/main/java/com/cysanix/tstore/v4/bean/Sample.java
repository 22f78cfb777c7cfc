/*
 * Holds a common URL and a high URL as strings, both null until assigned.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;

public class Sample extends BaseBean {
    private static final long serialVersionUID = 547399973716139224L;

    public String commonUrl = null;
    public String highUrl = null;
}
