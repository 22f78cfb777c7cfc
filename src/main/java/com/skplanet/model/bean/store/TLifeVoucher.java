/*
 * Groups a response's profiles, action and result code with one voucher and its mapping groups;
 * the mapping group list starts empty rather than null.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * Product 상세 정보
 */
public class TLifeVoucher extends BaseBean {

	private static final long serialVersionUID = 5328149504007470876L;

	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	public Voucher voucher;
	public ArrayList<VoucherMappingGroup> mappingGroups = new ArrayList<VoucherMappingGroup>();

}
