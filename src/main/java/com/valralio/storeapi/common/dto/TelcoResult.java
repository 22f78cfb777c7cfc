package com.valralio.storeapi.common.dto;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * TelcoResult 클래스
 * @name TelcoResult
 * @desc 원스토어 서버에서 보내주는 중요정보를 담고 있는 DTO.
 */
public class TelcoResult implements Parcelable, Serializable {

	private static final long serialVersionUID = 8888676977848244222L;

	public String telco_type;
	public String telco_code;
    public String telco_deviceType;

    public static final Creator<TelcoResult> CREATOR = new Creator<TelcoResult>() {

        @Override
        public TelcoResult createFromParcel(Parcel source) {
            return new TelcoResult(source);
        }

        @Override
        public TelcoResult[] newArray(int size) {
            return new TelcoResult[size];
        }
    };

    public TelcoResult() {
	}

    /**
     * Instantiate the instance using the passed in parcel.
     *
     * @param in The parcel to load the data from.
     *
     */
    public TelcoResult(Parcel in) {
        this.telco_type = in.readString();
        this.telco_code = in.readString();
        this.telco_deviceType = in.readString();
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(telco_type);
        out.writeString(telco_code);
        out.writeString(telco_deviceType);
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents(){
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        // Null fields are printed as the text "null".
        return "type=" + telco_type + ", code=" + telco_code + ", deviceType=" + telco_deviceType;
    }
}
