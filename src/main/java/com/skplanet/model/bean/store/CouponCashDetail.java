package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * T 스토어의 DetailInfoOfCouponCashInfo 응답 데이터 모델 클래스
 * 
 */
public class CouponCashDetail extends BaseBean {

	/** serialVersionUID */
	private static final long serialVersionUID = 5760067716225445853L;

	/** profile */
	public Profiles profiles = null;

	/** action profile */
	public ActionProfile action = null;

	/** resultCode */
	public int resultCode = 0;

	/** points array */
	public ArrayList<Point> points = new ArrayList<Point>();

}
