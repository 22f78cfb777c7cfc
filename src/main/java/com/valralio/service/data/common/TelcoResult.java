/*
 * Holds three public strings (type, code and device type) as a value object that can be sent
 * through a Parcel or through Java serialization. writeToParcel writes them in that order, and the
 * Parcel constructor reads them back in the same order, so the two must change together.
 */
package com.valralio.service.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TelcoResult implements Parcelable, Serializable {
	private static final long serialVersionUID = 8888676977848244222L;
	public String telco_type;
	public String telco_code;
	public String telco_deviceType;

	public TelcoResult() {}

	@Override
    public String toString() {
        return "type=" + telco_type + ", code=" + telco_code + ", deviceType=" + telco_deviceType;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.telco_type);
		dest.writeString(this.telco_code);
		dest.writeString(this.telco_deviceType);
	}

	public static final Parcelable.Creator<TelcoResult> CREATOR = new Parcelable.Creator<TelcoResult>() {
		@Override
		public TelcoResult createFromParcel(Parcel in) {
			return new TelcoResult(in);
		}

		@Override
		public TelcoResult[] newArray(int size) {
			return new TelcoResult[size];
		}
	};

	/**
	 * This constructor is called by CREATOR. Its read order must mirror writeToParcel, and null
	 * strings come back as null.
	 */
	public TelcoResult(Parcel in) {
		this.telco_type = in.readString();
		this.telco_code = in.readString();
		this.telco_deviceType = in.readString();
	}

}
