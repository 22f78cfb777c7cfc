/*
 * Holds a provisioning response: profiles, an action profile, a result code starting at 0, one
 * Device, and lists of descriptions and products.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class SendProvisioning extends BaseBean {
    private static final long serialVersionUID = -4700277103834866463L;

    public Profiles profiles = null;
    public ActionProfile action = null;
    public int resultCode = 0;

    public Device deivce = null;
    public ArrayList<Description> descriptions = new ArrayList<Description>();
    public ArrayList<Product> products = new ArrayList<Product>();
}
