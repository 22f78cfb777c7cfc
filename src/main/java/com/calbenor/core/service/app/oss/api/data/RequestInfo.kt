/*
 * Carries one request's caller names, tokens, version and session strings, plus nested user-agent,
 * SIM, network, device and optional cipher details, across an Android Parcel. Each type writes its
 * fields in a fixed order in writeToParcel and rebuilds itself by reading the same order in its
 * creator's createFromParcel, so the two lists must always change together. RequestInfo writes its
 * nested parts inline by calling their writeToParcel, and its creator reads them back through each
 * nested CREATOR in the same sequence. Every type also offers a shallow clone.
 */
package com.calbenor.core.service.app.oss.api.data

import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.atomic.AtomicReference

/**
 * As a data class, equals, hashCode, toString and copy cover all sixteen constructor values,
 * including the nested objects, so two requests match only when every nested part matches too;
 * toString prints every field.
 */
data class RequestInfo(
    private val callerPackageName: String,
    private val callerServiceName: String,

    private val uuid: String,

    private var eToken: String,

    private var updateEToken: String,

    private var inAppVersion: String,

    private var requestKey: String,

    private var appPlayerHedaerDescription: String,

    private var xPlanetPathInfoReferrer: String,

    private var isAutoUpdate: Boolean,

    private var userAgentInfo: UserAgentInfo,

    private val simInfo: SimInfo,

    private var networkInfo: NetworkInfo,

    private var deviceInfo: DeviceInfo,

    private var cipherInfo: CipherInfo?,

    private var sessionInfo: String

): Parcelable, Cloneable {

    /**
     * Declared in the class body, so it is left out of equals, hashCode, copy and the parcel; an
     * instance made by createFromParcel gets a fresh reference built from the uuid string read
     * back.
     */
    private val uuidReference: AtomicReference<String> = AtomicReference<String>(uuid)

    /**
     * Object.clone makes a field-by-field copy, so the clone shares the same nested info objects
     * with the source; it returns Any, so callers must cast.
     */
    public override fun clone() = super.clone()

    /**
     * Zero means no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * Order: nine strings, an auto-update flag, the four nested blocks, a presence flag with the
     * optional cipher block, then sessionInfo; createFromParcel reads exactly this sequence, and
     * any reorder shifts every later read.
     */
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
        // Stored as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (isAutoUpdate) 1 else 0)
        // Nested blocks are written inline, without the class name that writeParcelable would add,
        // so the reader must know each type and call its CREATOR directly.
        userAgentInfo.writeToParcel(dest, flags)
        simInfo.writeToParcel(dest, flags)
        networkInfo.writeToParcel(dest, flags)
        deviceInfo.writeToParcel(dest, flags)
        // With cipherInfo present the parcel holds 1 then its eleven strings; when null it holds
        // just 0, so sessionInfo comes right after the flag.
        cipherInfo?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeString(sessionInfo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestInfo> = RequestInfoCreator()
    }

    class RequestInfoCreator: Parcelable.Creator<RequestInfo> {
        /**
         * Each string read is asserted non-null with !!, so a parcel holding a null string in any
         * of these slots throws NullPointerException instead of building a partial request.
         */
        override fun createFromParcel(parcel: Parcel): RequestInfo {
            return RequestInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                UserAgentInfo.CREATOR.createFromParcel(parcel),
                SimInfo.CREATOR.createFromParcel(parcel),
                NetworkInfo.CREATOR.createFromParcel(parcel),
                DeviceInfo.CREATOR.createFromParcel(parcel),
                // a leading 0 marks an absent cipher block
                if (parcel.readInt() == 0) null else CipherInfo.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        /**
         * Returns size empty slots for the framework to fill; a negative size throws.
         */
        override fun newArray(size: Int): Array<RequestInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Holds a nonce, an initial vector and an algorithm name alongside eight more string values;
     * its parcel layout is these eleven strings in declared order.
     */
    data class CipherInfo(
        private val nonce: String,
        private val initialVector: String,
        private val algorithm: String,
        private var cipherMsisdn: String,
        private var cipherImei: String,
        private var cipherMac: String,
        private var cipherUUID: String,
        private var cipherUsimsn: String,
        private var cipherImsi: String,
        private var cipherSSAID: String,
        private var cipherClientId: String
    ): Parcelable, Cloneable {
        /**
         * Shallow copy via Object.clone; since every field is a String, the copy shares the same
         * string instances.
         */
        public override fun clone() = super.clone()

        class CipherInfoCreator: Parcelable.Creator<CipherInfo> {
            override fun createFromParcel(parcel: Parcel): CipherInfo {
                return CipherInfo(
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
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<CipherInfo?> {
                return arrayOfNulls<CipherInfo>(size)
            }

        }

        override fun describeContents(): Int = 0

        /**
         * Must stay in the order CipherInfoCreator reads the strings; there is no length or
         * version marker, so a mismatch silently assigns values to the wrong fields.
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

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CipherInfo> = CipherInfoCreator()
        }
    }

    /**
     * Eight strings, parcelled in declared order; as a data class its toString prints all of them.
     */
    data class DeviceInfo(
        private val mdn: String,

        private val imei: String,

        private val imsi: String,

        // USIM 정보
        private val usimsn: String,

        // ANDROID_ID
        private val ssaid: String,

        private val mac: String,

        // CPU 정보
        private val cpuInfo: String,

        private val clientId: String

    ): Parcelable, Cloneable {
        override fun describeContents(): Int = 0
        public override fun clone() = super.clone()

        class DeviceInfoCreator: Parcelable.Creator<DeviceInfo> {


            override fun createFromParcel(parcel: Parcel): DeviceInfo {
                return DeviceInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<DeviceInfo?> {
                return arrayOfNulls(size)
            }

        }
        /**
         * Writes the eight strings in constructor order, the same order DeviceInfoCreator reads
         * them.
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

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DeviceInfo> = DeviceInfoCreator()
        }
    }

    /**
     * Three strings, parcelled in declared order and compared field by field through data-class
     * equality.
     */
    data class NetworkInfo(
        private val networkType: String,

        private val operator: String,

        private val simOperator: String): Parcelable, Cloneable {
        override fun describeContents(): Int = 0
        public override fun clone() = super.clone()

        class NetworkInfoCreator: Parcelable.Creator<NetworkInfo> {
            override fun createFromParcel(parcel: Parcel): NetworkInfo {
                return NetworkInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<NetworkInfo?> {
                return arrayOfNulls<NetworkInfo>(size)
            }

        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(networkType)
            dest.writeString(operator)
            dest.writeString(simOperator)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NetworkInfo> = NetworkInfoCreator()
        }
    }

    /**
     * A plain class rather than a data class, so equals, hashCode and toString are written by hand
     * below, and no copy or componentN functions exist.
     */
    class SimInfo(
        private var simSlotIndex: Int,
        private var simNumberHash: String) : Parcelable, Cloneable {
        override fun describeContents(): Int = 0

        public override fun clone() = super.clone()

        /**
         * Example: slot 1 with hash "ab" prints "slotIndex: 1 :: numberHash: ab".
         */
        override fun toString() = "slotIndex: $simSlotIndex :: numberHash: $simNumberHash"

        /**
         * Equal only when both the slot index and the hash string match; null or another type
         * returns false.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SimInfo) return false

            if (simSlotIndex != other.simSlotIndex) return false
            if (simNumberHash != other.simNumberHash) return false

            return true
        }

        /**
         * Uses the 31-multiplier combination; for slot 1 and hash "a" it gives 31 * 1 + 97 = 128,
         * and because equals checks the same two fields, equal objects always get equal hashes.
         */
        override fun hashCode(): Int {
            var result = simSlotIndex
            result = 31 * result + simNumberHash.hashCode()
            return result
        }

        class SimInfoCreator: Parcelable.Creator<SimInfo> {
            /**
             * Reads the int before the string, matching the order in writeToParcel below.
             */
            override fun createFromParcel(parcel: Parcel): SimInfo {
                return SimInfo(
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SimInfo?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(simSlotIndex)
            parcel.writeString(simNumberHash)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SimInfo> = SimInfoCreator()
        }
    }

    /**
     * Sixteen fields mixing strings, ints, longs and booleans; the layout is five strings, dpi, a
     * rooted flag, three strings, a long, a string, a long, then three flags.
     */
    data class UserAgentInfo(
        private val callerPackageName: String,

        private val callerServiceName: String,

        private var osVersion: String,

        private var adminModelName: String,

        private var resolution: String,

        private var dpi: Int,

        private var isRootedDevice: Boolean,

        private var myServiceName: String,

        private var myPackageName: String,

        private var myVersionName: String,

        private var myVersionCode: Long,

        private var callerVersionName: String,

        private var callerVersionCode: Long,

        private var isOSCSystemApp: Boolean,

        private var isOSSSystemApp: Boolean,

        private var isCrossPlatform: Boolean): Parcelable, Cloneable {
        override fun describeContents(): Int = 0
        public override fun clone() = super.clone()

        class UserAgentInfoCreator: Parcelable.Creator<UserAgentInfo> {
            // Each readInt() != 0 turns a stored flag back into a Boolean; every read must match
            // the type writeToParcel used at that position, since reading a long where an int was
            // written misaligns all later fields.
            override fun createFromParcel(parcel: Parcel): UserAgentInfo {
                return UserAgentInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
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
        /**
         * Booleans go out as 1 or 0 ints, and the two version codes use writeLong, so the reader
         * must use readLong at those two positions.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(callerPackageName)
            dest.writeString(callerServiceName)
            dest.writeString(osVersion)
            dest.writeString(adminModelName)
            dest.writeString(resolution)
            dest.writeInt(dpi)
            dest.writeInt(if (isRootedDevice) 1 else 0)
            dest.writeString(myServiceName)
            dest.writeString(myPackageName)
            dest.writeString(myVersionName)
            dest.writeLong(myVersionCode)
            dest.writeString(callerVersionName)
            dest.writeLong(callerVersionCode)
            dest.writeInt(if (isOSCSystemApp) 1 else 0)
            dest.writeInt(if (isOSSSystemApp) 1 else 0)
            dest.writeInt(if (isCrossPlatform) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UserAgentInfo> = UserAgentInfoCreator()
        }
    }
}
