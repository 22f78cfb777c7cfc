/*
 * Response bean for payment policy. It holds a list of policy entries from the shared enum, a
 * mileage limit starting at 0, and a cash history list that starts empty.
 */
package com.skplanet.model.bean.store;

import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class PaymentPolicy extends BaseBean {

	private static final long serialVersionUID = 2562336224551537370L;
	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	public ArrayList<CommonEnum.PaymentPolicyInfo> policyList = new ArrayList<CommonEnum.PaymentPolicyInfo>();
	public long mileageLimit = 0;
	public ArrayList<CashHistory> historyList = new ArrayList<CashHistory>();

}
