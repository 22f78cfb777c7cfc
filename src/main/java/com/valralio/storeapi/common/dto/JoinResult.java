/*
 * Wraps a member-join result and reads a purchase count from the joined user's descriptions.
 */
package com.valralio.storeapi.common.dto;

import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.MemberJoin;

/**
 * 회원가입 결과정보를 담고 있는 DTO.
 *
 */
public class JoinResult {

	private MemberJoin memberJoin;

	public JoinResult(int resultCode, MemberJoin memberJoin) {
		this.memberJoin = memberJoin;
	}

	/**
	 * Returns the value of the first description named prchsTransCnt, ignoring case, or an empty
	 * string when memberJoin or its user is null or no entry matches.
	 */
	public String getPurchaseCnt() {
		String result = "";
		if (memberJoin != null && memberJoin.user != null) {
			for (Description item : memberJoin.user.descriptions) {
				if ("prchsTransCnt".equalsIgnoreCase(item.name)) {
					result = item.value;
					break;
				}
			}
		}
		return result;
	}
}
