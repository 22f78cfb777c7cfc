/*
 * Holds an auto-payment type and status plus cancel and next-payment dates. Each getter formats
 * its date with the given pattern and returns "" when that date is absent.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class AutoPay extends BaseBean {
    private static final long serialVersionUID = 1322176271082627981L;


    public String type = null;
    public String status = null;
    public GenericDate cancelDate = null;

    public GenericDate autoPayDate = null;

    public String getAutoPayNextDate(String format) {
        return this.autoPayDate != null ? this.autoPayDate.getString(format) : "";
    }

    public String getCancelDate(String format) {
        return this.cancelDate != null ? this.cancelDate.getString(format) : "";
    }
}
