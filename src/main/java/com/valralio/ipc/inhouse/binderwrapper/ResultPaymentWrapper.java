/*
 * Packs a ResultPayment callback into a Parcel as its binder alone. The Parcel constructor
 * restores it through ResultPayment.Stub.asInterface, so calls on the restored object reach the
 * original callback.
 */
package com.valralio.ipc.inhouse.binderwrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.valralio.ipc.frame.BinderWrapper;
import com.valralio.ipc.inhouse.ResultPayment;

public class ResultPaymentWrapper extends BinderWrapper<ResultPayment> {

	public static final Parcelable.Creator<ResultPaymentWrapper> CREATOR = new Parcelable.Creator<ResultPaymentWrapper>() {

		@Override
		public ResultPaymentWrapper createFromParcel(Parcel source) {
			return new ResultPaymentWrapper(source);
		}

		@Override
		public ResultPaymentWrapper[] newArray(int size) {
			return new ResultPaymentWrapper[size];
		}
	};

	public ResultPaymentWrapper(ResultPayment binder) {
		super(binder);
	}

	protected ResultPaymentWrapper(Parcel parcel) {
		this(ResultPayment.Stub.asInterface(parcel.readStrongBinder()));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes only the strong binder that the Parcel constructor expects, so reading and writing
	 * stay aligned.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStrongBinder(getBinder().asBinder());
	}
}
