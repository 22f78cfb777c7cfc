/*
 * Carries login results across a Parcel: string session fields plus a serializable certificate,
 * with result codes and broadcast string constants alongside. Nine of the string fields can be
 * encrypted or decrypted in place with a CryptoToolInterface before sending or after receiving.
 * writeToParcel and the Parcel constructor must keep one field order for the data to round-trip.
 */
package com.valralio.ipc.inhouse

import android.os.Parcel
import android.os.Parcelable
import com.valralio.ipc.common.crypto.CryptoToolInterface
import log.Logger
import java.io.Serializable

class ResultLoginData : Parcelable {
    /**
     * Codes are grouped by range: 0 for a general result, 101 to 104 for account actions, -201 to
     * -208 for FAIL_ cases and -301 to -311 for ERROR_ cases.
     */
    object CODE {
        const val GENERAL_RESULT = 0
        const val LOGIN = 101
        const val JOIN = 102
        const val LOGOUT = 103
        const val WITHDRAW = 104

        const val FAIL_NO_BIND = -201
        const val FAIL_NO_COMPLETE = -202
        const val FAIL_NO_CRYPTO = -203
        const val FAIL_NO_SERVICE = -204
        const val FAIL_TIMEOUT = -205
        const val FAIL_PERMISSION_NOT_GRNTED = -206
        const val FAIL_PERMISSION_NOT_ALLOWED = -207
        const val FAIL_NO_COMPLETE_AGREE = -208

        const val ERROR_SERVER_ACCESS = -301
        const val ERROR_SERVER_PROTOCOL = -302
        const val ERROR_SERVER_BIZ = -303
        const val ERROR_SERVER_TIMEOUT = -304
        const val ERROR_SERVER_INTERRUPTED = -305
        const val ERROR_SERVER_NOT_ACCOUNT = -306       // No Account
        const val ERROR_SERVER_EMERGENT_NOTICE = -307
        const val ERROR_SERVER_PIN_5_TIMES = -308
        const val ERROR_MISMACH_AUTH_INFO = -309        // 인증 정보가 일치 하지 않음
        const val ERROR_SERVER_SSL_ERROR = -310        // SSL 에러
        const val ERROR_OGQ_AUTH_ERROR = -311           // OGQ 에러
    }

    object BR {
        /**
         * BR_KEY_SRC is a key name; every other constant here is an action-style string sharing
         * one prefix.
         */
        const val BR_KEY_SRC = "br_src"
        const val LOGOUT_BR = "com.valralio.ipc.inhouse.LOGINBR_LOGOUT_BR"
        const val WITHDRAW_BR = "com.valralio.ipc.inhouse.LOGINBR_WITHDRAW_BR"
        const val PROFILE_CHANGED_BR = "com.valralio.ipc.inhouse.LOGINBR_PROFILE_CHANGED"
        const val EMAIL_CHANGED_BR = "com.valralio.ipc.inhouse.LOGINBR_EMAIL_CHANGED"
        const val CHANGED_MDN_TO_ID_BR = "com.valralio.ipc.inhouse.LOGINBR_CHANGED_MDN_TO_ID"
        const val ACCOUNT_DELETE_BR = "com.valralio.ipc.inhouse.LOGINBR_ACCOUNT_DELETE"
        const val PROFILE_DELETED_BR = "com.valralio.ipc.inhouse.LOGINBR_PROFILE_DELETED"
        const val ADULT_CONTENTS_VIEW_CHANGED_BR =
            "com.valralio.ipc.inhouse.LOGINBR_ADULTCONTENTSVIEW_CHANGED"
    }

    @JvmField
    var eToken: String?

    @JvmField
    var webToken: String?

    @JvmField
    var sessionId: String?

    @JvmField
    var nonce: String?

    @JvmField
    var iv: String?

    @JvmField
    var algorithm: String?

    @JvmField
    var memberNumber: String?

    @JvmField
    var baseUrl: String?

    @JvmField
    var purchaseUrl: String?

    @JvmField
    var memCert: Serializable?

    @JvmField
    var telcoType: String?

    @JvmField
    var telcoCode: String?

    @JvmField
    var telcoDeviceType: String?

    constructor() {
        eToken = null
        webToken = null
        sessionId = null
        nonce = null
        iv = null
        algorithm = null
        memberNumber = null
        baseUrl = null
        purchaseUrl = null
        memCert = null
        telcoType = null
        telcoCode = null
        telcoDeviceType = null
    }

    /**
     * Replaces each of the nine fields with cryptoTool's output in place; telcoType, telcoCode,
     * telcoDeviceType and memCert are never touched, and a repeat call runs on already decrypted
     * values.
     */
    fun decrypt(cryptoTool: CryptoToolInterface) {
        eToken = cryptoTool.decrypt(eToken)
        webToken = cryptoTool.decrypt(webToken)
        sessionId = cryptoTool.decrypt(sessionId)
        nonce = cryptoTool.decrypt(nonce)
        iv = cryptoTool.decrypt(iv)
        algorithm = cryptoTool.decrypt(algorithm)
        memberNumber = cryptoTool.decrypt(memberNumber)
        baseUrl = cryptoTool.decrypt(baseUrl)
        purchaseUrl = cryptoTool.decrypt(purchaseUrl)
    }

    /**
     * Mirrors decrypt over the same nine fields; each call rewrites them in place, so calling it
     * twice encrypts twice.
     */
    fun encrypt(cryptoTool: CryptoToolInterface) {
        Logger.debug("[ResultLoginData:before encrypt]")
        eToken = cryptoTool.encrypt(eToken)
        webToken = cryptoTool.encrypt(webToken)
        sessionId = cryptoTool.encrypt(sessionId)
        nonce = cryptoTool.encrypt(nonce)
        iv = cryptoTool.encrypt(iv)
        algorithm = cryptoTool.encrypt(algorithm)
        memberNumber = cryptoTool.encrypt(memberNumber)
        baseUrl = cryptoTool.encrypt(baseUrl)
        purchaseUrl = cryptoTool.encrypt(purchaseUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes twelve strings and then memCert last; the Parcel constructor reads in exactly this
     * order, so any reordering or added field must change both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eToken)
        dest.writeString(webToken)
        dest.writeString(sessionId)
        dest.writeString(nonce)
        dest.writeString(iv)
        dest.writeString(algorithm)
        dest.writeString(memberNumber)
        dest.writeString(baseUrl)
        dest.writeString(purchaseUrl)
        dest.writeString(telcoType)
        dest.writeString(telcoCode)
        dest.writeString(telcoDeviceType)
        dest.writeSerializable(memCert)
    }

    /**
     * Reads back in the write order; fields arrive as sent, so values encrypted before sending
     * still need decrypt afterwards.
     */
    protected constructor(`in`: Parcel) {
        eToken = `in`.readString()
        webToken = `in`.readString()
        sessionId = `in`.readString()
        nonce = `in`.readString()
        iv = `in`.readString()
        algorithm = `in`.readString()
        memberNumber = `in`.readString()
        baseUrl = `in`.readString()
        purchaseUrl = `in`.readString()
        telcoType = `in`.readString()
        telcoCode = `in`.readString()
        telcoDeviceType = `in`.readString()
        memCert = `in`.readSerializable()
    }

    companion object {
        /**
         * Android looks up this static CREATOR by name to rebuild the object; createFromParcel
         * never returns null despite the nullable type.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ResultLoginData?> = object : Parcelable.Creator<ResultLoginData?> {
            override fun createFromParcel(`in`: Parcel): ResultLoginData? {
                return ResultLoginData(`in`)
            }

            override fun newArray(size: Int): Array<ResultLoginData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
