package com.cysanix.tstore.assist;

/**
 * Immutable holder for one player's code, its request header description and its partner flag.
 */
public class AppPlayer {
	private String mPlayerCode;
	private String mPlayerHeaderDescription;
	private boolean mIsPartnerPlayer;
	
	public AppPlayer(String code, String description, boolean isPartner) {
		mPlayerCode = code;
		mPlayerHeaderDescription = description;
		mIsPartnerPlayer = isPartner;
	}
	
	/**
	 * App플레이어 코드값을 반환한다.
	 * 
	 * @return 플레이어 코드
	 */
	public String getPlayerCode() {
		return mPlayerCode;
	}
	
	/**
	 * 플레이어 Request header 값에 설정되는 플레이어 정보값을 반환한다.
	 * 
	 * @return 플레이어 정보 값
	 */
	public String getPlayerHeaderDescription() {
		return mPlayerHeaderDescription;
	}
	
	/**
	 * 파트너 플레이어인지 여부를 반환한다.
	 * 
	 * @return 파트너 플레이어 여부
	 */
	public boolean isPartnerPlayer() {
		return mIsPartnerPlayer;
	}
}
