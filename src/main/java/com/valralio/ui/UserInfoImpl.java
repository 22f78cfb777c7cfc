/*
 * Holds the sign-up choices gathered while joining, and lets them move between Android components
 * as a Parcelable. These are policy agreement flags, an under-14 age check state with its auth
 * code, an IMEI-mismatch SMS auth record and a carrier-billing flag. Each setter builds a fresh
 * info object and replaces whatever was stored, and the getters hand back the stored objects
 * directly. writeToParcel and the private Parcel constructor must keep the same five-field order,
 * because a Parcel is read back by position, not by name.
 */
package com.valralio.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.valralio.storeapi.common.AccountInfo;
import com.valralio.storeapi.common.UserInfo;
import com.valralio.storeapi.common.dto.SmsAuthDto;

public class UserInfoImpl implements UserInfo, Parcelable {
    /**
     * The Android framework uses CREATOR to rebuild instances from a Parcel; createFromParcel
     * delegates to the private constructor, which reads the fields back in writeToParcel's order.
     */
    public static final Creator<UserInfoImpl> CREATOR = new Creator<UserInfoImpl>() {
        public UserInfoImpl createFromParcel(Parcel in) {
            return new UserInfoImpl(in);
        }

        public UserInfoImpl[] newArray(int size) {
            return new UserInfoImpl[size];
        }
    };
    /**
     * Stays null until setJoinPolicyAgreementOneStore runs, so getJoinPolicyAgreementInfo can
     * return null.
     */
    private PolicyAgreementInfo mJoinPolicyAgreementInfo = null;
    private boolean mIsSktCarrierBillingJoined = false;
    /**
     * Starts as NOT_SETUP and is changed only by the three setJoin14Age methods, so it is never
     * null when writeToParcel calls toString on it.
     */
    private Under14AgeAgreementState mJoinUnder14AgeAgreementState;
    private Under14AgeAgreementInfo mJoinUnder14AgeAgreementInfo;
    private ImeiMismatchAuthInfo mImeiMismatchAuthInfo;
    /**
     * Reads and writes the outer mIsSktCarrierBillingJoined flag, so a call to
     * setAsSktCarrierBillingJoined made through getAccountInfo also changes what writeToParcel
     * sends.
     */
    private AccountInfo mAccountInfo = new AccountInfo() {
        public void setAsSktCarrierBillingJoined() {
            UserInfoImpl.this.mIsSktCarrierBillingJoined = true;
        }

        public boolean isSktCarrierBillingJoined() {
            return UserInfoImpl.this.mIsSktCarrierBillingJoined;
        }
    };

    public UserInfoImpl() {
        this.mJoinUnder14AgeAgreementState = Under14AgeAgreementState.NOT_SETUP;
        this.mJoinUnder14AgeAgreementInfo = null;
        this.mImeiMismatchAuthInfo = null;
    }

