/*
 * Holds one user review and derives display values from its raw strings. The flag getters search
 * whose and recommand for a substring, so a null or empty value reads as false. getTitle falls
 * back to the start of the comment text when no title is set.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class Feedback extends BaseBean {

	private static final long serialVersionUID = -853507094895695117L;

	public Profiles profiles = null;
	public String identifier = null;
	public String whose = null;
	public String recommand = null;
	public int recommandCount = -1;
	public String score = null;
	public Boolean facebook = null;
	public Description nickNameDescription = null;
	public String title = null;
	public Description commentDescription = null;
	public GenericDate dateReg = null;
	public Reply reply = null;
	public String badge = null;
	public Relation relation = null;
	public Distributor distributor = null;
	public Source userThumbnailSource = null;

	/** 등록자 */
	public boolean isSeller() {
		if (whose == null || whose.length() <= 0) {
			return false;
		}
		// contains matches anywhere in the string, so a single whose value can make both isSeller
		// and isMine true.
		return whose.contains("seller");
	}

	/** 작성자 */
	public boolean isMine() {
		if (whose == null || whose.length() <= 0) {
			return false;
		}
		return whose.contains("mine");
	}

	/**
	 * 추천 유무
	 */
	public boolean isRecommend() {
		if (recommand == null || recommand.length() <= 0) {
			return false;
		}
		return recommand.contains("yes");
	}

	public String getTitle() {

		if (isEmpty(title)) {
			String des = getCommentDescription();
			if (isEmpty(des)) {
				return "";
			} else {
				// Takes half the comment, capped at 10 characters. A 30-character comment gives 10
				// characters and a 7-character one gives 3.
				int min = des.length() / 2;
				if (min > 10) {
					min = 10;
				}
				return des.substring(0, min);
			}

		} else {
			return title;
		}
	}

	public String getCommentDescription() {
		// Returns an empty string instead of failing when no description object is set. getTitle
		// relies on this.
		return commentDescription == null ? "" : commentDescription.value;
	}

	public String getNickNameDescription() {
		return nickNameDescription == null ? "" : nickNameDescription.value;
	}

	public boolean hasBadge() {
		return badge != null && badge.equals("facebook");
	}

}
