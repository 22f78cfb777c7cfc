/*
 * Validates in-house IPC requests and turns their nullable fields into non-null result objects,
 * throwing at the first check that fails. Each checkValid overload and checkLoginAutoUpdate
 * follows the same path: log the start, check the request's own arguments, look up caller info by
 * client key, require non-blank caller package and service names, then read login state from the
 * account provider, and log the end. The three providers are read lazily from DependenciesOSS.
 * Session info is required only when isOverAndEqualOscV7_3_0 reports a new enough OSC.
 */
package com.valralio.ipc.inhouse

import android.content.Context
import log.Logger
import com.valralio.service.core.exceptions.common.NeedMoreParameter
import com.valralio.service.core.exceptions.common.OssCommonException
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.service.di.DependenciesOSS
import service.ServiceManager
import assist.AssistProvider
import account.AccountProvider
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.jvm.JvmStatic

object RequestBinderDataFixer {
    /**
     * Source retention means this marker is dropped at compile time; it only tags which
     * request-type constants belong here.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class InhouseSupportable

    /**
     * The type string passed to checkValid appears only in the start and end log lines; the
     * overload called, not this value, decides which checks run.
     */
    @InhouseSupportable
    const val PAYMENT = "PAYMENT"

    @InhouseSupportable
    const val NEW_PAYMENT = "NEW_PAYMENT"

    @InhouseSupportable
    const val WITHDRAW = "WITHDRAW"

    @InhouseSupportable
    const val LOGOUT = "LOGOUT"

    /**
     * The LOG_ names start with an escaped quote and the IS_ suffixes end the quote, so LOG_ETOKEN
     * + IS_NULL_OR_BLANK reads as "eToken" is null or blank! with the field name in quotes.
     */
    private const val NEED_SERVICEMANAGER_FIRST = "Need \"initServiceApiManager\" first."
    private const val IS_NULL_OR_BLANK = "\" is null or blank!"
    private const val IS_EMPTY = "\" is empty!"

    private const val LOG_CLIENTKEY = "\"clientKey"
    private const val LOG_LASTLOGININFO = "\"lastLoginInfo"
    private const val LOG_CALLERINFO_SERVICENAME = "\"callerInfoServiceName"
    private const val LOG_CALLERINFO_PACKAGENAME = "\"callerInfoPackageName"
    private const val LOG_ETOKEN = "\"eToken"
    private const val LOG_SESSION = "\"sessionInfo"

    /**
     * The first access reads DependenciesOSS and later accesses reuse that instance, so the
     * dependency only needs to be set before the first check runs, not when this object loads.
     */
    private val serviceManager: ServiceManager by lazy {
        DependenciesOSS.serviceManager
    }

    private val assistProvider: AssistProvider by lazy {
        DependenciesOSS.assistProvider
    }

    private val accountProvider: AccountProvider by lazy {
        DependenciesOSS.accountProvider
    }

    /**
     * Shared by the withdraw and logout checks. Client key, caller info, loginData, eToken,
     * session info and last login info are checked in that order, so the first missing piece
     * decides the exception thrown.
     */
    private fun checkWithdrawLogout(clientKey: String?, loginData: ResultLoginData?): Result {
        if (clientKey.isNullOrBlank()) throw NeedMoreParameter("$LOG_CLIENTKEY")
        // A null caller info for a non-blank key is reported as OssCommonException rather than a
        // parameter error.
        val callerInfo =
            serviceManager.getCallerInfo(clientKey) ?: throw OssCommonException(NEED_SERVICEMANAGER_FIRST)

        if (callerInfo.callerPackageName.isNullOrBlank())
            throw CryptoInvalid("$LOG_CALLERINFO_PACKAGENAME$IS_NULL_OR_BLANK")
        if (callerInfo.callerServiceName.isNullOrBlank())
            throw CryptoInvalid("$LOG_CALLERINFO_SERVICENAME$IS_NULL_OR_BLANK")

        if (loginData == null) throw LoginInvalid("\"loginData\" is null!")

        // Only a null eToken is rejected here; a blank one passes through into Result.
        val eToken = loginData.eToken ?: throw NeedMoreParameter("$LOG_ETOKEN$IS_NULL_OR_BLANK")
        // This triggers the OSC version lookup on every call, and it happens before the last login
        // info is read.
        val sessionId = getEtokenSessionInfo(loginData.sessionId)

        var lastLoginInfo = accountProvider.getLastLoginInfo()
        if (lastLoginInfo.isEmpty())
            throw LoginInvalid("$LOG_LASTLOGININFO$IS_EMPTY")

        val callerServiceName = callerInfo.callerServiceName
        val callerPackageName = callerInfo.callerPackageName

        return Result(lastLoginInfo,callerServiceName,callerPackageName,eToken,sessionId)
    }

