package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

/**
 * The cipher element of an action: algorithm, nonce and iv attributes.
 */
public class Cipher extends BaseBean {
    private static final long serialVersionUID = 1L;
    public String algorithm = null;
    public String nonce = null;
    public String iv = null;
}
