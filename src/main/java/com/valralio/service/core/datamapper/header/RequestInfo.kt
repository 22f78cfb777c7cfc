/*
 * Holds the header data for an outgoing request (caller, tokens, user agent, SIM, network, device
 * and cipher details) and moves it between Android components as a Parcelable. RequestInfo writes
 * its own strings and flag first, then has each nested type write its own part, and reads
 * everything back in the same order through its CREATOR, so the writer and the reader must change
 * together. cipherInfo is the only optional part, and a 0/1 int comes before it. Copies made by
 * copy() or clone() are shallow, so a request and its copies share the same nested info objects.
 */
package com.valralio.service.core.datamapper.header

import android.os.Parcel
import android.os.Parcelable
import android.util.Base64

import kotlin.text.Charsets

import app.util.CommonUtil
import com.valralio.ccs.util.TokenManager
import com.valralio.service.common.extensions.ifTrue

/**
 * Most fields are var so headers can be filled in after construction. userAgentInfo defaults to
 * one built from this request's two caller names, simInfo defaults to slot -1 with an empty hash,
 * and cipherInfo stays null until appendCipherNonce runs.
 */
data class RequestInfo(val callerPackageName: String,
                       val callerServiceName: String,
                       val uuid: String,
                       var eToken: String = "",
                       var updateEToken: String = "",
                       var inAppVersion: String = "",
                       var requestKey: String = "",
                       var appPlayerHedaerDescription: String = "",
                       var xPlanetPathInfoReferrer: String = "",
                       var isAutoUpdate: Boolean = false,
                       var userAgentInfo: UserAgentInfo = UserAgentInfo(callerPackageName, callerServiceName),
                       val simInfo: SimInfo = SimInfo(-1, ""),
                       var networkInfo: NetworkInfo = NetworkInfo("", "", ""),
                       var deviceInfo: DeviceInfo = DeviceInfo("", "", "", "", "", "", ""),
                       var cipherInfo: CipherInfo? = null,
                       var sessionInfo: String = ""
) : Cloneable, Parcelable {

    /**
     * Kotlin evaluates these named arguments in the order they are written, so this list is also
     * the read order and must match writeToParcel field by field; a null string read from the
     * parcel becomes an empty string.
     */
    private constructor(parcel: Parcel) : this(
            callerPackageName = parcel.readString() ?: "",
            callerServiceName = parcel.readString() ?: "",
            uuid = parcel.readString() ?: "",
            eToken = parcel.readString() ?: "",
            updateEToken = parcel.readString() ?: "",
            inAppVersion = parcel.readString() ?: "",
            requestKey = parcel.readString() ?: "",
            appPlayerHedaerDescription = parcel.readString() ?: "",
            xPlanetPathInfoReferrer = parcel.readString() ?: "",
            isAutoUpdate = parcel.readInt() != 0,                 // value is 1 for true, 0 for false
            userAgentInfo = UserAgentInfo.CREATOR.createFromParcel(parcel),
            simInfo = SimInfo.CREATOR.createFromParcel(parcel),
            networkInfo = NetworkInfo.CREATOR.createFromParcel(parcel),
            deviceInfo = DeviceInfo.CREATOR.createFromParcel(parcel),
            cipherInfo = cipherInfo(parcel),                      // read cipherInfo from Parcel
            sessionInfo = parcel.readString() ?: ""
    )

    /**
     * Replaces, rather than adds to, both the token and the session string; updateEToken is left
     * unchanged.
     */
    fun appendEtoken(_etoken: String, _sessionInfo: String) {
        eToken = _etoken
        sessionInfo = _sessionInfo
    }

    // 새로운 요청 마다 uniquerequestID 생성하기
    fun copyAndMakeUniqueRequestId(): RequestInfo {
        // copy() is shallow: the result shares userAgentInfo, simInfo, networkInfo, deviceInfo and
        // cipherInfo with this object, so changing one of those in place, as updateUsimInfo does,
        // shows up in both requests.
        val request = this.copy()
        // Only requestKey differs from the source; the new key comes from
        // CommonUtil.createRequestId, given this request's uuid.
        request.requestKey = CommonUtil.createRequestId(request.uuid)
        return request
    }

    /**
     * Changes the existing SimInfo in place, because simInfo itself is a val; every copy that
     * shares this object sees the new slot and hash.
     */
    fun updateUsimInfo(slotIndex: Int, numberHash: String) {
        simInfo.simSlotIndex = slotIndex
        simInfo.simNumberHash = numberHash
    }

    /**
     * Builds a new CipherInfo each time, so any cipher* values set on an earlier one are dropped
     * and start out empty again.
     */
    fun appendCipherNonce(nonce: String, initialVector: String, algorithm: String) {
        cipherInfo = CipherInfo(
                nonce = nonce,
                initialVector = initialVector,
                algorithm = algorithm
        )
    }

    // 인앱 요청 구분자
    fun isIapRequest(): Boolean = callerServiceName.contains("IAP") || callerServiceName.contains("InApp")

    /**
     * Delegates to Object.clone, which makes a field-by-field shallow copy; it succeeds because
     * the class implements Cloneable, and callers must cast the Any result back to RequestInfo.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(callerPackageName)
        parcel.writeString(callerServiceName)
        parcel.writeString(uuid)
        parcel.writeString(eToken)
        parcel.writeString(updateEToken)
        parcel.writeString(inAppVersion)
        parcel.writeString(requestKey)
        parcel.writeString(appPlayerHedaerDescription)
        parcel.writeString(xPlanetPathInfoReferrer)
        // Booleans are written as 1 or 0; the reader treats any non-zero int as true.
        parcel.writeInt(if (isAutoUpdate) 1 else 0)
        // The nested parts write themselves inline with no presence marker, so none of them may be
        // null here; their CREATORs read them back from this same position.
        userAgentInfo.writeToParcel(parcel, flags)
        simInfo.writeToParcel(parcel, flags)
        networkInfo.writeToParcel(parcel, flags)
        deviceInfo.writeToParcel(parcel, flags)
        // cipherInfo is the only nullable part, so it goes through writeCipherInfo, which puts a 0
        // or 1 marker in front of it.
        parcel.writeCipherInfo(cipherInfo, flags)
        parcel.writeString(sessionInfo)
    }

    /**
     * The two caller names are fixed at construction, and every other field is a var filled in
     * later.
     */
    data class UserAgentInfo(
            val callerPackageName: String,
            val callerServiceName: String,
            var osVersion: String = "",
            var adminModelName: String= "",
            var resolution: String = "",
            var dpi: Int = 0,
            var isRootedDevice: Boolean = false,
            var myServiceName: String = "",
            var myPackageName: String = "",
            var myVersionName: String = "",
            var myVersionCode: Long = 0,
            var callerVersionName: String = "",
            var callerVersionCode: Long = 0,
            var isOSCSystemApp: Boolean = false,
            var isOSSSystemApp: Boolean = false,
            var isCrossPlatform: Boolean = false
    ) : Cloneable, Parcelable {

        public override fun clone(): Any {
            return super.clone()
        }

        /**
         * Writes 16 values in the exact order createFromParcel reads them: strings, ints for dpi
         * and the four flags, and longs for both version codes.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(callerPackageName)
            parcel.writeString(callerServiceName)
            parcel.writeString(osVersion)
            parcel.writeString(adminModelName)
            parcel.writeString(resolution)
            parcel.writeInt(dpi)
            parcel.writeInt(if (isRootedDevice) 1 else 0)
            parcel.writeString(myServiceName)
            parcel.writeString(myPackageName)
            parcel.writeString(myVersionName)
            parcel.writeLong(myVersionCode)
            parcel.writeString(callerVersionName)
            parcel.writeLong(callerVersionCode)
            parcel.writeInt(if (isOSCSystemApp) 1 else 0)
            parcel.writeInt(if (isOSSSystemApp) 1 else 0)
            parcel.writeInt(if (isCrossPlatform) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<UserAgentInfo> {
            override fun createFromParcel(parcel: Parcel): UserAgentInfo {
                // The positional arguments follow the write order: five strings, dpi, the rooted
                // flag, three strings, a long, a string, a long and three flags.
                return UserAgentInfo(
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readLong(),
                        parcel.readString() ?: "",
                        parcel.readLong(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0

                )
            }

            override fun newArray(size: Int): Array<UserAgentInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Both fields are var so updateUsimInfo can change them in place.
     */
    data class SimInfo(var simSlotIndex: Int,
                       var simNumberHash: String
    ) : Cloneable, Parcelable {

        public override fun clone(): Any {
            return super.clone()
        }

        /**
         * Replaces the data-class format, so this part prints as, for example, "slotIndex: 0 ::
         * numberHash: abc", including inside RequestInfo's generated toString.
         */
        override fun toString(): String {
            return "slotIndex: $simSlotIndex :: numberHash: $simNumberHash"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(simSlotIndex)
            parcel.writeString(simNumberHash)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SimInfo> {
            override fun createFromParcel(parcel: Parcel): SimInfo {
                return SimInfo(
                        parcel.readInt(),
                        parcel.readString() ?: ""
                )
            }

            override fun newArray(size: Int): Array<SimInfo?> {
                return arrayOfNulls(size)
            }

        }

    }

    /**
     * All three strings are fixed once built, so a change means assigning a new NetworkInfo to the
     * request's networkInfo.
     */
    data class NetworkInfo(val networkType: String,
                           val operator: String,
                           val simOperator: String
    ) : Cloneable, Parcelable {

        public override fun clone(): Any {
            return super.clone()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(networkType)
            parcel.writeString(operator)
            parcel.writeString(simOperator)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<NetworkInfo> {
            override fun createFromParcel(parcel: Parcel): NetworkInfo {
                return NetworkInfo(
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: ""
                )
            }

            override fun newArray(size: Int): Array<NetworkInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * RequestInfo's default passes seven empty strings, which leaves clientId at its empty
     * default.
     */
    data class DeviceInfo(val mdn: String,
                          val imei: String,
                          val imsi: String,
                          val usimsn: String,
                          val ssaid: String,
                          val mac: String,
                          val cpuInfo: String,
                          val clientId: String = ""
    ) : Cloneable, Parcelable {
        /**
         * Computed on every read rather than stored, so it takes no part in equals, copy or the
         * parcel; each read asks TokenManager again, passing mdn and usimsn.
         */
        val subToken: String
            get() {
                // Encoding uses NO_WRAP and NO_PADDING, so the token has no line breaks and no
                // trailing '=' characters; for example, a 4-byte sid gives 6 characters rather
                // than 8.
                val sid = TokenManager.getSubToken(mdn, usimsn)
                // empty sid gives an empty token, otherwise the Base64 form of sid
                return (sid.isNullOrEmpty()).ifTrue("")
                        ?: String(Base64.encode(sid?.toByteArray(), Base64.NO_WRAP or Base64.NO_PADDING), Charsets.UTF_8)
            }

        public override fun clone(): Any {
            return super.clone()
        }

        /**
         * Writes eight strings, clientId included, which createFromParcel reads back in the same
         * order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(mdn)
            parcel.writeString(imei)
            parcel.writeString(imsi)
            parcel.writeString(usimsn)
            parcel.writeString(ssaid)
            parcel.writeString(mac)
            parcel.writeString(cpuInfo)
            parcel.writeString(clientId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DeviceInfo> {
            override fun createFromParcel(parcel: Parcel): DeviceInfo {
                return DeviceInfo(
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: ""
                )
            }

            override fun newArray(size: Int): Array<DeviceInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * nonce, initialVector and algorithm are set when appendCipherNonce builds the object; the
     * cipher* fields start empty and are var so they can be filled in afterwards.
     */
    data class CipherInfo(val nonce: String,
                          val initialVector: String,
                          val algorithm: String,
                          var cipherMsisdn: String = "",
                          var cipherImei: String = "",
                          var cipherMac: String = "",
                          var cipherUUID: String = "",
                          var cipherUsimsn: String = "",
                          var cipherImsi: String = "",
                          var cipherSSAID: String = "",
                          var cipherClientId: String = ""
    ) : Cloneable, Parcelable {

        public override fun clone(): Any {
            return super.clone()
        }

        /**
         * Writes eleven strings, read back in this order; each is non-null, so an empty value
         * round-trips as an empty string.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(nonce)
            parcel.writeString(initialVector)
            parcel.writeString(algorithm)
            parcel.writeString(cipherMsisdn)
            parcel.writeString(cipherImei)
            parcel.writeString(cipherMac)
            parcel.writeString(cipherUUID)
            parcel.writeString(cipherUsimsn)
            parcel.writeString(cipherImsi)
            parcel.writeString(cipherSSAID)
            parcel.writeString(cipherClientId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CipherInfo> {
            override fun createFromParcel(parcel: Parcel): CipherInfo {
                return CipherInfo(
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: ""
                )
            }

            override fun newArray(size: Int): Array<CipherInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Accepts any Parcelable, but its one call passes cipherInfo. The 0/1 int lets the reader tell
     * a null from a present value, and the payload follows only when the marker is 1.
     */
    private fun Parcel.writeCipherInfo(parcelable: Parcelable?, flags: Int) {
        when(parcelable) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                parcelable.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<RequestInfo> {
        /**
         * Mirrors writeCipherInfo: it reads the marker and, when the marker is non-zero, the
         * CipherInfo that follows; on 0 it reads nothing more, so the next read is sessionInfo.
         */
        private fun cipherInfo(parcel: Parcel): CipherInfo? {
            return if (parcel.readInt() != 0) {
                CipherInfo.CREATOR.createFromParcel(parcel)
            } else null
        }

        override fun createFromParcel(parcel: Parcel): RequestInfo {
            // Delegates to the private constructor, which reads from the parcel's current
            // position.
            return RequestInfo(parcel)
        }

        override fun newArray(size: Int): Array<RequestInfo?> {
            return arrayOfNulls(size)
        }

    }

}