    // Session info is only required from OSC 7.3.0 on; older versions get an empty value.
    private fun getEtokenSessionInfo(sessionInfo: String?): String {
        // A non-null value is returned as is, even if blank. With version code 70300 a null
        // session throws; with 70299 the result is "" whatever was passed.
        return if (isOverAndEqualOscV7_3_0()) {
            sessionInfo
                ?: throw NeedMoreParameter("${LOG_SESSION}${IS_NULL_OR_BLANK}")
        } else {
            ""
        }
    }

    /**
     * Returned by the withdraw and logout checks. Both caller names have passed the non-blank
     * checks, and loginDataSessionInfo is "" on an older OSC.
     */
    data class Result(
        val lastLoginInfo: LoginInfo,
        val callerServiceName: String,
        val callerPackageName: String,
        val loginDataEtoken: String,
        val loginDataSessionInfo: String
    )

    /**
     * These labels only appear in the log lines of the silent-login and auto-update checks.
     */
    const val LOGIN_SILENT = "LOGIN_SILENT"
    const val LOGIN_AUTOUPDATE = "LOGIN_AUTOUPDATE"


    @JvmStatic
    fun isOverAndEqualOscV7_3_0(): Boolean {
        // The version code is looked up and logged on every call, not cached, so a change in the
        // installed OSC is seen at the next check.
        val oscVersionCode = assistProvider.getVersionCode(assistProvider.getOscPackageName())
        Logger.debug("OSC versionCode >>> $oscVersionCode")
        return oscVersionCode >= 70300L
    }

    /**
     * Since also runs only after checkWithdrawLogout returns, the end line is logged only when
     * every check passes.
     */
    fun checkValid(
        type: String, clientKey: String?, loginData: ResultLoginData?
    ): Result {
        Logger.debug("Start check $type request.")
        return checkWithdrawLogout(clientKey, loginData).also {
            Logger.debug("End check $type request.")
        }

    }

    data class PaymentResult(
        val eToken: String,
        val lastLoginLoginToken: String,
        val decryptedPurchaseJson: String,
        val clientKey: String,
        val callerServiceName: String,
        val callerPackageName: String,
        val etokenSessionInfo: String
    )

    /**
     * Order matters: purchaseJson, the decrypted JSON, eToken and session info are checked before
     * client key and caller info, so on a new OSC a missing session fails before any caller
     * lookup.
     */
    fun checkValid(
        type: String,
        purchaseJson: String?,
        decryptedPurchaseJson: String?,
        clientKey: String?,
        eToken: String?,
        etokenSessionInfo: String?,
    ): PaymentResult {
        Logger.debug("Start check $type request.")

        if (purchaseJson.isNullOrBlank())
            throw NeedMoreParameter("\"purchaseJson\" is null or blank!")

        if (decryptedPurchaseJson.isNullOrBlank())
            throw CryptoInvalid("\"decryptedPurchaseJson\" is null or blank!")

        if (eToken.isNullOrBlank()) throw NeedMoreParameter("\"eToken\" is null or blank!")

        /**
         * Resolved here so that PaymentResult carries either the caller's session or "" on an
         * older OSC.
         */
        val sessionId = getEtokenSessionInfo(etokenSessionInfo)

        if (clientKey.isNullOrBlank())
            throw NeedMoreParameter("\"clientKey or serviceKey \" is null or blank!")

        val callerInfo =
            serviceManager.getCallerInfo(clientKey) ?: throw OssCommonException(NEED_SERVICEMANAGER_FIRST)
        if (callerInfo.callerPackageName.isNullOrBlank())
            throw CryptoInvalid("\"callerInfoPackageName\" is null or blank!")
        if (callerInfo.callerServiceName.isNullOrBlank())
            throw CryptoInvalid("\"callerInfoServiceName\" is null or blank!")

        val lastLoginInfo = accountProvider.getLastLoginInfo()
        if (lastLoginInfo.isEmpty()) {
            throw LoginInvalid("\"lastLoginInfo\" is empty!")
        }

        /**
         * Payment also needs a non-empty login token from the last login, which the withdraw and
         * logout path does not check.
         */
        if (lastLoginInfo.loginToken.isEmpty()) throw LoginInvalid("\"lastLoginInfo "
                + "loginToken\" is Empty!")

        Logger.debug("End check $type request.")
        /**
         * The decrypted JSON and client key are returned; purchaseJson is only checked for
         * presence.
         */
        return PaymentResult(
            eToken,
            lastLoginInfo.loginToken,
            decryptedPurchaseJson,
            clientKey,
            callerInfo.callerServiceName,
            callerInfo.callerPackageName,
            sessionId
        )

    }

    /**
     * No session info or client key is kept here, and the OSC version is never consulted on this
     * path.
     */
    data class OldPaymentResult(
        val loginDataEtoken: String,
        val lastLoginLoginToken: String,
        val decryptedBilling: String,
        val callerServiceName: String,
        val callerPackageName: String
    )

