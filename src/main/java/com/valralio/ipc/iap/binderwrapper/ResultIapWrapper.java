/*
 * Lets a ResultIap callback cross process boundaries inside a Parcel by writing only its binder.
 * The receiving side turns that binder back into a ResultIap through ResultIap.Stub.asInterface.
 */
package com.valralio.ipc.iap.binderwrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.valralio.ipc.frame.BinderWrapper;
import com.valralio.ipc.iap.ResultIap;

public class ResultIapWrapper extends BinderWrapper<ResultIap> {

	public static final Parcelable.Creator<ResultIapWrapper> CREATOR = new Parcelable.Creator<ResultIapWrapper>() {

		@Override
		public ResultIapWrapper createFromParcel(Parcel source) {
			return new ResultIapWrapper(source);
		}

		@Override
		public ResultIapWrapper[] newArray(int size) {
			return new ResultIapWrapper[size];
		}
	};

	public ResultIapWrapper(ResultIap binder) {
		super(binder);
	}

	protected ResultIapWrapper(Parcel parcel) {
		this(ResultIap.Stub.asInterface(parcel.readStrongBinder()));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes exactly the one strong binder that the Parcel constructor reads, so both sides must
	 * change together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStrongBinder(getBinder().asBinder());
	}
}
