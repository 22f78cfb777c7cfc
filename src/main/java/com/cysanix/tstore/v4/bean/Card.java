/*
 * Holds one card's display data: layout, image type, sources, landing target, display options,
 * dataset, title parts and background colour. Its url is a CardUrl name-value pair that only
 * setUrl creates, and getShareUrl returns the pair's value only when the name is shareUrl.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.Accrual;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.Source;

import java.util.ArrayList;

public class Card extends BaseBean {

	private static final long serialVersionUID = 202731071419793317L;

	public String identifier = null;

	public String typeClass = null;

	public String layout = null;

	public String imageType = null;
	
	public String menuId = null;

	public CardUrl url = null;
	public Description description = null;

	public ArrayList<Source> sources = new ArrayList<Source>();

	public Accrual accrual = null;
	public CardLanding landing = null;

	public DisplayOption displayOption = null;
	public Dataset dataset = null;

	public Boolean likeYn = null;
	
	public TitleParam titleParam = null;
	public SkpTitle title = null;
	
	public String bgColor = null;
	
	/**
	 * A non-static inner class, so each instance keeps a reference to the Card that created it;
	 * its two fields can be set only through the constructor.
	 */
	public class CardUrl implements java.io.Serializable{
		private String name = null;
		private String value = null;
		
		public CardUrl(String name, String value) {
			this.name = name;
			this.value = value;
		}
		public String getName() {
			return this.name;
		}
		public String getValue() {
			return this.value;
		}
	}
	
	
	/**
	 * 카드 공유 URL
	 */
	public String getShareUrl(){
		// The name match is exact and case-sensitive: after setUrl("shareUrl", "u") this returns
		// "u", while after setUrl("landing", "u") it returns null.
		if( null != url && url.getName().equals("shareUrl"))
			return url.getValue();
		else
			return null;
	}
	/**
	 * CardUrl을 세팅한다.
	 * @param name
	 * @param value
	 */
	public void setUrl(String name, String value){
		// Replaces any earlier pair, so only the most recent name and value are kept.
		url = new CardUrl(name, value);
	}
}
