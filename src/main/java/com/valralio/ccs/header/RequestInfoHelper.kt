/*
 * Fills a RequestInfo with device, user agent, network, app player and statistics data.
 * makeRequestInfo first saves the SIM slot and number hash, then runs the private writers in a
 * fixed order. Each writer reads from AndroidProvider's device, app or network parts and writes
 * into the same RequestInfo. writeCipherInfo reads back the identifiers stored by writeDeviceInfo
 * and encrypts them with the cipher info's nonce and initial vector. ProtocolType only changes the
 * argument of the rooted device check.
 */
package com.valralio.ccs.header

import android.telephony.TelephonyManager
import com.valralio.ccs.host.ProtocolType
import com.valralio.data.Statistics
import s6.AndroidProvider
import t6.CipherUtils
import u6.OssPackage
import x6.AppPlayerInfo

class RequestInfoHelper(val androidProvider: AndroidProvider) {

    /**
     * Matched case-insensitively; like an empty description, a match means no app player header is
     * set.
     */
    private val NO_PLAYER = "NO_PLAYER"

    /**
     * Saves the SIM slot index and number hash through the device provider.
     */
    private fun updateUsim(simInfo: RequestInfo.SimInfo) {
        androidProvider.device.saveUsim(simInfo.simSlotIndex, simInfo.simNumberHash)
    }

    /**
     * On cross-platform devices the provider's description for the caller package is always set;
     * otherwise AppPlayerInfo's description is set only if it is non-empty and not NO_PLAYER.
     */
    private fun writeAppPlayerInfo(info: RequestInfo) {
        if (androidProvider.device.isCrossPlatform) {
            info.setAppPlayerHedaerDescription(androidProvider.device.getAppPlayerDescription(info.getCallerPackageName()))
        } else {
            val appPlayerDescription = AppPlayerInfo.getDescription()

            if (appPlayerDescription.isNotEmpty() && !appPlayerDescription.equals(NO_PLAYER, ignoreCase = true)) {
                info.setAppPlayerHedaerDescription(appPlayerDescription)
            }
        }
    }

    /**
     * Skipped when the request has no cipher info. Otherwise eight values, seven from DeviceInfo
     * plus the request UUID, are each encrypted with the same nonce and initial vector into their
     * matching cipher fields. Since it reads info.deviceInfo, writeDeviceInfo must run first.
     */
    private fun writeCipherInfo(info: RequestInfo) {
        val cipherInfo = info.getCipherInfo()

        if (cipherInfo != null) {
            var cipherMsisdn = CipherUtils.encrypt(
                cipherInfo.getNonce(),
                cipherInfo.getInitialVector(),
                info.getDeviceInfo().getMdn()
            )
            cipherInfo.setCipherMsisdn(cipherMsisdn)

            var cipherImei = CipherUtils.encrypt(
                cipherInfo.getNonce(),
                cipherInfo.getInitialVector(),
                info.deviceInfo.imei
            )
            cipherInfo.setCipherImei(cipherImei)

            var cipherImsi = CipherUtils.encrypt(
                cipherInfo.getNonce(),
                cipherInfo.getInitialVector(),
                info.deviceInfo.imsi
            )
            cipherInfo.setCipherImsi(cipherImsi)

            var cipherUsimsn = CipherUtils.encrypt(
                cipherInfo.getNonce(),
                cipherInfo.getInitialVector(),
                info.deviceInfo.usimsn
            )
            cipherInfo.setCipherUsimsn(cipherUsimsn)

            var cipherMac = CipherUtils.encrypt(
                cipherInfo.getNonce(),
                cipherInfo.getInitialVector(),
                info.deviceInfo.mac
            )
            cipherInfo.setCipherMac(cipherMac)

            var cipherUUID = CipherUtils.encrypt(
                cipherInfo.getNonce(),
                cipherInfo.getInitialVector(),
                info.uuid
            )
            cipherInfo.setCipherUUID(cipherUUID)

            var cipherSSAID = CipherUtils.encrypt(
                cipherInfo.getNonce(),
                cipherInfo.getInitialVector(),
                info.deviceInfo.ssaid
            )
            cipherInfo.setCipherSSAID(cipherSSAID)

            var cipherClientId = CipherUtils.encrypt(
                cipherInfo.getNonce(),
                cipherInfo.getInitialVector(),
                info.deviceInfo.clientId
            )
            cipherInfo.setCipherClientId(cipherClientId)
        }
    }

