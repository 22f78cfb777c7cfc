/*
 * Stores SMS authentication data as a purpose string and five positional params, and its getters
 * read named values from those params according to purpose. Each getter tests purpose for an exact
 * REG_DEVICE match. BASIC, AUTH_REAL_NAME, null and any other value all take the same else branch.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class SmsAuth extends BaseBean {
    private static final long serialVersionUID = 5516405171746306781L;
    public String purpose = null;                        // BASIC("basic"), REG_DEVICE("regDevice"), AUTH_REAL_NAME("authRealName")
    public String list = null;
    public String param1 = null;
    public String param2 = null;
    public String param3 = null;
    public String param4 = null;
    public String param5 = null;

    public static final String BASIC = "basic";
    public static final String REG_DEVICE = "regDevice";
    public static final String AUTH_REAL_NAME = "authRealName";

    // For REG_DEVICE the values are shifted by one parameter.
    public String getMappedId() {
        // Any purpose other than REG_DEVICE, null included, returns an empty string rather than
        // null.
        if (this.purpose != null && this.purpose.equals(REG_DEVICE)) {
            return this.param1;
        } else {
            return "";
        }
    }

    public String getModelType() {
        if (this.purpose != null && this.purpose.equals(REG_DEVICE)) {
            return this.param5;
        } else {
            return this.param4;
        }
    }

    public String getServiceNo() {
        if (this.purpose != null && this.purpose.equals(REG_DEVICE)) {
            return this.param4;
        } else {
            return this.param3;
        }
    }

    public String getSignData() {
        if (this.purpose != null && this.purpose.equals(REG_DEVICE)) {
            return this.param3;
        } else {
            return this.param2;
        }
    }

    /**
     * Full mapping for REG_DEVICE: signature is param2, sign data param3, service number param4
     * and model type param5. For any other purpose these are param1 through param4, in the same
     * order.
     */
    public String getSignature() {
        if (this.purpose != null && this.purpose.equals(REG_DEVICE)) {
            return this.param2;
        } else {
            return this.param1;
        }
    }

}
