package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * 파일명 : Distributor.java<br>
 * ProjectName : SkpVibeMain<br>
 * 설명 : 배급사<br>
 * 
 */
public class Distributor extends BaseBean {

	/** serialVersionUID */
	private static final long serialVersionUID = 5817896621912969553L;
	
	/** id */
	public String id = null;
	
	/** type */
	public String type = null;
	
	/** provider yn (제공자 여부) */
	public Boolean providerYn = null;
	
	/** descriptions array */
	public ArrayList<Description> descriptions = new ArrayList<Description>();
	
	
}
