/*
 * Wraps a ResultPay callback as a Parcelable whose only payload is its binder. Unmarshalling
 * rebuilds the interface with ResultPay.Stub.asInterface, which yields a proxy when the binder
 * lives in another process.
 */
package com.valralio.ipc.iap.binderwrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.valralio.ipc.frame.BinderWrapper;
import com.valralio.ipc.iap.ResultPay;

public class ResultPayWrapper extends BinderWrapper<ResultPay> {

	public static final Parcelable.Creator<ResultPayWrapper> CREATOR = new Parcelable.Creator<ResultPayWrapper>() {

		@Override
		public ResultPayWrapper createFromParcel(Parcel source) {
			return new ResultPayWrapper(source);
		}

		@Override
		public ResultPayWrapper[] newArray(int size) {
			return new ResultPayWrapper[size];
		}
	};

	public ResultPayWrapper(ResultPay binder) {
		super(binder);
	}

	protected ResultPayWrapper(Parcel parcel) {
		this(ResultPay.Stub.asInterface(parcel.readStrongBinder()));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Must mirror the Parcel constructor: one strong binder and nothing more. Adding fields on
	 * only one side would misread the parcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStrongBinder(getBinder().asBinder());
	}
}
