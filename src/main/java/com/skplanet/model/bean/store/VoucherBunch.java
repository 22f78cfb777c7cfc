/*
 * Groups vouchers under one bunch, with its identifier, name, sale status, support, type, list id
 * and an extraAttribute string; the voucher list starts empty.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * 이용권 상품 정보
 */
public class VoucherBunch extends BaseBean {

    private static final long serialVersionUID = -1093611868687870277L;

    public String identifier = null;
    public String name = null;
    public String salesStatus = null;
    public String support = null;
    public String type = null;
    public String listId = null;

    /**
     * 이용권 속성 정보
     */
    public String extraAttribute = null;

    public ArrayList<Voucher> vouchers = new ArrayList<Voucher>();

}
