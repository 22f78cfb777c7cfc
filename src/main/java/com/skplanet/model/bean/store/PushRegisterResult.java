package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

/**
 * Reply of the push endpoint registration: the body as text.
 */
public class PushRegisterResult extends BaseBean {
    private static final long serialVersionUID = 1L;
    public String code = null;
}
