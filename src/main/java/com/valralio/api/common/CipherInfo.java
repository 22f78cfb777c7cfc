/*
 * Holds an immutable set of strings: a nonce, an initial vector and an algorithm name, a uuid and
 * an imsi, and several values whose names mark them as ciphered identifiers. The constructor
 * assigns each argument to its matching field with no checks, so any of them may be null.
 */
package com.valralio.api.common;

public final class CipherInfo implements Cloneable {
    public final String nonce;
    public final String initialVector;
    public final String algorithm;
    public final String uuid;
    public final String imsi;
    public final String cipherMsisdn;
    public final String cipherImei;
    public final String cipherMac;
    public final String cipherUUID;
    public final String cipherUsimsn;
    public final String cipherImsi;
    public final String cipherSSAID;

    public CipherInfo(String nonce, String initialVector, String algorithm, String uuid, String imsi, String cipherMsisdn, String cipherImei, String cipherMac, String cipherUUID, String cipherUsimsn, String cipherImsi, String cipherSSAID) {
        this.nonce = nonce;
        this.initialVector = initialVector;
        this.algorithm = algorithm;
        this.uuid = uuid;
        this.imsi = imsi;
        this.cipherMsisdn = cipherMsisdn;
        this.cipherImei = cipherImei;
        this.cipherMac = cipherMac;
        this.cipherUUID = cipherUUID;
        this.cipherUsimsn = cipherUsimsn;
        this.cipherImsi = cipherImsi;
        this.cipherSSAID = cipherSSAID;
    }

    /**
     * Makes a shallow copy through Object.clone, so the copy shares the same String references;
     * nothing can change them, since every field is final and strings are immutable.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
