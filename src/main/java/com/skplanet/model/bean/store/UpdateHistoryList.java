/*
 * Wraps a history with the response's profiles, action and result code; the result code starts at
 * 0.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

/**
 * History 리스트 모델객체
 */
public class UpdateHistoryList extends BaseBean {

	private static final long serialVersionUID = -5167504307374726377L;
	public Profiles profiles = null;
	public History history = null;
	public ActionProfile action = null;
	public int resultCode = 0;
}