    /**
     * Checks billing, decryptedBilling, client key, caller info, loginData, eToken and the last
     * login's token in that order, without the session-info step of the newer payment check.
     */
    fun checkValid(
        type: String,
        billing: String?,
        decryptedBilling: String?,
        loginData: ResultLoginData?,
        clientKey: String?
    ): OldPaymentResult {
        Logger.debug("Start check $type request.")

        if (billing.isNullOrBlank()) throw NeedMoreParameter("\"billing\" is null or blank!")

        if (decryptedBilling.isNullOrBlank())
            throw CryptoInvalid("\"decryptedBilling\" is null or blank!")

        if (clientKey.isNullOrBlank()) throw NeedMoreParameter("$LOG_CLIENTKEY")

        val callerInfo =
            serviceManager.getCallerInfo(clientKey) ?: throw OssCommonException(NEED_SERVICEMANAGER_FIRST)
        if (callerInfo.callerPackageName.isNullOrBlank())
            throw CryptoInvalid("$LOG_CALLERINFO_PACKAGENAME$IS_NULL_OR_BLANK")
        if (callerInfo.callerServiceName.isNullOrBlank())
            throw CryptoInvalid("$LOG_CALLERINFO_SERVICENAME$IS_NULL_OR_BLANK")

        if (loginData == null) throw LoginInvalid("\"loginData\" is null!")

        val eToken = loginData.eToken ?: throw NeedMoreParameter("$LOG_ETOKEN$IS_NULL_OR_BLANK")

        val lastLoginInfo = accountProvider.getLastLoginInfo()
        if (lastLoginInfo.isEmpty()) {
            throw LoginInvalid("$LOG_LASTLOGININFO$IS_EMPTY")
        }

        if (lastLoginInfo.loginToken.isEmpty()) throw LoginInvalid("\"lastLoginInfo "
                + "loginToken\" is Empty!")

        Logger.debug("End check $type request.")
        return OldPaymentResult(
            eToken,
            lastLoginInfo.loginToken,
            decryptedBilling,
            callerInfo.callerServiceName,
            callerInfo.callerPackageName
        )

    }

    data class LoginSilentResult(
        val context: Context,
        val lastLoginInfo: LoginInfo,
        val callerServiceName: String,
        val callerPackageName: String
    )

    /**
     * The context is passed through unchanged into the result; only the client key, caller info
     * and login state are validated.
     */
    fun checkValid(nonNullContext: Context, clientKey: String?): LoginSilentResult {
        Logger.debug("Start check $LOGIN_SILENT request.")

        if (clientKey.isNullOrBlank()) throw NeedMoreParameter("$LOG_CLIENTKEY")

        val callerInfo =
            serviceManager.getCallerInfo(clientKey) ?: throw OssCommonException(NEED_SERVICEMANAGER_FIRST)
        if (callerInfo.callerPackageName.isNullOrBlank())
            throw CryptoInvalid("$LOG_CALLERINFO_PACKAGENAME$IS_NULL_OR_BLANK")
        if (callerInfo.callerServiceName.isNullOrBlank())
            throw CryptoInvalid("$LOG_CALLERINFO_SERVICENAME$IS_NULL_OR_BLANK")

        /**
         * History is checked before last login info, so with no history at all the history message
         * is thrown rather than the empty-last-login one.
         */
        if (!accountProvider.existsLoginHistory()) {
            throw LoginInvalid("The \"existsLoginHistory\" is none!")
        }
        val lastLoginInfo = accountProvider.getLastLoginInfo()
        if (lastLoginInfo.isEmpty()) {
            throw LoginInvalid("$LOG_LASTLOGININFO$IS_EMPTY")
        }

        Logger.debug("End check $LOGIN_SILENT request.")
        return LoginSilentResult(
            nonNullContext,
            lastLoginInfo,
            callerInfo.callerServiceName,
            callerInfo.callerPackageName
        )
    }

    /**
     * Unlike silent login, this only needs login history to exist and never reads the last login
     * info.
     */
    fun checkLoginAutoUpdate(clientKey: String?): LoginAutoUpdateResult {
        Logger.debug("Start check $LOGIN_AUTOUPDATE request.")

        if (clientKey.isNullOrBlank()) throw NeedMoreParameter("$LOG_CLIENTKEY")

        val callerInfo =
            serviceManager.getCallerInfo(clientKey) ?: throw OssCommonException(NEED_SERVICEMANAGER_FIRST)
        if (callerInfo.callerPackageName.isNullOrBlank())
            throw CryptoInvalid("$LOG_CALLERINFO_PACKAGENAME$IS_NULL_OR_BLANK")
        if (callerInfo.callerServiceName.isNullOrBlank())
            throw CryptoInvalid("$LOG_CALLERINFO_SERVICENAME$IS_NULL_OR_BLANK")

        if (!accountProvider.existsLoginHistory()) {
            throw LoginInvalid("The \"existsLoginHistory\" is none!")
        }
        Logger.debug("End check $LOGIN_AUTOUPDATE request.")

        return LoginAutoUpdateResult(callerInfo.callerServiceName, callerInfo.callerPackageName)

    }

    /**
     * Only the caller names are returned, both already checked as non-blank.
     */
    data class LoginAutoUpdateResult(val callerServiceName: String, val callerPackageName: String)
}
