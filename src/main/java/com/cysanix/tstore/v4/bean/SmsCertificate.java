/*
 * Three strings with no initializers: a signature, an SMS auth number and an SMS receiving number.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;

public class SmsCertificate extends BaseBean {
    private static final long serialVersionUID = -7816644701104811948L;

    public String signature;
    public String smsAuthNo;
    public String smsRecvMsisdn;
}
