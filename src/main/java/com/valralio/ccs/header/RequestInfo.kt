/*
 * Bundles everything that goes into a request header (caller identity, tokens, user-agent, SIM,
 * network, device and optional cipher details) into one mutable object that can cross Android
 * Parcel boundaries. RequestInfo.writeToParcel writes its own scalar fields first, then has each
 * nested part write itself into the same parcel in a fixed order. CREATOR reads everything back in
 * exactly that order, calling each nested CREATOR in turn. CipherInfo alone is optional and is
 * preceded by an int flag. The append and update methods mutate the instance in place, and clone()
 * is a shallow Object copy, so nested parts stay shared between copies.
 */
package com.valralio.ccs.header

import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import com.valralio.ccs.util.TokenManager
import com.valralio.service.common.extensions.ifTrue

/**
 * CREATOR passes parcel values to this constructor by position, so adding, removing or reordering
 * a parameter needs matching changes in both writeToParcel and CREATOR.
 */
data class RequestInfo (

    val callerPackageName: String,          // 호출자 패키지명
    val callerServiceName: String,          // 호출자 서비스명
    val uuid: String,

    var eToken: String = "",                // 인증 토큰
    var updateEToken: String = "",
    var inAppVersion: String = "",
    var requestKey: String = "",

    var appPlayerHedaerDescription: String = "",
    var xPlanetPathInfoReferrer: String = "",

    var isAutoUpdate: Boolean = false,        // 자동 업데이트 여부

    var userAgentInfo: UserAgentInfo = UserAgentInfo(callerPackageName, callerServiceName),       // 단말 정보1

    val simInfo: SimInfo = SimInfo(-1, ""),   // USIM 정보

    var networkInfo: NetworkInfo = NetworkInfo("", "", ""),           // 통신사 정보

    var deviceInfo: DeviceInfo = DeviceInfo("","","","","","","",""),           // 단말 정보2

    var cipherInfo: CipherInfo? = null,     // 암호화 정보

    var sessionInfo: String = ""            // 세션 인증 정보

): Cloneable, Parcelable {

    /**
     * 세션 E-TOKEN 설정
     */
    fun appendEtoken(_etoken: String, _sessionInfo: String) {
        // Both values are overwritten unconditionally, so passing empty strings clears any earlier
        // token and session rather than keeping them.
        eToken = _etoken
        sessionInfo = _sessionInfo
    }

    /**
     * CipherInfo 설정
     */
    fun appendCipherNonce(nonce: String, initialVector: String, algorithm: String) {
        // Builds a fresh CipherInfo, discarding any earlier one along with its cipher* fields,
        // which start again at their defaults; set those fields after this call.
        this.cipherInfo = CipherInfo(nonce, initialVector, algorithm)
    }


    /**
     * SIM 정보 변경.
     */
    fun updateUsimInfo(slotIndex: Int, numberHash: String) {
        // simInfo is a val, so its fields are changed in place; any RequestInfo made earlier with
        // clone() holds the same SimInfo object and sees this change too.
        simInfo.simSlotIndex = slotIndex
        simInfo.simNumberHash = numberHash
    }

    /**
     * 단말 정보 (User-Agent)
     */
    data class UserAgentInfo (

        val callerPackageName: String,          // 호출자 패키지명
        val callerServiceName: String,          // 호출자 서비스명

        var osVersion: String = "",             // OS 버전
        var adminModelName: String = "",        // 모델명
        var resolution: String = "",            // 해상도
        var dpi: Int = 0,                       // DPI
        var isRootedDevice: Boolean = false,    // Root == true
        var myServiceName: String = "",         // 서비스명
        var myPackageName: String = "",         // 패키지명
        var myVersionName: String  = "",        // 버전명
        var myVersionCode: Long = 0,            // 버전코드
        var callerVersionName: String = "",     // 호출자 버전명
        var callerVersionCode: Long = 0,        // 호출자 버전코드
        var isOSCSystemApp: Boolean = false,    // system == true
        var isOSSSystemApp: Boolean = false,    // system == true
        var isCrossPlatform: Boolean = false    // Cross Platform. default == false
    ): Cloneable, Parcelable {

        /**
         * Reads fields in exactly the order writeToParcel writes them, and any nonzero int becomes
         * true for the booleans; each readString()!! throws if the parcel holds a null string at
         * that position.
         */
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<UserAgentInfo> {
                override fun createFromParcel(parcel: Parcel) = UserAgentInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0x00,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readInt() != 0x00,
                    parcel.readInt() != 0x00,
                    parcel.readInt() != 0x00)
                override fun newArray(size: Int) = arrayOfNulls<UserAgentInfo>(size)
            }
        }

        /**
         * Object.clone copy typed as Any, so callers must cast; every field is a string, number or
         * boolean, so the copy shares no mutable state.
         */
        @Suppress("PublicApiImplicitType", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        public override fun clone() = super.clone()

        /**
         * The write order here is the wire format and must match createFromParcel field for field;
         * booleans go out as 1 or 0, e.g. isRootedDevice = true writes 0x01.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(callerPackageName)
            dest.writeString(callerServiceName)
            dest.writeString(osVersion)
            dest.writeString(adminModelName)
            dest.writeString(resolution)
            dest.writeInt(dpi)
            dest.writeInt(if (isRootedDevice) 0x01 else 0x00)
            dest.writeString(myServiceName)
            dest.writeString(myPackageName)
            dest.writeString(myVersionName)
            dest.writeLong(myVersionCode)
            dest.writeString(callerVersionName)
            dest.writeLong(callerVersionCode)
            dest.writeInt(if (isOSCSystemApp) 0x01 else 0x00)
            dest.writeInt(if (isOSSSystemApp) 0x01 else 0x00)
            dest.writeInt(if (isCrossPlatform) 0x01 else 0x00)
        }

        /**
         * No file descriptors are carried, so no content flags are reported.
         */
        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * USIM 정보
     */
    data class SimInfo (
        var simSlotIndex: Int,
        var simNumberHash: String
    ): Cloneable, Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SimInfo> {
                // Slot index first, then the hash, mirroring writeToParcel.
                override fun createFromParcel(parcel: Parcel) = SimInfo(parcel.readInt(), parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<SimInfo>(size)
            }
        }

        /**
         * RequestInfo.clone does not call this, so a cloned RequestInfo still points to the same
         * SimInfo unless a caller clones it explicitly.
         */
        @Suppress("PublicApiImplicitType")
        public override fun clone() = super.clone()

        /**
         * Replaces the data-class format, e.g. SimInfo(0, "abc") prints as "slotIndex: 0 ::
         * numberHash: abc".
         */
        override fun toString(): String {
            return "slotIndex: $simSlotIndex :: numberHash: $simNumberHash"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(simSlotIndex)
            dest.writeString(simNumberHash)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * 통신사 정보
     */
    data class NetworkInfo (
        val networkType: String,        // 네트워크 종류
        val operator: String,           // 이동통신사
        val simOperator: String         // USIM 을 사용하고 있는 통신사 정보
    ): Cloneable, Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<NetworkInfo> {
                // Three strings in constructor order, matching writeToParcel below.
                override fun createFromParcel(parcel: Parcel) =
                    NetworkInfo(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<NetworkInfo>(size)
            }
        }

        @Suppress("PublicApiImplicitType")
        public override fun clone() = super.clone()

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(networkType)
            dest.writeString(operator)
            dest.writeString(simOperator)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * 단말 정보
     */
    data class DeviceInfo (

        val mdn: String,             // 전화번호
        val imei: String,               // IMEI
        val imsi: String,               // IMSI
        val usimsn: String,             // USIMS/N
        val ssaid: String,
        val mac: String,
        val cpuInfo: String,

        val clientId: String = ""
    ): Cloneable, Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DeviceInfo> {
                // Always reads eight strings including clientId, so the "" default for clientId
                // only applies when the object is built in code.
                override fun createFromParcel(parcel: Parcel) = DeviceInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<DeviceInfo>(size)
            }
        }

        @Suppress("PublicApiImplicitType")
        public override fun clone() = super.clone()

        /**
         * Looks up a token keyed by mdn and usimsn, and if it is null or empty the ifTrue branch
         * supplies "" as the result. Otherwise the elvis branch encodes the token's UTF-8 bytes as
         * Base64 with NO_WRAP and NO_PADDING, so there are no line breaks and no trailing '=',
         * e.g. a 4-byte token gives 6 characters instead of 8.
         */
        fun getSubToken(): String {
            val `val` = TokenManager.getSubToken(mdn, usimsn)
            return (`val` == null || `val`.isEmpty()).ifTrue("") ?: String(Base64.encode(`val`?.toByteArray(), Base64.NO_WRAP or Base64.NO_PADDING))
        }

        /**
         * clientId is written last, so it must stay the eighth string CREATOR reads.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mdn)
            dest.writeString(imei)
            dest.writeString(imsi)
            dest.writeString(usimsn)
            dest.writeString(ssaid)
            dest.writeString(mac)
            dest.writeString(cpuInfo)
            dest.writeString(clientId)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * 암호화 정보
     */
    data class CipherInfo (
        val nonce: String,
        val initialVector: String,
        val algorithm: String,
        var cipherMsisdn: String = "",       // 암호화된 전화번호
        var cipherImei: String = "",         // 암호화된 IMEI
        var cipherMac: String = "",          // 암호화된 MAC
        var cipherUUID: String = "",         // 암호화된 UUID
        var cipherUsimsn: String = "",       // 암호화된 USIMS/N
        var cipherImsi: String = "",         // 암호화된 IMSI
        var cipherSSAID: String = "",        // 암호화된 SSAID
        var cipherClientId: String = ""      // 암호화된 ClientID
    ): Cloneable, Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CipherInfo> {
                // Eleven strings: nonce, initialVector and algorithm, then the eight cipher*
                // fields in the order writeToParcel writes them.
                override fun createFromParcel(parcel: Parcel) = CipherInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<CipherInfo>(size)
            }
        }

        @Suppress("PublicApiImplicitType")
        public override fun clone() = super.clone()

        /**
         * The same order as CREATOR; a field added here must also be added there, or every later
         * RequestInfo field shifts.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(nonce)
            dest.writeString(initialVector)
            dest.writeString(algorithm)
            dest.writeString(cipherMsisdn)
            dest.writeString(cipherImei)
            dest.writeString(cipherMac)
            dest.writeString(cipherUUID)
            dest.writeString(cipherUsimsn)
            dest.writeString(cipherImsi)
            dest.writeString(cipherSSAID)
            dest.writeString(cipherClientId)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RequestInfo> {
            // Nine strings, then the auto-update int, then each nested part read straight from the
            // same parcel by its own CREATOR. Each nested reader must consume exactly what its
            // writeToParcel produced, since any mismatch misaligns every field after it.
            override fun createFromParcel(parcel: Parcel) = RequestInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0x00,
                UserAgentInfo.CREATOR.createFromParcel(parcel),
                SimInfo.CREATOR.createFromParcel(parcel),
                NetworkInfo.CREATOR.createFromParcel(parcel),
                DeviceInfo.CREATOR.createFromParcel(parcel),
                // a zero flag marks a missing CipherInfo
                if (parcel.readInt() != 0x00) CipherInfo.CREATOR.createFromParcel(parcel) else null,
                parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<RequestInfo>(size)
        }
    }

    /**
     * Shallow copy: the clone shares the userAgentInfo, simInfo, networkInfo, deviceInfo and
     * cipherInfo objects with the original, so mutating one through either (e.g. updateUsimInfo)
     * affects both, while reassigning a var field on one does not.
     */
    public override fun clone() = super.clone()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(callerPackageName)
        dest.writeString(callerServiceName)
        dest.writeString(uuid)
        dest.writeString(eToken)
        dest.writeString(updateEToken)
        dest.writeString(inAppVersion)
        dest.writeString(requestKey)
        dest.writeString(appPlayerHedaerDescription)
        dest.writeString(xPlanetPathInfoReferrer)
        dest.writeInt(if (isAutoUpdate) 0x01 else 0x00)
        // The four nested parts are written inline with no presence flag, which works because
        // their types are non-null; only cipherInfo gets a flag.
        userAgentInfo.writeToParcel(dest, flags)
        simInfo.writeToParcel(dest, flags)
        networkInfo.writeToParcel(dest, flags)
        deviceInfo.writeToParcel(dest, flags)
        // The 0 or 1 int lets CREATOR choose between null and reading the eleven CipherInfo
        // strings. The !! is needed because a mutable var property cannot be smart-cast after the
        // null check.
        if (cipherInfo == null) {
            dest.writeInt(0x00)
        } else {
            dest.writeInt(0x01)
            cipherInfo!!.writeToParcel(dest, flags)
        }
        // sessionInfo follows the optional cipher block, so it is read last whether or not a
        // CipherInfo was present.
        dest.writeString(sessionInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

}
