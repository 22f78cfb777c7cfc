/*
 * Member certificate response carrying a member, promotion, component products, device,
 * announcement, router and eToken. resultCode starts at -1 rather than 0. exceptionList starts
 * null, while component starts empty.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class MemberCertificate extends BaseBean {

	private static final long serialVersionUID = 248024320719471323L;

	public User member = null;
	public Promotion promotion = null;
	public ArrayList<Product> component = new ArrayList<Product>();
	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = -1;
	public String eToken = null;
	public Announcement announcement = null;
	public Device device = null;
	public ArrayList<String> exceptionList = null;
	public Router router = null;
}
