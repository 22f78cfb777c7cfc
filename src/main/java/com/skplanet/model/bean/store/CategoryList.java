package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * T 스토어의 ContentCategoryHotListByIds, ContentCategoryReccoListByContentIds 응답 데이터 모델 클래스
 * 
 */
public class CategoryList extends BaseBean {

	/** serialVersionUID */
	private static final long serialVersionUID = -1693070835751231492L;

	/** profile */
	public Profiles profiles = null;

	/** action profile */
	public ActionProfile action = null;

	/** resultCode */
	public int resultCode = 0;

	/** category array list */
	public ArrayList<Category> categories = new ArrayList<Category>();

}
