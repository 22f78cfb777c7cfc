package com.valralio.storeapi.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One router URL (name and address) handed out by the store server with the nonce; kept in
 * NonceResult's router list.
 */
public class StoreUrlInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String content;

    public static final Creator<StoreUrlInfo> CREATOR = new Creator<StoreUrlInfo>() {

        @Override
        public StoreUrlInfo createFromParcel(Parcel source) {
            return new StoreUrlInfo(source);
        }

        @Override
        public StoreUrlInfo[] newArray(int size) {
            return new StoreUrlInfo[size];
        }
    };

    public StoreUrlInfo() {
    }

    public StoreUrlInfo(Parcel in) {
        this.name = in.readString();
        this.content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
