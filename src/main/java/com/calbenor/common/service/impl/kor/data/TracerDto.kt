/*
 * Holds developer-side settings that Gson maps from JSON by each @field:SerializedName key and
 * that Android passes between components as a Parcel, grouped into six nested settings objects
 * under one root. Every constructor parameter has a default, which is what an instance holds for
 * any value not supplied. For Parcel transfer the root writes each nested object back to back with
 * no markers between them, and TracerDtoCreator reads them back in that same order through each
 * nested CREATOR. The write order in every writeToParcel and the read order in every
 * createFromParcel must therefore stay in step. Each class also offers a shallow clone.
 */
package com.calbenor.common.service.impl.kor.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// 개발자 분석 설정값 DTO
@Keep
data class TracerDto(

    // RULES: 업데이트 설정.
    @field:SerializedName("AutoUpdateDto")
    val autoUpdateDto: AutoUpdateDto = AutoUpdateDto(),

    // 단말 설정.
    @field:SerializedName("DeviceSettingDto")
    val deviceSettingDto: DeviceSettingDto = DeviceSettingDto(),

    // 서버 설정 정보.
    @field:SerializedName("ServerSettingDto")
    val serverSettingDto: ServerSettingDto = ServerSettingDto(),

    // 설정 만료 정보.
    @field:SerializedName("TracerSettingDto")
    val tracerSettingDto: TracerSettingDto = TracerSettingDto(),

    // 분석 설정.
    @field:SerializedName("AnalyticsSettingDto")
    val analyticsSettingDto: AnalyticsSettingDto = AnalyticsSettingDto(),

    // DMP 설정.
    @field:SerializedName("DmpSettingDto")
    val dmpSettingDto: DmpSettingDto = DmpSettingDto()

) : Cloneable, Parcelable {

    /**
     * Object.clone makes a shallow copy, so the copy points at the same six nested DTO instances
     * as the original. Callers get Any back and must cast it to TracerDto.
     */
    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }

    // RULES: Parcelable Implements.
    override fun describeContents(): Int {
        // Returns 0 because every value written here and in the nested objects is an int, long,
        // string or string list, never a file descriptor.
        return 0
    }

    /**
     * Calls each nested writeToParcel directly rather than Parcel.writeParcelable, so no class
     * name or null marker is written. The stream is just the six blocks in this order, and
     * TracerDtoCreator must read them in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The stream starts with the 84-byte AutoUpdateDto block (eleven 4-byte ints plus five
        // 8-byte longs), then the 8-byte DeviceSettingDto block. Inserting or reordering a call
        // here shifts where every later block begins.
        autoUpdateDto.writeToParcel(out, flags)
        deviceSettingDto.writeToParcel(out, flags)
        serverSettingDto.writeToParcel(out, flags)
        tracerSettingDto.writeToParcel(out, flags)
        analyticsSettingDto.writeToParcel(out, flags)
        dmpSettingDto.writeToParcel(out, flags)
    }

    // RULES: 업데이트 설정.
    @Keep
    data class AutoUpdateDto(

        // RULES: 테스트 관련 설정.
        @field:SerializedName("useAutoUpdateTest")
        val useAutoUpdateTest: Boolean = false,

        @field:SerializedName("isAutoUpdateAlarmMode")
        val isAutoUpdateAlarmMode: Boolean = true,

        @field:SerializedName("coreAppUpdateTime")
        val coreAppUpdateTime: Long = -1,

        @field:SerializedName("useAutoUpdateSupportCheck")
        val useAutoUpdateSupportCheck: Boolean = true,

        // 게임 업데이트 테스트 설정.
        @field:SerializedName("useAutoUpdateTest4Game")
        val useAutoUpdateTest4Game: Boolean = false,

        @field:SerializedName("isAutoUpdateAlarmMode4Game")
        val isAutoUpdateAlarmMode4Game: Boolean = true,

        @field:SerializedName("coreAppUpdateTime4Game")
        val coreAppUpdateTime4Game: Long = -1,

        @field:SerializedName("useAutoUpdateSupportCheck4Game")
        val useAutoUpdateSupportCheck4Game: Boolean = true,

        // 본앱 업데이트 테스트 설정.
        @field:SerializedName("useAutoUpdateTest4Core")
        val useAutoUpdateTest4Core: Boolean = false,

        @field:SerializedName("isAutoUpdateAlarmMode4Core")
        val isAutoUpdateAlarmMode4Core: Boolean = true,

        @field:SerializedName("coreAppUpdateTime4Core")
        val coreAppUpdateTime4Core: Long = -1,

        @field:SerializedName("useAutoUpdateSupportCheck4Core")
        val useAutoUpdateSupportCheck4Core: Boolean = true,

        @field:SerializedName("updateNotifyNoLimitCheck")
        val updateNotifyNoLimitCheck: Boolean = false,

        // 파일로 로그 남기기.
        @field:SerializedName("writeFileLog")
        val writeFileLog: Boolean = false,

        // 주기 조정 보정 주기.
        @field:SerializedName("updateAtypicalIntervalGame")
        val updateAtypicalIntervalGame: Long = -1,

        @field:SerializedName("updateAtypicalIntervalApp")
        val updateAtypicalIntervalApp: Long = -1

    ): Cloneable, Parcelable {

        // Every field here is a Boolean or Long, so the shallow Object.clone copy shares nothing
        // mutable with the original.
        @Throws(CloneNotSupportedException::class)
        override fun clone(): Any {
            return super.clone()
        }

        // RULES: Parcelable Implements.
        override fun describeContents(): Int {
            return 0
        }

        // Booleans go out as 1 or 0 ints and times as longs, in declaration order. The creator
        // below reads the same sixteen values in the same sequence, so any new field needs a write
        // and a read at the same position in both.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (useAutoUpdateTest) 1 else 0)
            out.writeInt(if (isAutoUpdateAlarmMode) 1 else 0)
            out.writeLong(coreAppUpdateTime)
            out.writeInt(if (useAutoUpdateSupportCheck) 1 else 0)
            out.writeInt(if (useAutoUpdateTest4Game) 1 else 0)
            out.writeInt(if (isAutoUpdateAlarmMode4Game) 1 else 0)
            out.writeLong(coreAppUpdateTime4Game)
            out.writeInt(if (useAutoUpdateSupportCheck4Game) 1 else 0)
            out.writeInt(if (useAutoUpdateTest4Core) 1 else 0)
            out.writeInt(if (isAutoUpdateAlarmMode4Core) 1 else 0)
            out.writeLong(coreAppUpdateTime4Core)
            out.writeInt(if (useAutoUpdateSupportCheck4Core) 1 else 0)
            out.writeInt(if (updateNotifyNoLimitCheck) 1 else 0)
            out.writeInt(if (writeFileLog) 1 else 0)
            out.writeLong(updateAtypicalIntervalGame)
            out.writeLong(updateAtypicalIntervalApp)
        }

        // Rebuilds the object with named arguments, but Kotlin evaluates those arguments in the
        // order they are written. The listed order, not the names, decides which Parcel value
        // lands in which field.
        class AutoUpdateDtoCreator : Parcelable.Creator<AutoUpdateDto> {
            override fun createFromParcel(parcel: Parcel): AutoUpdateDto {
                // Booleans are read with != 0, so any nonzero int becomes true. For example, the 1
                // written for a true useAutoUpdateTest reads back as true, and 0 reads back as
                // false.
                return AutoUpdateDto(
                    useAutoUpdateTest = parcel.readInt() != 0,
                    isAutoUpdateAlarmMode = parcel.readInt() != 0,
                    coreAppUpdateTime = parcel.readLong(),
                    useAutoUpdateSupportCheck = parcel.readInt() != 0,
                    useAutoUpdateTest4Game = parcel.readInt() != 0,
                    isAutoUpdateAlarmMode4Game = parcel.readInt() != 0,
                    coreAppUpdateTime4Game = parcel.readLong(),
                    useAutoUpdateSupportCheck4Game = parcel.readInt() != 0,
                    useAutoUpdateTest4Core = parcel.readInt() != 0,
                    isAutoUpdateAlarmMode4Core = parcel.readInt() != 0,
                    coreAppUpdateTime4Core = parcel.readLong(),
                    useAutoUpdateSupportCheck4Core = parcel.readInt() != 0,
                    updateNotifyNoLimitCheck = parcel.readInt() != 0,
                    writeFileLog = parcel.readInt() != 0,
                    updateAtypicalIntervalGame = parcel.readLong(),
                    updateAtypicalIntervalApp = parcel.readLong()
                )
            }

            /**
             * Returns an array of the requested size with every slot null, for the caller to fill.
             */
            override fun newArray(size: Int): Array<AutoUpdateDto?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<AutoUpdateDto> = AutoUpdateDtoCreator()
        }
    }

    // RULES: 단말 설정.
    @Keep
    data class DeviceSettingDto(
        @field:SerializedName("isRoaming")
        val isRoaming: Boolean = false,

        @field:SerializedName("isShowFbNate")
        val isShowFbNate: Boolean = false
    ) : Cloneable, Parcelable {

        @Throws(CloneNotSupportedException::class)
        override fun clone(): Any {
            return super.clone()
        }

        // RULES: Parcelable Implements.
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the two flags as 1 or 0 ints, 8 bytes in total, in the order
         * DeviceSettingDtoCreator reads them.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (isRoaming) 1 else 0)
            out.writeInt(if (isShowFbNate) 1 else 0)
        }

        /**
         * Reads the two ints in write order and turns each nonzero value into true.
         */
        class DeviceSettingDtoCreator : Parcelable.Creator<DeviceSettingDto> {
            override fun createFromParcel(parcel: Parcel): DeviceSettingDto {
                return DeviceSettingDto(
                    isRoaming = parcel.readInt() != 0,
                    isShowFbNate = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<DeviceSettingDto?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<DeviceSettingDto> = DeviceSettingDtoCreator()
        }
    }

    // RULES: 서버 설정 정보.
    @Keep
    data class ServerSettingDto(
        @field:SerializedName("isShowServerLog")
        val isShowServerLog: Boolean = false,

        @field:SerializedName("isShowOSCLog")
        val isShowOSCLog: Boolean = false,

        @field:SerializedName("isShowOSSLog")
        val isShowOSSLog: Boolean = false,

        @field:SerializedName("isShowPPSdkLog")
        val isShowPPSdkLog: Boolean = false,

        @field:SerializedName("isWriteDmpLog")
        val isWriteDmpLog: Boolean = false,

        @field:SerializedName("isTestMode")
        val isTestMode: Boolean = false,

        @field:SerializedName("isCoreAppUpdate")
        val isCoreAppUpdate: Boolean = true,

        @field:SerializedName("isTstoreAlive")
        val isTstoreAlive: Boolean = false,

        @field:SerializedName("isServerData")
        val mServerData: String? = null

    ) : Cloneable, Parcelable {

        /**
         * The shallow copy shares the mServerData String reference, and Kotlin strings cannot be
         * changed in place.
         */
        @Throws(CloneNotSupportedException::class)
        override fun clone(): Any {
            return super.clone()
        }

        // RULES: Parcelable Implements.
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes eight flags as ints and then the nullable string last. ServerSettingDtoCreator
         * reads the same nine values in this order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (isShowServerLog) 1 else 0)
            out.writeInt(if (isShowOSCLog) 1 else 0)
            out.writeInt(if (isShowOSSLog) 1 else 0)
            out.writeInt(if (isShowPPSdkLog) 1 else 0)
            out.writeInt(if (isWriteDmpLog) 1 else 0)
            out.writeInt(if (isTestMode) 1 else 0)
            out.writeInt(if (isCoreAppUpdate) 1 else 0)
            out.writeInt(if (isTstoreAlive) 1 else 0)
            // Parcel.writeString accepts null and readString returns null for it, so an absent
            // mServerData stays null across the Parcel rather than becoming an empty string.
            out.writeString(mServerData)
        }

        /**
         * The eight flags must be read before readString, because the string sits after them in
         * the stream.
         */
        class ServerSettingDtoCreator : Parcelable.Creator<ServerSettingDto> {
            override fun createFromParcel(parcel: Parcel): ServerSettingDto {
                return ServerSettingDto(
                    isShowServerLog = parcel.readInt() != 0,
                    isShowOSCLog = parcel.readInt() != 0,
                    isShowOSSLog = parcel.readInt() != 0,
                    isShowPPSdkLog = parcel.readInt() != 0,
                    isWriteDmpLog = parcel.readInt() != 0,
                    isTestMode = parcel.readInt() != 0,
                    isCoreAppUpdate = parcel.readInt() != 0,
                    isTstoreAlive = parcel.readInt() != 0,
                    mServerData = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ServerSettingDto?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<ServerSettingDto> = ServerSettingDtoCreator()
        }
    }

    // RULES: 개발자 설정 만료 정보.
    @Keep
    data class TracerSettingDto(
        @field:SerializedName("expireDate")
        val expireDate: Long = -1
    ) : Cloneable, Parcelable {

        @Throws(CloneNotSupportedException::class)
        override fun clone(): Any {
            return super.clone()
        }

        // RULES: Parcelable Implements.
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes only the one long, so this block is 8 bytes. The -1 default passes through
         * unchanged in both directions.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(expireDate)
        }

        class TracerSettingDtoCreator : Parcelable.Creator<TracerSettingDto> {
            override fun createFromParcel(parcel: Parcel): TracerSettingDto {
                return TracerSettingDto(
                    expireDate = parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<TracerSettingDto?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<TracerSettingDto> = TracerSettingDtoCreator()
        }
    }

    // 개발자 분석 설정값 서버 Response DTO
    @Keep
    data class AnalyticsSettingDto(
        // GA 로그 debugView mode 사용여부.
        @field:SerializedName("analyticsDebugMode")
        val isDebugView: Boolean = false,

        // GA 로그 전송.
        @field:SerializedName("analyticsLogSend")
        val isGaLogSend: Boolean = false,

        // 버튼 로그 전송.
        @field:SerializedName("clickLogSend")
        val isClickLogSend: Boolean = false,

        // 윈백광고 테스트모드.
        @field:SerializedName("enableAdTrackingLog")
        val isWinbackTestMode: Boolean = false,

        @field:SerializedName("enableAdpopcornLog")
        val enableAdTrackingLog: Boolean = false,

        @field:SerializedName("winbackTestMode")
        val enableAdpopcornLog: Boolean = false,

        // Trace 윈백 광고 제공 앱 설정, 패키지 명.
        @field:SerializedName("winbackPkgList")
        val winbackPkgList: ArrayList<String>? = ArrayList(),

        // Trace 윈백 광고 제공 앱 설정, key 값.
        @field:SerializedName("winbackKeyList")
        val winbackKeyList: ArrayList<String>? = ArrayList()
    ) : Cloneable, Parcelable {

        /**
         * The shallow copy shares both ArrayList instances with the original, so adding to a list
         * through the clone also changes the list the original sees.
         */
        @Throws(CloneNotSupportedException::class)
        override fun clone(): Any {
            return super.clone()
        }

        // RULES: Parcelable Implements.
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes six flags as ints, then the two lists. A null list is written as a length of -1,
         * which createStringArrayList reads back as null, while an empty list comes back as an
         * empty list.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (isDebugView) 1 else 0)
            out.writeInt(if (isGaLogSend) 1 else 0)
            out.writeInt(if (isClickLogSend) 1 else 0)
            out.writeInt(if (isWinbackTestMode) 1 else 0)
            out.writeInt(if (enableAdTrackingLog) 1 else 0)
            out.writeInt(if (enableAdpopcornLog) 1 else 0)
            out.writeStringList(winbackPkgList)
            out.writeStringList(winbackKeyList)
        }

        class AnalyticsSettingDtoCreator : Parcelable.Creator<AnalyticsSettingDto> {
            override fun createFromParcel(parcel: Parcel): AnalyticsSettingDto {
                // createStringArrayList builds new ArrayList instances, so unlike clone the
                // unparcelled object shares no list with the one that was written.
                return AnalyticsSettingDto(
                    isDebugView = parcel.readInt() != 0,
                    isGaLogSend = parcel.readInt() != 0,
                    isClickLogSend = parcel.readInt() != 0,
                    isWinbackTestMode = parcel.readInt() != 0,
                    enableAdTrackingLog = parcel.readInt() != 0,
                    enableAdpopcornLog = parcel.readInt() != 0,
                    winbackPkgList = parcel.createStringArrayList(),
                    winbackKeyList = parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<AnalyticsSettingDto?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<AnalyticsSettingDto> = AnalyticsSettingDtoCreator()
        }
    }

    // 개발자 DMP 설정값 응답
    @Keep
    data class DmpSettingDto(
        @field:SerializedName("isUseDmpTest")
        val isUseDmpTest: Boolean = false,

        @field:SerializedName("dmpCollectionTime")
        val dmpCollectionTime: Long = -1,

        @field:SerializedName("dmpSendTime")
        val dmpSendTime: Long = -1,

        @field:SerializedName("isDmpDirectCollection")
        val isDmpDirectCollection: Boolean = false,

        @field:SerializedName("isDmpDirectSend")
        val isDmpDirectSend: Boolean = false,

        @field:SerializedName("isDmpRealTimeSend")
        val isDmpRealTimeSend: Boolean = false

    ) : Cloneable, Parcelable {

        /**
         * All six fields are primitives, so the cloned copy is fully independent of the original.
         */
        @Throws(CloneNotSupportedException::class)
        override fun clone(): Any {
            return super.clone()
        }

        // RULES: Parcelable Implements.
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field types are mixed as int, long, long, int, int, int, for 32 bytes in all. Reading a
         * long where an int was written would misalign this field and every field after it in the
         * stream.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (isUseDmpTest) 1 else 0)
            out.writeLong(dmpCollectionTime)
            out.writeLong(dmpSendTime)
            out.writeInt(if (isDmpDirectCollection) 1 else 0)
            out.writeInt(if (isDmpDirectSend) 1 else 0)
            out.writeInt(if (isDmpRealTimeSend) 1 else 0)
        }

        /**
         * Reads in exactly the int, long, long, int, int, int pattern that writeToParcel produces.
         */
        class DmpSettingDtoCreator : Parcelable.Creator<DmpSettingDto> {
            override fun createFromParcel(parcel: Parcel): DmpSettingDto {
                return DmpSettingDto(
                    isUseDmpTest = parcel.readInt() != 0,
                    dmpCollectionTime = parcel.readLong(),
                    dmpSendTime = parcel.readLong(),
                    isDmpDirectCollection = parcel.readInt() != 0,
                    isDmpDirectSend = parcel.readInt() != 0,
                    isDmpRealTimeSend = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<DmpSettingDto?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<DmpSettingDto> = DmpSettingDtoCreator()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TracerDto> = TracerDtoCreator()
    }

    class TracerDtoCreator : Parcelable.Creator<TracerDto> {
        /**
         * Calls each nested CREATOR on the same Parcel, and each call advances the read position
         * past its own block. The argument order mirrors writeToParcel, and Kotlin evaluates named
         * arguments as written, so moving a line here changes which bytes each nested object
         * reads.
         */
        override fun createFromParcel(parcel: Parcel): TracerDto {
            return TracerDto(
                autoUpdateDto = AutoUpdateDto.CREATOR.createFromParcel(parcel),
                deviceSettingDto = DeviceSettingDto.CREATOR.createFromParcel(parcel),
                serverSettingDto = ServerSettingDto.CREATOR.createFromParcel(parcel),
                tracerSettingDto = TracerSettingDto.CREATOR.createFromParcel(parcel),
                analyticsSettingDto = AnalyticsSettingDto.CREATOR.createFromParcel(parcel),
                dmpSettingDto = DmpSettingDto.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns a null-filled array of the requested size, like each nested creator does.
         */
        override fun newArray(size: Int): Array<TracerDto?> {
            return arrayOfNulls(size)
        }
    }
}