    /**
     * Fields are first reset to the public constructor's defaults and then overwritten in write
     * order: policy info, billing int, state string, under-14 info, auth info. A null written with
     * writeSerializable reads back as null.
     */
    private UserInfoImpl(Parcel src) {
        this.mJoinPolicyAgreementInfo = null;
        this.mIsSktCarrierBillingJoined = false;
        this.mJoinUnder14AgeAgreementState = Under14AgeAgreementState.NOT_SETUP;
        this.mJoinUnder14AgeAgreementInfo = null;
        this.mImeiMismatchAuthInfo = null;
        this.mJoinPolicyAgreementInfo = (PolicyAgreementInfo) src.readSerializable();
        // Only 1 reads as true, matching writeToParcel's 1/0 encoding; any other int gives false.
        this.mIsSktCarrierBillingJoined = src.readInt() == 1;
        // The state travels as the string written by toString, and valueOf throws
        // IllegalArgumentException if that string is not a constant name of the enum.
        this.mJoinUnder14AgeAgreementState = Under14AgeAgreementState.valueOf(src.readString());
        this.mJoinUnder14AgeAgreementInfo = (Under14AgeAgreementInfo) src.readSerializable();
        this.mImeiMismatchAuthInfo = (ImeiMismatchAuthInfo) src.readSerializable();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.mJoinPolicyAgreementInfo);
        dest.writeInt(this.mIsSktCarrierBillingJoined ? 1 : 0);
        dest.writeString(this.mJoinUnder14AgeAgreementState.toString());
        dest.writeSerializable(this.mJoinUnder14AgeAgreementInfo);
        dest.writeSerializable(this.mImeiMismatchAuthInfo);
    }

    public AccountInfo getAccountInfo() {
        return this.mAccountInfo;
    }

    public PolicyAgreementInfo getJoinPolicyAgreementInfo() {
        return this.mJoinPolicyAgreementInfo;
    }

    public ImeiMismatchAuthInfo getImeiMismatchAuthInfo() {
        return this.mImeiMismatchAuthInfo;
    }

    public Under14AgeAgreementState getJoinUnder14AgeAgreementState() {
        return this.mJoinUnder14AgeAgreementState;
    }

    public Under14AgeAgreementInfo getJoinUnder14AgeAgreementInfo() {
        return this.mJoinUnder14AgeAgreementInfo;
    }

    /**
     * Each call discards the previous PolicyAgreementInfo and stores a new one holding exactly
     * these nine flags; earlier values are never merged in.
     */
    public void setJoinPolicyAgreementOneStore(boolean onestoreAgree
            , boolean ebankAgree
            , boolean privacyGathering
            , boolean providePI_S2O
            , boolean providePI_O2KL
            , boolean providePI_K2LO
            , boolean providePI_L2KO
            , boolean pushAgree
            , boolean personalizedBenefitAgree) {
        this.mJoinPolicyAgreementInfo = new PolicyAgreementInfo();
        this.mJoinPolicyAgreementInfo.onestore_agree = onestoreAgree;
        this.mJoinPolicyAgreementInfo.ebank_agree = ebankAgree;
        this.mJoinPolicyAgreementInfo.privacy_gathering = privacyGathering;
        this.mJoinPolicyAgreementInfo.providePI_S2O = providePI_S2O;
        this.mJoinPolicyAgreementInfo.providePI_O2KL = providePI_O2KL;
        this.mJoinPolicyAgreementInfo.providePI_K2LO = providePI_K2LO;
        this.mJoinPolicyAgreementInfo.providePI_L2KO = providePI_L2KO;
        this.mJoinPolicyAgreementInfo.push_agree = pushAgree;
        this.mJoinPolicyAgreementInfo.personalizedBenefit_agree = personalizedBenefitAgree;
    }

    /**
     * Changes only the state, so an auth-code info left by an earlier parent check stays stored
     * and is still parcelled.
     */
    public void setJoin14AgeAsOver() {
        this.mJoinUnder14AgeAgreementState = Under14AgeAgreementState.OVER_14_CHECKED;
    }

    /**
     * Both parent checks store their state plus a new info holding authCode; the IPin and phone
     * variants differ only in the state constant they set.
     */
    public void setJoin14AgeAsParentIPin(String authCode) {
        this.mJoinUnder14AgeAgreementState = Under14AgeAgreementState.PARENT_IPIN_CHECKED;
        this.mJoinUnder14AgeAgreementInfo = new Under14AgeAgreementInfo();
        this.mJoinUnder14AgeAgreementInfo.authCode = authCode;
    }

    public void setJoin14AgeAsParentPhone(String authCode) {
        this.mJoinUnder14AgeAgreementState = Under14AgeAgreementState.PARENT_PHONE_CHECKED;
        this.mJoinUnder14AgeAgreementInfo = new Under14AgeAgreementInfo();
        this.mJoinUnder14AgeAgreementInfo.authCode = authCode;
    }

    /**
     * Copies six dto fields and receivedCode into a new object instead of keeping dto itself; dto
     * must not be null, or the first field read throws NullPointerException.
     */
    public void setImeiMismatchAuthInfo(SmsAuthDto dto, String receivedCode) {
        this.mImeiMismatchAuthInfo = new ImeiMismatchAuthInfo();
        this.mImeiMismatchAuthInfo.ccsModelType = dto.ccsModelType;
        this.mImeiMismatchAuthInfo.ccsServiceNo = dto.ccsServiceNo;
        this.mImeiMismatchAuthInfo.ccsSignature = dto.ccsSignature;
        this.mImeiMismatchAuthInfo.ccsSignData = dto.ccsSignData;
        this.mImeiMismatchAuthInfo.mdn = dto.mdn;
        this.mImeiMismatchAuthInfo.carrier = dto.carrier;
        this.mImeiMismatchAuthInfo.receivedCode = receivedCode;
    }
}
