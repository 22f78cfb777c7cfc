package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * DESC : Response Data 로 북마크 리스트가 포함된 전체 Response Data를 담음
 * 
 */
public class UserBookList extends BaseBean implements Cloneable{

	private static final long serialVersionUID = 2408256200411361636L;

	/**
	 * action has no initializer, so it starts null, the same as profiles.
	 */
	public ActionProfile action;

	public Profiles profiles = null;

	public ArrayList<UserBook> userBookList = new ArrayList<UserBook>();

	public int resultCode = 0;
}
