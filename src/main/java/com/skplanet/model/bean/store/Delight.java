package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

/**
 * <pre>
 * 파일명 : Delight.java
 * ProjectName : SkpVibeMain
 * 설명 : T store 의 shop 속성 상품 item bean
 * </pre>
 *
 */
public class Delight extends BaseBean {

	/** serialVersionUID */
	private static final long serialVersionUID = 955802538927519757L;
	
	
	/** lendStatus */
	public String lendStatus = null;
	
	/** generic date */
	public GenericDate date = null;
	
}
