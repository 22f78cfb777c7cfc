/*
 * Makes a ResultLogin callback Parcelable by sending only its binder. On the receiving side,
 * ResultLogin.Stub.asInterface turns the binder back into a callable ResultLogin.
 */
package com.valralio.ipc.inhouse.binderwrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.valralio.ipc.frame.BinderWrapper;
import com.valralio.ipc.inhouse.ResultLogin;

public class ResultLoginWrapper extends BinderWrapper<ResultLogin> {

	public static final Parcelable.Creator<ResultLoginWrapper> CREATOR = new Parcelable.Creator<ResultLoginWrapper>() {

		@Override
		public ResultLoginWrapper createFromParcel(Parcel source) {
			return new ResultLoginWrapper(source);
		}

		@Override
		public ResultLoginWrapper[] newArray(int size) {
			return new ResultLoginWrapper[size];
		}
	};

	public ResultLoginWrapper(ResultLogin binder) {
		super(binder);
	}

	protected ResultLoginWrapper(Parcel parcel) {
		this(ResultLogin.Stub.asInterface(parcel.readStrongBinder()));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Symmetric with the Parcel constructor: one strong binder written, one read. Any extra field
	 * has to be added to both.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStrongBinder(getBinder().asBinder());
	}
}
