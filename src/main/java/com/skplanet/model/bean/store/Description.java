package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * 파일명 : Description.java<br>
 * ProjectName : SkpVibeMain<br>
 * 설명 : T store 의 Description 데이터 item bean<br>
 * 
 */
public class Description extends BaseBean {
	
	/** serialVersionUID */
	private static final long serialVersionUID = -2342970014531381912L;

	/** identifier */
	public String identifier = null;
	
	/** cp name, app id */
	public String name = "";
	
	/** cp type */
	public String type = "";
	
	/** cp code */
	public String code = "";
	
	/**
	 * 라이브 아이콘의 경우 필수
	 * 라이브아이콘 개수 등 슬롯번호 가질 때 사용
	 */
	public int slotNo = 0;
	
	/** 라이브아이콘의 경우 필수
	 * 라이브아이콘 device 속성 가질 때 사용
	 */
	public String model = "";
	
	/** cp value */
	public String value = "";
	
	/** index value */
	public String index = null;
	
	/** cdId value */
	public String cdId = null;
	
	/** cash deposit 거래에 필요한 title */
	public String title = "";
	
	/** T store Errror Message */
	public String errorCode = "";

	
	
	/** date */
	public GenericDate date = null;
	
	/** S store5 응답값  수신동의 항목 */
	public ArrayList<UpdateCategory> updateCategories = new ArrayList<UpdateCategory>();
}
