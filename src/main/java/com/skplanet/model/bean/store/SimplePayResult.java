/*
 * Holds a simple payment result: a result code starting at 0, the result data, an order id and
 * mctParam.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class SimplePayResult extends BaseBean {
    private static final long serialVersionUID = 4970422922890299521L;
    public int resultCode = 0;
    public String resultData = null;
    public String orderId = null;
    public String mctParam = null;
}
