/*
 * Wraps a response's profiles, action and result code with a list of voucher bunches that starts
 * empty.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * 이용권 상품 정보
 */
public class VoucherBunchInfo extends BaseBean {

    private static final long serialVersionUID = 4724667138243155737L;

    public Profiles profiles = null;
    public ActionProfile action = null;
    public int resultCode = 0;
    public ArrayList<VoucherBunch> voucherBunches = new ArrayList<VoucherBunch>();

}
