/*
 * Collects join-related state (policy agreements, an under-14 age check, an IMEI-mismatch auth
 * record and a carrier billing flag) behind the UserInfo interface and lets it travel as a
 * Parcelable. Each setter builds a new info object from its arguments and replaces any earlier
 * one. Getters return the stored objects themselves, so callers share them. writeToParcel and the
 * private Parcel constructor must keep the same five-field order.
 */
package com.valralio.service.data.request.member;

import android.os.Parcel;
import android.os.Parcelable;

import com.valralio.api.model.AccountInfo;
import com.valralio.api.model.SmsAuthDto;
import com.valralio.api.model.UserInfo;

public class UserInfoImpl implements UserInfo, Parcelable {

    private PolicyAgreementInfo mJoinPolicyAgreementInfo = null;
    private boolean mIsSktCarrierBillingJoined = false;
    /**
     * Never null: it starts as NOT_SETUP and changes only through the two setJoin14Age methods or
     * a parcel read.
     */
    private Under14AgeAgreementState mJoinUnder14AgeAgreementState = UserInfo.Under14AgeAgreementState.NOT_SETUP;
	private Under14AgeAgreementInfo mJoinUnder14AgeAgreementInfo = null;
	private ImeiMismatchAuthInfo mImeiMismatchAuthInfo = null;
    /**
     * This anonymous AccountInfo has no state of its own and works on the enclosing flag. After
     * construction the flag can only go from false to true.
     */
    private AccountInfo mAccountInfo = new AccountInfo() {
        @Override
        public boolean isSktCarrierBillingJoined() {
            return mIsSktCarrierBillingJoined;
        }

        @Override
        public void setAsSktCarrierBillingJoined() {
            mIsSktCarrierBillingJoined = true;
        }
    };

    @Override
    public AccountInfo getAccountInfo() {
        return mAccountInfo;
    }

    @Override
	public ImeiMismatchAuthInfo getImeiMismatchAuthInfo() {
		return mImeiMismatchAuthInfo;
	}

    @Override
    public PolicyAgreementInfo getJoinPolicyAgreementInfo() {
        return mJoinPolicyAgreementInfo;
    }

    @Override
    public Under14AgeAgreementInfo getJoinUnder14AgeAgreementInfo() {
        return mJoinUnder14AgeAgreementInfo;
    }

    @Override
    public Under14AgeAgreementState getJoinUnder14AgeAgreementState() {
        return mJoinUnder14AgeAgreementState;
    }

	/**
	 * Copies six DTO fields plus receivedCode into a new record, so reassigning dto's fields later
	 * does not affect it. A null dto throws NullPointerException.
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

    /**
     * Only the state changes here; an Under14AgeAgreementInfo left by an earlier parent check is
     * kept.
     */
    public void setJoin14AgeAsOver() {
        mJoinUnder14AgeAgreementState = UserInfo.Under14AgeAgreementState.OVER_14_CHECKED;
    }

	public void setJoin14AgeAsParen(String authCode) {
        mJoinUnder14AgeAgreementState = UserInfo.Under14AgeAgreementState.PARENT_CHECKED;
        this.mJoinUnder14AgeAgreementInfo = new Under14AgeAgreementInfo();
        this.mJoinUnder14AgeAgreementInfo.authCode = authCode;
	}

    /**
     * The ten flags map one-to-one onto same-named fields of a new PolicyAgreementInfo, which
     * replaces any previous record in full.
     */
    public void setJoinPolicyAgreementOneStore(boolean onestore_agree, boolean ebank_agree, boolean privacy_gathering, boolean providePI_S2O, boolean providePI_O2KL,
               boolean providePI_K2LO, boolean providePI_L2KO, boolean push_agree, boolean night_push_agree, boolean appAccess_agree
    ) {
        mJoinPolicyAgreementInfo = new PolicyAgreementInfo();
        mJoinPolicyAgreementInfo.onestore_agree = onestore_agree;
        mJoinPolicyAgreementInfo.ebank_agree = ebank_agree;
        mJoinPolicyAgreementInfo.privacy_gathering = privacy_gathering;
        mJoinPolicyAgreementInfo.providePI_S2O = providePI_S2O;
        mJoinPolicyAgreementInfo.providePI_O2KL = providePI_O2KL;
        mJoinPolicyAgreementInfo.providePI_K2LO = providePI_K2LO;
        mJoinPolicyAgreementInfo.providePI_L2KO = providePI_L2KO;
        mJoinPolicyAgreementInfo.push_agree = push_agree;
		mJoinPolicyAgreementInfo.night_push_agree = night_push_agree;
        mJoinPolicyAgreementInfo.appAccess_agree = appAccess_agree;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is agreement info, billing flag as 1 or 0, state text, under-14 info, then IMEI
     * info. The state is read back with Enum.valueOf, which works only while toString returns the
     * constant's name. Null info objects round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.mJoinPolicyAgreementInfo);
        dest.writeInt(this.mIsSktCarrierBillingJoined ? 1 : 0);
        dest.writeString(mJoinUnder14AgeAgreementState.toString());
        dest.writeSerializable(this.mJoinUnder14AgeAgreementInfo);
        dest.writeSerializable(this.mImeiMismatchAuthInfo);
    }

    public UserInfoImpl() {
    }

    private UserInfoImpl(Parcel in) {
        this.mJoinPolicyAgreementInfo = (PolicyAgreementInfo) in.readSerializable();
        // Any value other than 1 reads as false.
        this.mIsSktCarrierBillingJoined = in.readInt() == 1;
        // Throws IllegalArgumentException if the string names no constant of
        // Under14AgeAgreementState.
        this.mJoinUnder14AgeAgreementState = Enum.valueOf(UserInfo.Under14AgeAgreementState.class, in.readString());
        this.mJoinUnder14AgeAgreementInfo = (Under14AgeAgreementInfo) in.readSerializable();
        this.mImeiMismatchAuthInfo = (ImeiMismatchAuthInfo) in.readSerializable();
    }

    public static final Parcelable.Creator<UserInfoImpl> CREATOR = new Parcelable.Creator<UserInfoImpl>() {
        @Override
        public UserInfoImpl createFromParcel(Parcel source) {
            return new UserInfoImpl(source);
        }

        @Override
        public UserInfoImpl[] newArray(int size) {
            return new UserInfoImpl[size];
        }
    };
}