    /**
     * Replaces DeviceInfo with a fresh one; only the caller device id depends on the request,
     * through its caller package name.
     */
    private fun writeDeviceInfo(info: RequestInfo) {
        info.setDeviceInfo(
            RequestInfo.DeviceInfo(
                androidProvider.device.getMdn(),
                androidProvider.device.getImei(),
                androidProvider.device.getImsi(),
                androidProvider.device.getUsimsn(),
                androidProvider.device.getMac(),
                androidProvider.device.getSsaid(),
                androidProvider.device.getClientId(),
                androidProvider.device.getCallerDeviceId(info.getCallerPackageName())
            )
        )
    }

    /**
     * One TelephonyManager serves all three network lookups.
     */
    private fun writeNetWorkInfo(info: RequestInfo) {
        val telephonyManager: TelephonyManager =
            androidProvider.device.getTelephony().getManager()

        info.setNetworkInfo(
            RequestInfo.NetworkInfo(
                androidProvider.network.getNetworkType(telephonyManager),
                androidProvider.network.getCarrierName(telephonyManager),
                androidProvider.network.getNetworkState(telephonyManager)
            )
        )
    }

    /**
     * Stores the encoded statistics as the request's referrer path value.
     */
    private fun writeStatistics(info: RequestInfo) {
        var statEncoded = Statistics.getStatEncoded()
        info.setXPlanetPathInfoReferrer(statEncoded)
    }

    /**
     * Besides OS, display, rooted and version data, also records whether the OSC package and the
     * OssPackage name are system apps, and the cross-platform flag.
     */
    private fun writeUserAgentInfo(info: RequestInfo, protocolType: ProtocolType) {
        info.getUserAgentInfo().setOsVersion(androidProvider.device.getOsVersion())
        info.getUserAgentInfo().setAdminModelName(androidProvider.device.getAdminModelName())
        info.getUserAgentInfo().setDpi(androidProvider.device.getDpi())
        info.getUserAgentInfo().setResolution(androidProvider.device.getResolution())

        // Payment requests pass true to getRootedDevice; every other type passes false.
        when (protocolType) {
            ProtocolType.Payment -> info.getUserAgentInfo()
                .setRootedDevice(androidProvider.device.getRootedDevice(true))
            else -> info.getUserAgentInfo()
                .setRootedDevice(androidProvider.device.getRootedDevice(false))
        }

        // Caller version data uses the package name already on the user agent, so it must be set
        // before this call.
        info.getUserAgentInfo().setCallerVersionCode(
            androidProvider.app.getVersionCode(info.getUserAgentInfo().getCallerPackageName())
        )
        info.getUserAgentInfo().setCallerVersionName(
            androidProvider.app.getVersionName(info.getUserAgentInfo().getCallerPackageName())
        )
        // Read once and reused for the service name and both version lookups.
        val myPackageName = androidProvider.app.getMyPackageName()
        info.getUserAgentInfo()
            .setMyPackageName(myPackageName)
        info.getUserAgentInfo().setMyServiceName(
            androidProvider.app.getServiceName(myPackageName)
        )
        info.getUserAgentInfo().setMyVersionCode(
            androidProvider.app.getVersionCode(myPackageName)
        )
        info.getUserAgentInfo().setMyVersionName(
            androidProvider.app.getVersionName(myPackageName)
        )

        info.getUserAgentInfo().setOSCSystemApp(
            androidProvider.app.isSystemApp(androidProvider.app.getOscPackageName())
        )
        info.getUserAgentInfo()
            .setOSSSystemApp(androidProvider.app.isSystemApp(OssPackage.getPackageName()))
        info.getUserAgentInfo().setCrossPlatform(androidProvider.device.isCrossPlatform)
    }

    /**
     * writeDeviceInfo must stay before writeCipherInfo, which encrypts the identifiers it stores.
     */
    fun makeRequestInfo(requestInfo: RequestInfo, protocolType: ProtocolType) {
        updateUsim(requestInfo.getSimInfo())
        writeUserAgentInfo(requestInfo, protocolType)
        writeDeviceInfo(requestInfo)
        writeCipherInfo(requestInfo)
        writeNetWorkInfo(requestInfo)
        writeAppPlayerInfo(requestInfo)
        writeStatistics(requestInfo)
    }
}
