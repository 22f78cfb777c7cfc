/*
 * Carries a cipher nonce, IV, algorithm name and list of router URLs, and can cross process
 * boundaries as a Parcelable or be written with Java serialization. The Parcel constructor reads
 * the three strings and then the typed list in the same order writeToParcel writes them. Both must
 * change together, or values land in the wrong fields.
 */
package com.valralio.storeapi.common.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.valralio.storeapi.common.StoreUrlInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * NonceResult 클래스
 * @name NonceResult
 * @desc 원스토어 서버에서 보내주는 중요정보를 담고 있는 DTO.
 */
public class NonceResult implements Parcelable, Serializable {

	private static final long serialVersionUID = -5566783339214736755L;

	private String cipherNonce;
	private String cipherIv;
	private String cipherAlgorithm;
	/**
	 * Both constructors create this list, so it is not null after construction.
	 */
	private List<StoreUrlInfo> routerUrls;

    /**
     * Android looks up this field by the exact name CREATOR when rebuilding the object from a
     * Parcel.
     */
    public static final Creator<NonceResult> CREATOR = new Creator<NonceResult>() {

        @Override
        public NonceResult createFromParcel(Parcel source) {
            return new NonceResult(source);
        }

        @Override
        public NonceResult[] newArray(int size) {
            return new NonceResult[size];
        }
    };

    public NonceResult() {
	    routerUrls = new ArrayList<StoreUrlInfo>();
    }

    public String getCipherNonce() {
		return cipherNonce;
	}

    public void setCipherNonce(String nonce) {
    	this.cipherNonce = nonce;
    }

    public String getCipherIv() {
		return cipherIv;
	}

    public void setCipherIv(String iv) {
    	this.cipherIv = iv;
    }

    public String getCipherAlgorithm() {
		return cipherAlgorithm;
	}

    public void setCipherAlgorithm(String alg) {
    	this.cipherAlgorithm = alg;
    }

    /**
     * Returns the field itself, so URLs a caller adds are kept and written by writeToParcel.
     */
    public List<StoreUrlInfo> getRouterUrls() {
        return this.routerUrls;
    }

    /**
     * Instantiate the instance using the passed in parcel.
     *
     * @param in The parcel to load the data from.
     *
     */
    public NonceResult(Parcel in) {
        this.cipherNonce= in.readString();
        this.cipherIv = in.readString();
        this.cipherAlgorithm = in.readString();
        // readTypedList fills an existing list, so it must be created first.
        this.routerUrls = new ArrayList<StoreUrlInfo>();
        // Each element is rebuilt through StoreUrlInfo.CREATOR, matching writeTypedList below.
        in.readTypedList(routerUrls, StoreUrlInfo.CREATOR);
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(cipherNonce);
        out.writeString(cipherIv);
        out.writeString(cipherAlgorithm);
        out.writeTypedList(routerUrls);
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents(){
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }
}
