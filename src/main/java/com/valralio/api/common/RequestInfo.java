/*
 * Carries the values of one in-app request across Android process boundaries as a Parcelable:
 * caller package and service names, cipher parameters, tokens, SIM slot and hash, and a request
 * key. Callers build it with one of three constructors, and each of them rejects an empty caller
 * package or service name. writeToParcel and readFromParcel must list the fields in the same order
 * and types. CREATOR rebuilds instances through the Parcel constructor, which skips the empty-name
 * check.
 */
package com.valralio.api.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valralio.api.model.exception.InvalidParameterValueException;

/**
 * This class has in-app request info.
 */
public final class RequestInfo implements Cloneable, Parcelable {
    private String callerPackageName;
    private String callerServiceName;
    private String nonce;
    private String initialVector;
    private String algorithm;
    private String eToken;
    private String uuid;
    private String imsi;
    private String updateEToken;
    private String inAppVersion;
    /**
     * Stays -1 when the ten-argument constructor is used, since that constructor takes no slot; a
     * parcel read overwrites it with whatever int was written.
     */
    private int simSlotIndex = -1;
    private String simNumberHash;
    private String requestKey;

    /**
     * Runs no validation, unlike the other constructors, so a parcel holding null names yields an
     * instance with a null caller package and service.
     */
    public RequestInfo(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Leaves simSlotIndex at -1 and simNumberHash and requestKey null. TextUtils.isEmpty treats
     * null and "" alike, so either one throws before any field is set.
     */
    public RequestInfo(String nonce, String initialVector, String algorithm, String uuid, String imsi, String eToken, String callerPackageName, String callerServiceName,
                       String updateEToken, String inAppVersion) throws InvalidParameterValueException {
        if (TextUtils.isEmpty(callerPackageName) || TextUtils.isEmpty(callerServiceName)) {
            throw new InvalidParameterValueException("callerPackageName is empty or callerServiceName is empty");
        }

        this.callerPackageName = callerPackageName;
        this.callerServiceName = callerServiceName;
        this.nonce = nonce;
        this.initialVector = initialVector;
        this.algorithm = algorithm;
        this.eToken = eToken;
        this.uuid = uuid;
        this.imsi = imsi;
        this.updateEToken = updateEToken;
        this.inAppVersion = inAppVersion;
    }

    /**
     * Makes the same name check as the ten-argument form and also sets the SIM slot and hash;
     * requestKey stays null, so getRequestKey returns null for objects built here.
     */
    public RequestInfo(String nonce, String initialVector, String algorithm, String uuid, String imsi, String eToken, String callerPackageName, String callerServiceName,
                       String updateEToken, String inAppVersion, int simSlotIndex, String simNumberHash) throws InvalidParameterValueException {
        if (TextUtils.isEmpty(callerPackageName) || TextUtils.isEmpty(callerServiceName)) {
            throw new InvalidParameterValueException("callerPackageName is empty or callerServiceName is empty");
        }

        this.callerPackageName = callerPackageName;
        this.callerServiceName = callerServiceName;
        this.nonce = nonce;
        this.initialVector = initialVector;
        this.algorithm = algorithm;
        this.eToken = eToken;
        this.uuid = uuid;
        this.imsi = imsi;
        this.updateEToken = updateEToken;
        this.inAppVersion = inAppVersion;
        this.simSlotIndex = simSlotIndex;
        this.simNumberHash = simNumberHash;
    }

    /**
     * Sets all thirteen fields, so a round trip through writeToParcel and the Parcel constructor
     * reproduces every value.
     */
    public RequestInfo(String nonce, String initialVector, String algorithm, String uuid, String imsi, String eToken, String callerPackageName, String callerServiceName,
                       String updateEToken, String inAppVersion, int simSlotIndex, String simNumberHash, String requestKey) throws InvalidParameterValueException {
        if (TextUtils.isEmpty(callerPackageName) || TextUtils.isEmpty(callerServiceName)) {
            throw new InvalidParameterValueException("callerPackageName is empty or callerServiceName is empty");
        }

        this.callerPackageName = callerPackageName;
        this.callerServiceName = callerServiceName;
        this.nonce = nonce;
        this.initialVector = initialVector;
        this.algorithm = algorithm;
        this.eToken = eToken;
        this.uuid = uuid;
        this.imsi = imsi;
        this.updateEToken = updateEToken;
        this.inAppVersion = inAppVersion;
        this.simSlotIndex = simSlotIndex;
        this.simNumberHash = simNumberHash;
        this.requestKey = requestKey;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public String getCallerPackageName() {
        return callerPackageName;
    }

    public String getCallerServiceName() {
        return callerServiceName;
    }

    public String getNonce() {
        return nonce;
    }

    public String getInitialVector() {
        return initialVector;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getEToken() {
        return eToken;
    }

    public String getUuid() {
        return uuid;
    }

    public String getImsi() {
        return imsi;
    }

    public String getUpdateEToken() {
        return updateEToken;
    }

    public String getInAppVersion() {
        return inAppVersion;
    }

    public int getSimSlotIndex() {
        return simSlotIndex;
    }

    public String getSimNumberHash() {
        return simNumberHash;
    }

    /**
     * Makes a shallow copy: the fields are Strings and an int, and the class has no setters, so
     * the copies cannot affect each other.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(callerPackageName);
        parcel.writeString(callerServiceName);
        parcel.writeString(nonce);
        parcel.writeString(initialVector);
        parcel.writeString(algorithm);
        parcel.writeString(eToken);
        parcel.writeString(uuid);
        parcel.writeString(imsi);
        parcel.writeString(updateEToken);
        parcel.writeString(inAppVersion);
        parcel.writeInt(simSlotIndex);
        parcel.writeString(simNumberHash);
        parcel.writeString(requestKey);
    }

    /**
     * Reads the fields back in exactly writeToParcel's order; a new field must go in at the same
     * position in both methods.
     */
    private void readFromParcel(Parcel parcel) {
        callerPackageName = parcel.readString();
        callerServiceName = parcel.readString();
        nonce = parcel.readString();
        initialVector = parcel.readString();
        algorithm = parcel.readString();
        eToken = parcel.readString();
        uuid = parcel.readString();
        imsi = parcel.readString();
        updateEToken = parcel.readString();
        inAppVersion = parcel.readString();
        simSlotIndex = parcel.readInt();
        simNumberHash = parcel.readString();
        requestKey = parcel.readString();
    }

    /**
     * Android reads this static field to unparcel the class. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public RequestInfo createFromParcel(Parcel parcel) {
            return new RequestInfo(parcel);
        }

        @Override
        public RequestInfo[] newArray(int size) {
            return new RequestInfo[size];
        }
    };
}
