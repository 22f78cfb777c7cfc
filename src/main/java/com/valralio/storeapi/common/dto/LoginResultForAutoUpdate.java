/*
 * Holds the nonce, carrier and member-certificate results of a login; unlike LoginResult it keeps
 * no member number or session ID and does not extend BaseDto.
 */
package com.valralio.storeapi.common.dto;

import com.skplanet.model.bean.store.MemberCertificate;

/**
 * 회원로그인시 리턴되어지는 데이터를 담은 DTO.
 */
public class LoginResultForAutoUpdate {

	public NonceResult nonceResult;
    public TelcoResult telcoResult;
	public MemberCertificate memCert;

	public LoginResultForAutoUpdate(final NonceResult nonceResult, final TelcoResult telcoResult, MemberCertificate memCert) {
		this.nonceResult = nonceResult;
        this.telcoResult = telcoResult;
		this.memCert = memCert;
	}
}
