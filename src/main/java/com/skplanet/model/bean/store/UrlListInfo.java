package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * 다운로드, 앱 업데이트, 스트리밍 등 요청하는 URL 리스트 정보를 담는 모델 객체
 */
public class UrlListInfo extends BaseBean {

	private static final long serialVersionUID = -170061640912221260L;
	/**
	 * Response wrapper listing URL entries; layout has no initial value.
	 */
	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	public Layout layout;
	public ArrayList<UrlList> urlLists = new ArrayList<UrlList>();

}
