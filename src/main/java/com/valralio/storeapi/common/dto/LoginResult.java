/*
 * Gathers nonce, carrier and member-certificate results with the member number and session ID from
 * one login, and reads a purchase count from the member's descriptions. Extending BaseDto makes
 * equals compare every field reflectively.
 */
package com.valralio.storeapi.common.dto;

import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.MemberCertificate;

/**
 * 로그인 결과정보를 담고 있는 DTO.
 *
 */
public class LoginResult extends BaseDto {

	private static final long serialVersionUID = 2894913552262445466L;
	public NonceResult nonceResult;
    public TelcoResult telcoResult;
	public MemberCertificate memCert;
	public String memberNumber;
	public String sessionId;

	public LoginResult(NonceResult nonceResult, TelcoResult telcoResult, MemberCertificate memCert, String mbrNo, String sessionId) {
		this.nonceResult = nonceResult;
        this.telcoResult = telcoResult;
		this.memCert = memCert;
		// The mbrNo argument is stored as memberNumber.
		this.memberNumber = mbrNo;
		this.sessionId = sessionId;
	}

	/**
	 * Returns the value of the first description named prchsTransCnt, ignoring case, or an empty
	 * string when memCert or its member is null or nothing matches. BaseDto.equals invokes this
	 * public no-argument method but ignores its String result.
	 */
	public String getPurchaseCnt() {
		String result = "";
		if (memCert != null && memCert.member != null) {
			for (Description item : memCert.member.descriptions) {
				if ("prchsTransCnt".equalsIgnoreCase(item.name)) {
					result = item.value;
					break;
				}
			}
		}
		return result;
	}

}
