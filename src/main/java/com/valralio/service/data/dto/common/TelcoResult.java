/*
 * Value object holding three carrier strings: type, code and device type. It can travel between
 * components as a Parcelable or be stored as a Serializable, and toString gives a readable summary
 * for logs.
 */
package com.valralio.service.data.dto.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TelcoResult implements Parcelable, Serializable {
    /**
     * Fixed so serialized instances stay readable while the field set is unchanged.
     */
    private static final long serialVersionUID = 8888676977848244222L;

    public String telco_type  ;
    public String telco_code  ;
    public String telco_deviceType ;

    /**
     * Leaves all three fields null; Parcel writes and reads null strings, so such an instance
     * still round-trips.
     */
    public TelcoResult() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        // The write order here must match the read order in the Parcel constructor, or fields come
        // back swapped.
        dest.writeString(telco_type);
        dest.writeString(telco_code);
        dest.writeString(telco_deviceType);
    }

    public TelcoResult(Parcel parcel) {
        telco_type = parcel.readString();
        telco_code = parcel.readString();
        telco_deviceType = parcel.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<TelcoResult> CREATOR = new Parcelable.Creator<TelcoResult>() {

        @Override
        public TelcoResult createFromParcel(Parcel parcel) {
            return new TelcoResult(parcel);
        }

        @Override
        public TelcoResult[] newArray(int size) {
            return new TelcoResult[size];
        }
    };

    @Override
    public String toString() {
        // Null fields print as "null", e.g. "type=null, code=null, deviceType=null" for a new
        // empty instance.
        return "type=" + telco_type + ", code=" + telco_code + ", deviceType=" + telco_deviceType;
    }
}
