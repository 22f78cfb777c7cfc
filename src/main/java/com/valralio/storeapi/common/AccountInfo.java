package com.valralio.storeapi.common;

/**
 * 가입 계정 정보
 */
public interface AccountInfo {

	/**
	 * Marks the joined account as an SKT carrier billing account.
	 */
	void setAsSktCarrierBillingJoined();

	/**
	 * Check whether the joined account is an SKT carrier billing account or not
	 *
	 * @return true - joined account is SKT carrier billing, false - not SKT carrier billing
	 */
	boolean isSktCarrierBillingJoined();

}
