/*
 * Holds one bundle of remote settings, split into six nested groups: base URL, other URLs,
 * settings flags, auto-update options, SDK URLs and log flags. The groups can be filled from JSON
 * by Gson through the SerializedName keys, or passed through an Android Parcel. Each nested class
 * writes its fields in a fixed order and reads them back in the same order in its Parcel
 * constructor. TracerDto writes the six groups one after another into a single parcel, and its
 * CREATOR reads them back in that same sequence. Any change to a field list must update both sides
 * at once.
 */
package com.calbenor.common.service.impl.glb.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * Gson can then start from these defaults, and any JSON key that is absent keeps its default. Keep
 * stops the shrinker from removing or renaming these classes, which Gson reaches only through
 * reflection.
 */
@Keep
data class TracerDto(
    val baseUrlDto: BaseUrlDto = BaseUrlDto(),
    val otherUrlDto: OtherUrlDto = OtherUrlDto(),
    val settingsDto: SettingsDto = SettingsDto(),
    val autoUpdateDto: AutoUpdateDto = AutoUpdateDto(),
    val sdkUrlDto: SdkUrlDto = SdkUrlDto(),
    val logStateDto: LogStateDto = LogStateDto()
) : Cloneable, Parcelable {

    /**
     * Wire layout is int, String, int. Booleans go into the parcel as 1 or 0 because the code
     * writes them as plain ints.
     */
    @Keep
    data class BaseUrlDto(
        @SerializedName("TEST_MODE_ENABLED") val testModeEnabled: Boolean = false,
        @SerializedName("BASE_URL") val baseUrl: String = "",
        @SerializedName("IS_QA") val isQa: Boolean = false
    ) : Cloneable, Parcelable {
        /**
         * Reads must follow the write order exactly. readString()!! throws if the parcel holds a
         * null string at that spot. Reading the flags with != 0 turns any nonzero int into true,
         * not only 1.
         */
        constructor(parcel: Parcel) : this(
            testModeEnabled = parcel.readInt() != 0,
            baseUrl = parcel.readString()!!,
            isQa = parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (testModeEnabled) 1 else 0)
            parcel.writeString(baseUrl)
            parcel.writeInt(if (isQa) 1 else 0)
        }

        override fun describeContents(): Int = 0

        /**
         * super.clone() is Object.clone, a field-by-field copy. For this class it copies two
         * booleans and a String reference.
         */
        public override fun clone(): Any {
            return super.clone()
        }

        companion object CREATOR : Parcelable.Creator<BaseUrlDto> {
            override fun createFromParcel(parcel: Parcel): BaseUrlDto {
                return BaseUrlDto(parcel)
            }

            override fun newArray(size: Int): Array<BaseUrlDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Fourteen String fields, all written and read as Strings in declaration order. appLogUrl is
     * the only one with a non-empty default, so a freshly built instance has every URL empty
     * except that one.
     */
    @Keep
    data class OtherUrlDto(
        @SerializedName("CDN_URL") val cdnUrl: String = "",
        @SerializedName("IMG_URL") val imgUrl: String = "",
        @SerializedName("AUTO_UPDATE_URL") val autoUpdateUrl: String = "",
        @SerializedName("PUSH_URL") val pushUrl: String = "",
        @SerializedName("DNTA_URL") val dntaUrl: String = "",
        @SerializedName("DOWNLOAD_URL") val downloadUrl: String = "",
        @SerializedName("MARKETING_URL") val marketingUrl: String = "",
        @SerializedName("MOBILE_WEB_URL") val mobileWebUrl: String = "",
        @SerializedName("ONE_PAY_URL") val onePayUrl: String = "",
        @SerializedName("PPWEB_URL") val ppWebUrl: String = "",
        @SerializedName("CERT_URL") val certUrl: String = "",
        @SerializedName("OPEN_API_URL") val openApiUrl: String = "",
        @SerializedName("EMERGENCY_URL") val emergencyUrl: String = "",
        @SerializedName("APP_LOG_URL") val appLogUrl: String = "aHR0cHM6Ly9xYS1sb2cub25lc3RvcmUuY28ua3Iv"
    ) : Cloneable, Parcelable {
        /**
         * Fourteen readString calls in the same order as writeToParcel. If any call reads a null
         * string, !! throws, and the whole TracerDto read fails with it.
         */
        constructor(parcel: Parcel) : this(
            cdnUrl = parcel.readString()!!,
            imgUrl = parcel.readString()!!,
            autoUpdateUrl = parcel.readString()!!,
            pushUrl = parcel.readString()!!,
            dntaUrl = parcel.readString()!!,
            downloadUrl = parcel.readString()!!,
            marketingUrl = parcel.readString()!!,
            mobileWebUrl = parcel.readString()!!,
            onePayUrl = parcel.readString()!!,
            ppWebUrl = parcel.readString()!!,
            certUrl = parcel.readString()!!,
            openApiUrl = parcel.readString()!!,
            emergencyUrl = parcel.readString()!!,
            appLogUrl = parcel.readString()!!
        )

        /**
         * Changing this order without changing the constructor above shifts every later value. For
         * example, swapping cdnUrl and imgUrl here would make each one come back in the other's
         * field.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(cdnUrl)
            parcel.writeString(imgUrl)
            parcel.writeString(autoUpdateUrl)
            parcel.writeString(pushUrl)
            parcel.writeString(dntaUrl)
            parcel.writeString(downloadUrl)
            parcel.writeString(marketingUrl)
            parcel.writeString(mobileWebUrl)
            parcel.writeString(onePayUrl)
            parcel.writeString(ppWebUrl)
            parcel.writeString(certUrl)
            parcel.writeString(openApiUrl)
            parcel.writeString(emergencyUrl)
            parcel.writeString(appLogUrl)
        }

        override fun describeContents(): Int = 0

        public override fun clone(): Any {
            return super.clone()
        }

        companion object CREATOR : Parcelable.Creator<OtherUrlDto> {
            override fun createFromParcel(parcel: Parcel): OtherUrlDto {
                return OtherUrlDto(parcel)
            }

            override fun newArray(size: Int): Array<OtherUrlDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Six boolean flags, each parceled as one int. The Kotlin property names differ from the JSON
     * keys in places, for example skipUpgrade maps to TEST_IS_SPLASH_SEED_UPDATE_CHECK. The
     * SerializedName key, not the property name, is what must match the JSON.
     */
    @Keep
    data class SettingsDto(
        @SerializedName("TEST_IS_TEST_MENU_SHOW") val testMenuActive: Boolean = false,
        @SerializedName("TEST_IS_SPLASH_SEED_UPDATE_CHECK") val skipUpgrade: Boolean = false,
        @SerializedName("IS_VIRTUAL_ROAMING") val virtualRoaming: Boolean = false,
        @SerializedName("BETA_ENABLED") val betaEnabled: Boolean = false,
        @SerializedName("NPS_POPUP_TEST_ENABLE") val npsPopupTestEnable: Boolean = false,
        @SerializedName("SCREEN_CAPTURE_ENABLED") val screenCaptureEnabled: Boolean = false
    ) : Cloneable, Parcelable {
        /**
         * Six readInt calls, matched one to one with the six writeInt calls below.
         */
        constructor(parcel: Parcel) : this(
            testMenuActive = parcel.readInt() != 0,
            skipUpgrade = parcel.readInt() != 0,
            virtualRoaming = parcel.readInt() != 0,
            betaEnabled = parcel.readInt() != 0,
            npsPopupTestEnable = parcel.readInt() != 0,
            screenCaptureEnabled = parcel.readInt() != 0,
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (testMenuActive) 1 else 0)
            parcel.writeInt(if (skipUpgrade) 1 else 0)
            parcel.writeInt(if (virtualRoaming) 1 else 0)
            parcel.writeInt(if (betaEnabled) 1 else 0)
            parcel.writeInt(if (npsPopupTestEnable) 1 else 0)
            parcel.writeInt(if (screenCaptureEnabled) 1 else 0)
        }

        override fun describeContents(): Int = 0

        public override fun clone(): Any {
            return super.clone()
        }

        companion object CREATOR : Parcelable.Creator<SettingsDto> {
            override fun createFromParcel(parcel: Parcel): SettingsDto {
                return SettingsDto(parcel)
            }

            override fun newArray(size: Int): Array<SettingsDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Thirteen fields: ten booleans, which Gson fills from JSON booleans, and three Long times.
     * Three of the support-check flags default to true, while every other boolean here defaults to
     * false.
     */
    @Keep
    data class AutoUpdateDto(
        @SerializedName("TEST_IS_CORE_APP_UPDATE") val coreAppUpdate: Boolean = false,
        @SerializedName("TEST_IS_UPDATE_NOTIFY_NO_LIMIT_CHECK") val updateNotifyNoLimitCheck: Boolean = false,
        @SerializedName("IS_AUTO_UPDATE_FAIL_WRITE_LOG") val autoUpdateFailWriteLog: Boolean = false,
        @SerializedName("IS_AUTO_UPDATE_HISTORY_WRITE_LOG") val autoUpdateHistoryWriteLog: Boolean = false,
        @SerializedName("UPDATE_TEST_MODE_ENABLED_FOR_GAME") val updateTestModeEnabledForGame: Boolean = false,
        @SerializedName("TEST_GAME_AUTO_UPDATE_TIME") val testGameAutoUpdateTime: Long = 0L,
        @SerializedName("TEST_IS_AUTO_UPDATE_SUPPORT_CHECK_FOR_GAME") val testIsAutoUpdateSupportCheckForGame: Boolean = true,
        @SerializedName("UPDATE_TEST_MODE_ENABLED_FOR_APP") val updateTestModeEnabledForApp: Boolean = false,
        @SerializedName("TEST_APP_AUTO_UPDATE_TIME") val testAppAutoUpdateTime: Long = 0L,
        @SerializedName("TEST_IS_AUTO_UPDATE_SUPPORT_CHECK") val testIsAutoUpdateSupportCheck: Boolean = true,
        @SerializedName("UPDATE_TEST_MODE_ENABLED_FOR_SEED") val updateTestModeEnabledForSeed: Boolean = false,
        @SerializedName("TEST_SEED_AUTO_UPDATE_TIME") val testSeedAutoUpdateTime: Long = 0L,
        @SerializedName("TEST_IS_AUTO_UPDATE_SUPPORT_CHECK_FOR_SEED") val testIsAutoUpdateSupportCheckForSeed: Boolean = true
    ) : Cloneable, Parcelable {
        /**
         * Longs and ints alternate in this read sequence, so the order matters more than
         * elsewhere. A Long read where an int was written takes the wrong bytes and misaligns
         * every value after it.
         */
        constructor(parcel: Parcel) : this(
            coreAppUpdate = parcel.readInt() != 0,
            updateNotifyNoLimitCheck = parcel.readInt() != 0,
            autoUpdateFailWriteLog = parcel.readInt() != 0,
            autoUpdateHistoryWriteLog = parcel.readInt() != 0,
            updateTestModeEnabledForGame = parcel.readInt() != 0,
            testGameAutoUpdateTime = parcel.readLong(),
            testIsAutoUpdateSupportCheckForGame = parcel.readInt() != 0,
            updateTestModeEnabledForApp = parcel.readInt() != 0,
            testAppAutoUpdateTime = parcel.readLong(),
            testIsAutoUpdateSupportCheck = parcel.readInt() != 0,
            updateTestModeEnabledForSeed = parcel.readInt() != 0,
            testSeedAutoUpdateTime = parcel.readLong(),
            testIsAutoUpdateSupportCheckForSeed = parcel.readInt() != 0,
        )

        /**
         * The writes mirror the constructor: five ints, long, int, int, long, int, int, long, int.
         * That is 13 values in total.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (coreAppUpdate) 1 else 0)
            parcel.writeInt(if (updateNotifyNoLimitCheck) 1 else 0)
            parcel.writeInt(if (autoUpdateFailWriteLog) 1 else 0)
            parcel.writeInt(if (autoUpdateHistoryWriteLog) 1 else 0)
            parcel.writeInt(if (updateTestModeEnabledForGame) 1 else 0)
            // writeLong is used here, not writeInt, to match readLong in the constructor. This
            // keeps the full 64-bit value.
            parcel.writeLong(testGameAutoUpdateTime)
            parcel.writeInt(if (testIsAutoUpdateSupportCheckForGame) 1 else 0)
            parcel.writeInt(if (updateTestModeEnabledForApp) 1 else 0)
            parcel.writeLong(testAppAutoUpdateTime)
            parcel.writeInt(if (testIsAutoUpdateSupportCheck) 1 else 0)
            parcel.writeInt(if (updateTestModeEnabledForSeed) 1 else 0)
            parcel.writeLong(testSeedAutoUpdateTime)
            parcel.writeInt(if (testIsAutoUpdateSupportCheckForSeed) 1 else 0)
        }

        override fun describeContents(): Int = 0

        public override fun clone(): Any {
            return super.clone()
        }

        companion object CREATOR : Parcelable.Creator<AutoUpdateDto> {
            override fun createFromParcel(parcel: Parcel): AutoUpdateDto {
                return AutoUpdateDto(parcel)
            }

            override fun newArray(size: Int): Array<AutoUpdateDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Wire layout is two Strings, sdkUrl then sdkUrlTest. Each one must be non-null when read
     * back, because the constructor uses !!.
     */
    @Keep
    data class SdkUrlDto(
        @SerializedName("SDK_URL") val sdkUrl: String = "",
        @SerializedName("SDK_URL_TEST") val sdkUrlTest: String = ""
    ) : Cloneable, Parcelable {
        constructor(parcel: Parcel) : this(
            sdkUrl = parcel.readString()!!,
            sdkUrlTest = parcel.readString()!!,
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(sdkUrl)
            parcel.writeString(sdkUrlTest)
        }

        override fun describeContents(): Int = 0

        public override fun clone(): Any {
            return super.clone()
        }

        companion object CREATOR : Parcelable.Creator<SdkUrlDto> {
            override fun createFromParcel(parcel: Parcel): SdkUrlDto {
                return SdkUrlDto(parcel)
            }

            override fun newArray(size: Int): Array<SdkUrlDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Three boolean flags, written and read as ints in declaration order.
     */
    @Keep
    data class LogStateDto(
        @SerializedName("IS_DEFAULT_ONESTORE_LOG") val isDefaultOnestoreLog: Boolean = false,
        @SerializedName("SHOW_SERVER_LOG") val showServerLog: Boolean = false,
        @SerializedName("SHOW_TIME_CHECKER") val showTimeChecker: Boolean = false
    ) : Cloneable, Parcelable {
        /**
         * LogStateDto is the last group read by TracerDto.CREATOR. Its three ints end the parcel
         * sequence that TracerDto produces.
         */
        constructor(parcel: Parcel) : this(
            isDefaultOnestoreLog = parcel.readInt() != 0,
            showServerLog = parcel.readInt() != 0,
            showTimeChecker = parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (isDefaultOnestoreLog) 1 else 0)
            parcel.writeInt(if (showServerLog) 1 else 0)
            parcel.writeInt(if (showTimeChecker) 1 else 0)
        }

        override fun describeContents(): Int = 0

        public override fun clone(): Any {
            return super.clone()
        }

        companion object CREATOR : Parcelable.Creator<LogStateDto> {
            override fun createFromParcel(parcel: Parcel): LogStateDto {
                return LogStateDto(parcel)
            }

            override fun newArray(size: Int): Array<LogStateDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Each group writes itself inline, with no type marker and no length prefix. For defaults this
     * yields 41 values in a row: 3 + 14 + 6 + 13 + 2 + 3. CREATOR must call the nested
     * constructors in exactly this order to consume them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        baseUrlDto.writeToParcel(parcel, flags)
        otherUrlDto.writeToParcel(parcel, flags)
        settingsDto.writeToParcel(parcel, flags)
        autoUpdateDto.writeToParcel(parcel, flags)
        sdkUrlDto.writeToParcel(parcel, flags)
        logStateDto.writeToParcel(parcel, flags)
    }

    /**
     * Returns 0 because none of the groups write file descriptors into the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * The copy is shallow. The clone shares the same six nested instances with the original rather
     * than cloning them. Every property is a val, so neither copy can swap in a different nested
     * instance.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Reading does not go through the nested CREATOR objects. It calls each Parcel constructor
     * directly, because writeToParcel used no type markers that a generic reader could use.
     */
    companion object CREATOR : Parcelable.Creator<TracerDto> {
        /**
         * Each constructor moves the same Parcel cursor forward past its own fields. The argument
         * order here is therefore the read order, and it matches writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): TracerDto {
            return TracerDto(
                BaseUrlDto(parcel),
                OtherUrlDto(parcel),
                SettingsDto(parcel),
                AutoUpdateDto(parcel),
                SdkUrlDto(parcel),
                LogStateDto(parcel)
            )
        }

        /**
         * Returns an array of nulls sized by the caller, as the Parcelable.Creator contract
         * expects for typed arrays.
         */
        override fun newArray(size: Int): Array<TracerDto?> {
            return arrayOfNulls(size)
        }
    }
}
