/*
 * Holds a research entry's name and date, both null until set.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class Research extends BaseBean {
    private static final long serialVersionUID = -3974805458248944007L;

    public String name = null;
    public GenericDate date = null;


}
