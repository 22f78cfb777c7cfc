package com.valralio.storeapi.common;

/**
 * 약관 종류. 각 번호는 한 비트씩 차지한다 (UiMemberAgreementLayout 이 필수 약관을 비트 마스크로 모은다).
 */
public enum TermsType {
	NONE(0),
	ONESTORE_AGREE(1),
	EBANK_AGREE(1 << 1),
	PRIVACY_GATHERING(1 << 2),
	PROVIDE_PI_S2O(1 << 3),
	PROVIDE_PI_O2KL(1 << 4),
	PROVIDE_PI_K2LO(1 << 5),
	PROVIDE_PI_L2KO(1 << 6),
	PUSH_NOTI(1 << 7),
	PERSONALIZED_BENEFIT(1 << 8);

	private final int number;

	TermsType(final int number) {
		this.number = number;
	}

	public int getNumber() {
		return number;
	}

	/**
	 * @return 번호가 같은 약관, 없으면 null
	 */
	public static TermsType fromInt(final int number) {
		for (TermsType type : values()) {
			if (type.number == number) {
				return type;
			}
		}
		return null;
	}
}
