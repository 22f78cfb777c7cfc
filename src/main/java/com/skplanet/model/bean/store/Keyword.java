/*
 * One keyword entry with a rank, rankVariation and rankVariationCd strings, a title, content,
 * type, kind, category and description. rank defaults to 0.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class Keyword extends BaseBean {

	private static final long serialVersionUID = 8440309315339903498L;

	public Category category;

	public int rank;

	public String rankVariation;

	public String rankVariationCd;

	public String title;

	public String content;

	public String type;

	public String kind;
	
	public Description description;

}
