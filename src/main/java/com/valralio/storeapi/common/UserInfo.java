package com.valralio.storeapi.common;

import java.io.Serializable;

/**
 * 가입자 정보
 */
public interface UserInfo {

	/**
	 * 14세 미만 사용자의 약관 동의 상태 Type
	 */
	enum Under14AgeAgreementState {
		/**
		 * 상태 지정 안됨
		 */
		NOT_SETUP,

		/**
		 * 본인이 만 14세 이상임을 확인한 상태
		 */
		OVER_14_CHECKED,

		/**
		 * 부모의 IPin 본인인증 완료 상태
		 */
		PARENT_IPIN_CHECKED,

		/**
		 * 부모의 휴대폰 인증 완료 상태
		 */
		PARENT_PHONE_CHECKED,
	}

	/**
	 * 14세 미만 사용자 부모님 정보 Type
	 */
	enum ParentType {
		/**
		 * Enum constant names are part of the stored or sent form if name() is used, so renaming
		 * them may break saved values.
		 */
		FATHER, MOTHER,
	}

	/**
	 * 14세 미만 사용자 부모님 Carrier 정보 Type
	 */
	enum ParentMdnCarrierType {
		/**
		 * Enum constant names are part of the stored or sent form if name() is used, so renaming
		 * them may break saved values.
		 */
		SKT, KT, LGT,
	}

	/**
	 * 14세 미만 사용자 부모님 내/외국인 정보 Type
	 */
	enum ParentResidentType {
		/**
		 * Enum constant names are part of the stored or sent form if name() is used, so renaming
		 * them may break saved values.
		 */
		LOCAL, FOREIGN,
	}

	/**
	 * IMEI Mismatch 인증 시 필요한 CCSContext 정보
	 */
	class ImeiMismatchAuthInfo implements Serializable {

		/**
		 * Fixed serialVersionUID keeps serialized instances readable while the fields stay
		 * compatible.
		 */
		private static final long serialVersionUID = -899352310493939936L;

		public String carrier ;
		public String mdn;
		public String ccsModelType;
		public String ccsServiceNo;
		public String ccsSignature;
		public String ccsSignData;
		public String receivedCode;
	}

	/**
	 * 가입시 약관 동의 정보
	 */
	class PolicyAgreementInfo implements Serializable {

		/**
		 * Fixed serialVersionUID keeps serialized instances readable while the fields stay
		 * compatible.
		 */
		private static final long serialVersionUID = -1105476757994846590L;
		public boolean onestore_agree;
		public boolean privacy_gathering;
		public boolean push_agree;
		public boolean ebank_agree;
		public boolean personalizedBenefit_agree;
		public boolean providePI_O2KL;
		public boolean providePI_K2LO;
		public boolean providePI_L2KO;
		public boolean providePI_S2O;
	}

	/**
	 * 14세 미만 사용자 부모님 인증 정보 Type
	 */
	class Under14AgeAgreementInfo implements Serializable {
		/**
		 * Fixed serialVersionUID keeps serialized instances readable while the fields stay
		 * compatible.
		 */
		private static final long serialVersionUID = -3338560885636860074L;
		public String authCode;
	}

	/**
	 * 가입 계정 조회
	 * 
	 * @return 가입 계정 {@link AccountInfo}
	 */
	AccountInfo getAccountInfo();

	/**
	 * IMEI Mismatch 정보 조회
	 * 
	 * @return IMEI Mismatch 정보 {@link ImeiMismatchAuthInfo}
	 */
	ImeiMismatchAuthInfo getImeiMismatchAuthInfo();

	/**
	 * 가입시 약관 동의 정보 조회
	 * 
	 * @return 가입시 약관 정보 {@link PolicyAgreementInfo}
	 */
	PolicyAgreementInfo getJoinPolicyAgreementInfo();

	/**
	 * 14세 미만 사용자 부모님 인증 정보 조회
	 * 
	 * @return 14세 미만 사용자 부모님 인증 정보 {@link Under14AgeAgreementInfo}
	 */
	Under14AgeAgreementInfo getJoinUnder14AgeAgreementInfo();

	/**
	 * 14세 미만 사용자의 약관 동의 상태 조회
	 * 
	 * @return {@link Under14AgeAgreementState}
	 */
	Under14AgeAgreementState getJoinUnder14AgeAgreementState();

}
