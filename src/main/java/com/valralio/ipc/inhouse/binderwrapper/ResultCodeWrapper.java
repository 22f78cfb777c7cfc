/*
 * Carries a ResultCode callback through a Parcel as a single strong binder. The parcel constructor
 * converts it back with ResultCode.Stub.asInterface, so the receiver calls the sender's object
 * through binder.
 */
package com.valralio.ipc.inhouse.binderwrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.valralio.ipc.frame.BinderWrapper;
import com.valralio.ipc.inhouse.ResultCode;

public class ResultCodeWrapper extends BinderWrapper<ResultCode> {

	public static final Parcelable.Creator<ResultCodeWrapper> CREATOR = new Parcelable.Creator<ResultCodeWrapper>() {

		@Override
		public ResultCodeWrapper createFromParcel(Parcel source) {
			return new ResultCodeWrapper(source);
		}

		@Override
		public ResultCodeWrapper[] newArray(int size) {
			return new ResultCodeWrapper[size];
		}
	};

	public ResultCodeWrapper(ResultCode binder) {
		super(binder);
	}

	protected ResultCodeWrapper(Parcel parcel) {
		this(ResultCode.Stub.asInterface(parcel.readStrongBinder()));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the same single strong binder that the Parcel constructor reads back; the two must
	 * stay in step.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStrongBinder(getBinder().asBinder());
	}
}
