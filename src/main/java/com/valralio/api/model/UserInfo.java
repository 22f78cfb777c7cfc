/*
 * User account and consent contract. Its getters return the account, the IMEI-mismatch
 * authentication data, the join policy agreements, and the under-14 agreement data and state. It
 * also nests enums for parent details and the agreement state, plus serializable holders with
 * public fields.
 */
package com.valralio.api.model;

import java.io.Serializable;

public interface UserInfo {
    AccountInfo getAccountInfo();

    ImeiMismatchAuthInfo getImeiMismatchAuthInfo();

    PolicyAgreementInfo getJoinPolicyAgreementInfo();

    Under14AgeAgreementInfo getJoinUnder14AgeAgreementInfo();

    Under14AgeAgreementState getJoinUnder14AgeAgreementState();

    enum ParentResidentType {
        LOCAL, FOREIGN
    }

    enum ParentMdnCarrierType {
        SKT, KT, LGT
    }

    enum ParentType {
        FATHER, MOTHER
    }

    enum Under14AgeAgreementState {
        NOT_SETUP, OVER_14_CHECKED, PARENT_CHECKED
    }

    /**
     * Every flag is a public boolean that defaults to false until it is set.
     */
    class PolicyAgreementInfo implements Serializable {
        private static final long serialVersionUID = -1105476757994846590L;

        public boolean push_agree;
        public boolean night_push_agree;
        public boolean ebank_agree;
        public boolean appAccess_agree;
        public boolean onestore_agree;
        public boolean privacy_gathering;

        public boolean providePI_L2KO;
        public boolean providePI_K2LO;
        public boolean providePI_O2KL;
        public boolean providePI_S2O;
    }

    /**
     * Carries the same carrier, CCS and MDN strings as SmsAuthDto plus receivedCode, but here the
     * fields default to null.
     */
    class ImeiMismatchAuthInfo implements Serializable {

        private static final long serialVersionUID = -899352310493939936L;

        public String carrier;
        public String ccsSignature;
        public String ccsSignData;
        public String ccsServiceNo;
        public String ccsModelType;
        public String receivedCode;
        public String mdn;
    }

    /**
     * Single authorization code, null until assigned.
     */
    class Under14AgeAgreementInfo implements Serializable {

        private static final long serialVersionUID = -3338560885636860074L;

        public String authCode;
    }
}
