package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

/**
 * Cipher nonce response: profiles, and the action that holds the cipher and the router urls.
 */
public class CipherNonce extends BaseBean {
    private static final long serialVersionUID = 1L;
    public Profiles profiles = null;
    public ActionProfile action = null;
    public int resultCode = 0;
}
