/*
 * Runs login against the member server for three kinds of credential: a social or id account, the
 * device mdn, and a stored login token. Each core flow (idLogin, mdnLogin, tokenLogin) first runs
 * checkApkSignedHash on an IO thread. That call fetches a signed-APK list once, caches it in
 * apkList, and yields the Boolean from SecurityUtils.isFraudApp, which is sent with the network
 * login. A nonzero response code becomes a typed error from generateLoginError. A successful
 * response is checked for terms that need re-agreement, then written to the account manager and
 * wrapped in a LoginResult. The Bg, Fg and AfterJoin wrappers subscribe, pass success to
 * doComplete and route each error type to a different listener callback.
 */
package com.valralio.member.data.manager

import android.content.Context
import com.valralio.auth.DelayedBroadcaster
import com.valralio.auth.accountmanager.LastLoginInfo
import com.valralio.auth.accountmanager.OneStoreAccountManager
import com.valralio.ccs.common.makeTermsItemV5
import com.valralio.ccs.data.SmsCertificate
import com.valralio.ccs.header.RequestInfo
import com.valralio.component.analytics.FirebaseManager
import com.valralio.member.common.BaseBusinessLogicError
import com.valralio.member.common.BaseLoginError
import com.valralio.member.common.BaseMemberError
import com.valralio.member.common.CcsBaseListener
import com.valralio.member.common.IdBgLoginErrorListener
import com.valralio.member.common.IdFgLoginErrorListener
import com.valralio.member.common.IdLoginAfterJoinErrorListener
import com.valralio.member.common.IdLoginError
import com.valralio.member.common.MdnBgLoginErrorListener
import com.valralio.member.common.MdnFgLoginErrorListener
import com.valralio.member.common.MdnLoginAfterJoinErrorListener
import com.valralio.member.common.MdnLoginError
import com.valralio.member.common.TokenLoginError
import com.valralio.member.common.TokenLoginErrorListener
import com.valralio.member.common.copyAndMakeUniqueRequestId
import com.valralio.member.data.dto.LoginResult
import com.valralio.member.data.dto.MemberDataRepository
import com.valralio.member.data.dto.ReAgreeTermsDto
import com.valralio.member.data.dto.ReAgreeTermsItem
import com.valralio.member.data.dto.SocialInfo
import com.valralio.member.data.network.LoginNetwork
import com.valralio.security.FdsKeyStore
import com.valralio.security.FdsStore
import com.valralio.security.SecurityUtils
import com.valralio.storeapi.common.dto.TelcoResult
import com.valralio.storeapi.datamanager.model.ccs.CcsApkSignedHashDto
import com.valralio.storeapi.datamanager.model.ccs.CcsLoginDto
import com.valralio.storeapi.datamanager.model.ccs.UserClause
import com.cysanix.tstore.v4.CommonEnum
import com.skt.skaf.OA00018282.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.valralio.utils.OssLog
import p6.ExceptionsInfoManager
import r7.ServiceManager
import v6.YesNo

/**
 * This is a singleton, so the apkList cache lives as long as the object and is shared by every
 * login flow. The fallback branch of each wrapper's error routing comes from CcsApiBaseManager
 * through commonExceptionHandler.
 */
object LoginManager : CcsApiBaseManager {
    private const val TAG = "LoginManager"

    /**
     * Null or empty means the list has not been fetched yet, and checkApkSignedHash fetches it on
     * its next run. Once the server returns a non-empty list, it is reused and not fetched again.
     * Setting it back to null or empty forces a refetch.
     */
    var apkList: ArrayList<CcsApkSignedHashDto.Response.apkInfo>? = null

    /**
     * Passes straight to the interface's default handler. Each wrapper's when block calls this for
     * any error type it does not match.
     */
    override fun commonExceptionHandler(e: Throwable, listener: CcsBaseListener) {
        super.commonExceptionHandler(e, listener)
    }

    /*****************************************************************************************
     * 로그인 FG 앱 정보 획득 API 호출 위한 함수
     *****************************************************************************************/

    fun checkApkSignedHash(context: Context, requestInfo: RequestInfo): Observable<Boolean> {
        // The first subscription logs null here, because nothing has been fetched yet.
        OssLog.d(TAG, "checkApkSignedHash apkList: $apkList")

        // fromCallable defers the fetch and the check until subscription, and subscribeOn(io)
        // keeps the blocking LoginNetwork call off the caller's thread. The stream emits a single
        // Boolean or an error.
        return Observable.fromCallable<Boolean> {
            // The fetch runs for both null and empty lists, so a server that returned an empty
            // list is asked again on every call.
            if (apkList.isNullOrEmpty()) {
                // Uses the installed main store client's package name. The ifEmpty block returns a
                // fixed package name from run when that name is empty.
                val ccsClientPkgName = ServiceManager.appAssit.getInstalledMainStoreClientPkgName().run {
                    ifEmpty { return@run "com.skt.skaf.A000Z00040" }
                }

                // A synchronous request that names four packages: the store client, this app, and
                // two fixed packages.
                val response = LoginNetwork.getApkList(
                    requestInfo,
                    ccsClientPkgName,
                    context.packageName,
                    "com.skt.skaf.A000VODBOX",
                    "com.skt.skaf.OA00050017"
                )

                // A nonzero code leaves apkList untouched, so the next call retries the fetch. The
                // wrappers report this error type through onError with -303.
                if (response.errorInfo.code.toInt() != 0) {
                    throw BaseBusinessLogicError.NotHandledServerResponse(
                        response.errorInfo.code.toInt(), response.errorInfo.message
                    )
                }

                // If the server sends a null binaryInfoList, apkList stays null and control
                // reaches the throw below.
                apkList = response.binaryInfoList
            }

            // Reached with a non-null list, which is either the one just fetched or the cached
            // one. An empty list from the server still gets here and is passed to isFraudApp.
            apkList?.let {
                OssLog.d(TAG, "checkApkSignedHash mApkList: $it")

                // The caller's service and package names from requestInfo are passed along with
                // this app's own package name, so the check can weigh the caller against the
                // fetched list.
                return@fromCallable SecurityUtils.isFraudApp(
                    context, it, requestInfo.callerServiceName, requestInfo.callerPackageName, context.packageName
                )
            } ?: run {
                // Runs only when the server reported success but gave no list. The code is -1 and
                // the message comes from a string resource.
                throw BaseBusinessLogicError.NotHandledServerResponse(
                    -1, context.getString(R.string.msg_dialog_login_not_handled_error)
                )
            }
        }.subscribeOn(Schedulers.io())
    }

    /*****************************************************************************************
     * 통합 인증 시스템을 위한 REST 통신 로그인 API 호출 위한 함수들
     *****************************************************************************************/

    private fun idLoginRequest(
        requestInfo: RequestInfo,
        context: Context,
        telcoResult: TelcoResult,
        socialInfo: SocialInfo,
        userKey: String?,
        smsCertificate: SmsCertificate?,
        fdsKeyStore: FdsKeyStore?,
        memberDataRepository: MemberDataRepository,
        isAuthProxy: Boolean?,
        isFraudApp: Boolean
    ) = LoginNetwork.idLogin(
        requestInfo.copyAndMakeUniqueRequestId(context),
        telcoResult,
        socialInfo,
        userKey,
        isFraudApp,
        smsCertificate ?: SmsCertificate(),
        fdsKeyStore,
        memberDataRepository.isOGQLogin,
        isAuthProxy ?: false
    )

    /**
     * Background id login: it uses no FDS key store and an empty changeType, so no mdn-to-id
     * broadcast is sent. Compared with the Fg variant, NotMember, InvalidPassWord and
     * InvalidSocialAuth all lead to onSelectIdLogin here. The returned Disposable lets the caller
     * cancel the request.
     */
    fun idBgLogin(
        context: Context,
        memberDataRepository: MemberDataRepository,
        smsCertificate: SmsCertificate?,
        isAuthProxy: Boolean?,
        listener: IdBgLoginErrorListener,
        doComplete: (LoginResult) -> Unit
    ): Disposable {
        OssLog.d(TAG, "idBgLogin")

        // Here userKey is null, changeType is empty, and fdsKeyStore is null, so idLoginRequest
        // sends a null key store and an empty SmsCertificate when smsCertificate is null.
        return idLogin(context, memberDataRepository, null, "", smsCertificate,null,isAuthProxy).subscribe(
            { loginResult ->
                OssLog.d(TAG, "idBgLogin doOnNext")
                // No observeOn is applied, so doComplete and the error branch run on whatever
                // thread the upstream emits on, not necessarily the main thread.
                doComplete(loginResult)
            },
            { e ->
                OssLog.d(TAG, "idBgLogin onError : $e")
                // Every error is reported to Crashlytics before it is routed, including those that
                // end in an empty branch or onDoNothing.
                FirebaseManager.sendCrashlyticsLog("idBgLogin error : $e")

                // Branches are tested top to bottom and the first match wins.
                // MismatchMobileAuthInfo has an empty branch, so the listener is not called for
                // it. Any type not listed, such as InvalidLoginToken, goes to
                // commonExceptionHandler.
                when (e) {
                    is BaseBusinessLogicError.NotHandledServerResponse -> listener.commonListener.onError(-303, e.msg)
                    is BaseMemberError.MismatchImei -> listener.onNeedAuthSms()
                    is BaseMemberError.MismatchImeiKtLgUplus -> listener.commonListener.onShowErrorPopup(R.string.msg_dialog_not_avail_device, -202)
                    is BaseMemberError.MismatchUsimSerialNumber -> listener.commonListener.onShowErrorPopup(R.string.msg_dialog_not_avail_usim_info, -202)
                    is BaseMemberError.NeedParentsConsent14Age -> listener.onNeedParentConsent(e.webToken)
                    is BaseMemberError.NeedSmsAuthForAndroid -> listener.onNeedAuthSmsForAndroid()
                    is BaseLoginError.InvalidPinAuthFail -> listener.onInvalidPinAuthFail(-308, e.webToken, e.integrateCI)
                    is BaseLoginError.NeedAgreeChangeTerms -> listener.onNeedAgreeChangeStipulation(e.reAgreementDto)
                    is BaseLoginError.InvalidId, is BaseLoginError.InvalidUserAuthToken -> listener.onInvalidIdOrUserAuthToken()
                    is BaseLoginError.NotMember, is BaseLoginError.InvalidPassWord -> listener.onSelectIdLogin()
                    is IdLoginError.InvalidSocialAuth -> listener.onSelectIdLogin()
                    is IdLoginError.MismatchMobileAuthInfo -> {
                    }
                    is BaseLoginError.TstoreIdPwd5TimesFailError -> listener.onTstoreIdPwd5TimesFail(e.msg)
                    is BaseMemberError.SmsAuthFail -> listener.onSmsAuthFail()
                    is BaseLoginError.NeedFdsCertification -> listener.onNeedFdsCertification(e.code, e.msg, e.webToken)
                    is BaseLoginError.BlockedFds -> listener.onBlockedFds(e.msg)
                    is BaseMemberError.NateCmnMember -> listener.onNateCmnMember(e.userId, e.userStatus)
                    is BaseLoginError.OGQAuthFail -> listener.commonListener.onError(-311, e.msg)
                    else -> commonExceptionHandler(e, listener.commonListener)
                }
            }
        )
    }

    /**
     * Foreground id login. It waits for the FDS delay to end, sends the stored FDS key store, and
     * passes memberDataRepository.changeType, so a "mobile_to_id" change type triggers the
     * broadcast in idLogin.
     */
    fun idFgLogin(
        context: Context,
        memberDataRepository: MemberDataRepository,
        smsCertificate: SmsCertificate?,
        isAuthProxy: Boolean?,
        listener: IdFgLoginErrorListener,
        doComplete: (LoginResult) -> Unit
    ): Disposable {
        // Logged before the FDS wait below, which may hold the calling thread.
        OssLog.d(TAG, "idFgLogin")

        // No subscribeOn comes before this callable, so the polling loop runs on the thread that
        // calls idFgLogin. That thread is held until delayedTimeMillis drops to zero or below.
        return Observable.fromCallable<FdsKeyStore> {
            // Polls every 200 ms. For example, a remaining delay of 1000 ms takes about five
            // passes, assuming FdsStore counts the delay down.
            while (FdsStore.getInstance().delayedTimeMillis > 0) {
                try {
                    // An interrupt is caught and ignored, so polling continues until the delay
                    // ends.
                    Thread.sleep(200)

                } catch (e: InterruptedException) {
                }
            }

            // Read only after the wait, so the key store reflects whatever FdsStore holds once its
            // delay has finished.
            FdsStore.getInstance().fdsKeyStore

        }.concatMap { fdsKeyStore ->
            idLogin(context, memberDataRepository, null, memberDataRepository.changeType, smsCertificate,fdsKeyStore,isAuthProxy)

        }.subscribe(
            { loginResult ->
                OssLog.d(TAG, "idFgLogin doOnNext")
                // Runs on the emitting thread; no observeOn is applied.
                doComplete(loginResult)
            },
            { e ->
                OssLog.d(TAG, "idFgLogin onError : $e")
                // Sent for every error before routing.
                FirebaseManager.sendCrashlyticsLog("idFgLogin error : $e")

                // Differs from idBgLogin: NotMember goes to onNotMember, and InvalidPassWord,
                // InvalidSocialAuth and MismatchMobileAuthInfo go to onDoNothing.
                when (e) {
                    is BaseBusinessLogicError.NotHandledServerResponse -> listener.commonListener.onError(-303, e.msg)
                    is BaseMemberError.MismatchImei -> listener.onNeedAuthSms()
                    is BaseMemberError.MismatchImeiKtLgUplus -> listener.commonListener.onShowErrorPopup(R.string.msg_dialog_not_avail_device, -202)
                    is BaseMemberError.MismatchUsimSerialNumber -> listener.commonListener.onShowErrorPopup(R.string.msg_dialog_not_avail_usim_info, -202)
                    is BaseMemberError.NeedParentsConsent14Age -> listener.onNeedParentConsent(e.webToken)
                    is BaseMemberError.NeedSmsAuthForAndroid -> listener.onNeedAuthSmsForAndroid()
                    is BaseLoginError.InvalidPinAuthFail -> listener.onInvalidPinAuthFail(-308, e.webToken, e.integrateCI)
                    is BaseLoginError.NotMember -> listener.onNotMember()
                    is BaseLoginError.NeedAgreeChangeTerms -> listener.onNeedAgreeChangeStipulation(e.reAgreementDto)
                    is BaseLoginError.InvalidId, is BaseLoginError.InvalidUserAuthToken -> listener.onInvalidIdOrUserAuthToken()
                    is BaseLoginError.InvalidPassWord -> listener.onDoNothing()
                    is IdLoginError.InvalidSocialAuth, is IdLoginError.MismatchMobileAuthInfo -> listener.onDoNothing()
                    is BaseLoginError.TstoreIdPwd5TimesFailError -> listener.onTstoreIdPwd5TimesFail(e.msg)
                    is BaseMemberError.SmsAuthFail -> listener.onSmsAuthFail()
                    is BaseLoginError.NeedFdsCertification -> listener.onNeedFdsCertification(e.code, e.msg, e.webToken)
                    is BaseLoginError.BlockedFds -> listener.onBlockedFds(e.msg)
                    is BaseMemberError.NateCmnMember -> listener.onNateCmnMember(e.userId, e.userStatus)
                    is BaseLoginError.OGQAuthFail -> listener.commonListener.onError(-311, e.msg)
                    else -> commonExceptionHandler(e, listener.commonListener)
                }
            }
        )
    }

    /**
     * Login right after joining. It waits for the FDS delay like idFgLogin, sends no SMS
     * certificate and an empty changeType, and silences most credential and device mismatch errors
     * through onDoNothing.
     */
    fun idLoginAfterJoin(
        context: Context,
        memberDataRepository: MemberDataRepository,
        isAuthProxy: Boolean?,
        listener: IdLoginAfterJoinErrorListener,
        doComplete: (LoginResult) -> Unit
    ): Disposable {

        // Logged before the FDS wait, which may hold the calling thread.
        OssLog.d(TAG, "idLoginAfterJoin")

        // Same blocking wait as in idFgLogin, also on the caller's thread because no subscribeOn
        // comes before the callable.
        return Observable.fromCallable<FdsKeyStore> {
            // Polls every 200 ms until delayedTimeMillis is zero or below.
            while (FdsStore.getInstance().delayedTimeMillis > 0) {
                try {
                    // Interrupts are ignored here too, and the wait continues.
                    Thread.sleep(200)

                } catch (e: InterruptedException) {
                }
            }

            // Taken after the wait, then passed to idLogin as the key store for the request.
            FdsStore.getInstance().fdsKeyStore

        }.concatMap { fdsKeyStore ->
            idLogin(context, memberDataRepository, null, "", null,fdsKeyStore,isAuthProxy)

        }.subscribe(
            { loginResult ->
                OssLog.d(TAG, "idLoginAfterJoin doOnNext : ${Thread.currentThread()}")
                // Runs on the emitting thread, which is logged above for tracing.
                doComplete(loginResult)
            },
            { e ->
                OssLog.d(TAG, "idLoginAfterJoin onError : $e , ${Thread.currentThread()}")
                // Reported for every error before routing.
                FirebaseManager.sendCrashlyticsLog("idLoginAfterJoin error : $e")

                // A when block with no subject, tested top to bottom. It behaves like the subject
                // form used by the other wrappers.
                when {
                    // A null message is passed on as an empty string.
                    e is BaseBusinessLogicError.NotHandledServerResponse -> listener.onNotHandledServerResponse(e.msg ?: "")
                    // This mismatch, and the later NeedSmsAuthForAndroid, NotMember, InvalidId,
                    // InvalidUserAuthToken, InvalidPassWord and social or mobile auth branches,
                    // all end in onDoNothing.
                    e is BaseMemberError.MismatchImei -> listener.onDoNothing()
                    e is BaseMemberError.MismatchImeiKtLgUplus -> listener.onDoNothing()
                    // Unlike MismatchImei just above, a USIM mismatch still shows a popup with
                    // -202.
                    e is BaseMemberError.MismatchUsimSerialNumber -> listener.commonListener.onShowErrorPopup(R.string.msg_dialog_not_avail_usim_info, -202)
                    e is BaseMemberError.NeedParentsConsent14Age -> listener.onNeedParentConsent(e.webToken)
                    e is BaseMemberError.NeedSmsAuthForAndroid -> listener.onDoNothing()
                    e is BaseLoginError.InvalidPinAuthFail -> listener.onInvalidPinAuthFail(-308, e.webToken, e.integrateCI)
                    e is BaseLoginError.NeedAgreeChangeTerms -> listener.onNeedAgreeChangeStipulation(e.reAgreementDto)
                    e is BaseLoginError.NotMember -> listener.onDoNothing()
                    e is BaseLoginError.InvalidId, e is BaseLoginError.InvalidUserAuthToken -> listener.onDoNothing()
                    e is BaseLoginError.InvalidPassWord -> listener.onDoNothing()
                    e is IdLoginError.InvalidSocialAuth, e is IdLoginError.MismatchMobileAuthInfo -> listener.onDoNothing()
                    // The five-failure id/password error still reaches the listener, with the
                    // server message.
                    e is BaseLoginError.TstoreIdPwd5TimesFailError -> listener.onTstoreIdPwd5TimesFail(e.msg)
                    e is BaseMemberError.SmsAuthFail -> listener.onSmsAuthFail()
                    e is BaseLoginError.NeedFdsCertification -> listener.onNeedFdsCertification(e.code, e.msg, e.webToken)
                    e is BaseLoginError.BlockedFds -> listener.onBlockedFds(e.msg)
                    e is BaseMemberError.NateCmnMember -> listener.onNateCmnMember(e.userId, e.userStatus)
                    // OGQ auth failures are reported through the common listener with -311.
                    e is BaseLoginError.OGQAuthFail -> listener.commonListener.onError(-311, e.msg)
                    else -> commonExceptionHandler(e, listener.commonListener)
                }
            }
        )
    }

    /**
     * The core id login chain: APK check, then the network id login, then response handling. It
     * emits one LoginResult, or an error typed by generateLoginError or handleAgreement. Only a
     * "mobile_to_id" changeType, compared without regard to case, sends the broadcast.
     */
    fun idLogin(
        context: Context,
        memberDataRepository: MemberDataRepository,
        userKey: String?,
        changeType: String?,
        smsCertificate: SmsCertificate?,
        fdsKeyStore:FdsKeyStore?=null,
        isAuthProxy: Boolean?
    ): Observable<LoginResult> {

        // The repository fields are read when idLogin is called, not when it is subscribed, so
        // changes to memberDataRepository after this call do not reach the request.
        val requestInfo = memberDataRepository.requestInfo
        val telcoResult = memberDataRepository.telcoResult
        // socialInfo supplies the account type, ids, email and tokens stored below.
        val socialInfo = memberDataRepository.socialInfo
        // nonceResult is passed through untouched into the LoginResult.
        val nonceResult = memberDataRepository.nonceResult
        OssLog.d(TAG, "idLogin")

        // concatMap runs the login request only after the APK check has emitted its Boolean. A
        // failure in the check skips the login entirely.
        return checkApkSignedHash(context, requestInfo)
            .concatMap { isFraudApp ->
                idLoginRequest(
                    requestInfo, context, telcoResult, socialInfo, userKey, smsCertificate,fdsKeyStore, memberDataRepository,isAuthProxy,
                    isFraudApp
                )

            }.map { memCert ->

                OssLog.d(TAG, "idLogin : ${memCert.errorInfo.code}")

                // takeIf yields null unless the code is 0, and the elvis branch then throws. For
                // example, code 4310 becomes InvalidPinAuthFail, and the map ends the stream with
                // that error.
                memCert.takeIf { certificate ->
                    certificate.errorInfo.code.toInt() == 0
                } ?: run {
                    // The thrown error carries data from the response, such as webToken or
                    // reAgreementDto, for the wrappers to pass on.
                    throw generateLoginError(memCert)
                }

                // Sends a report only if the response has an empty loginToken. It never throws.
                sendGaLoginStatus("${socialInfo.socialUserType} id login", memCert)
                // Can throw NeedAgreeChangeTerms. Because this comes before the account write and
                // the broadcast, a login that needs re-agreement stores nothing.
                handleAgreement(memCert)

                // store last info to account-manager.
                val lastLoginInfo = LastLoginInfo().apply {
                    // The account type is the social user type as sent by socialInfo.
                    accountType = socialInfo.socialUserType

                    // For the nate type, the id and email come from the server's user object.
                    // Every other type uses the values in socialInfo.
                    if (socialInfo.socialUserType == CommonEnum.UserType.nate.name) {
                        accountId = memCert.user.userId
                        accountEmail = memCert.user.userEmail
                    } else {
                        accountId = socialInfo.socialUserId
                        accountEmail = socialInfo.socialEmail
                    }

                    // memberNo and the user auth and refresh tokens come only from socialInfo. The
                    // server's response supplies the login and web tokens.
                    memberNo = socialInfo.socialMemberNumber
                    loginToken = memCert.user.loginToken
                    webToken = memCert.user.webToken
                    userAuthToken = socialInfo.socialUserAuthToken
                    userRefreshToken = socialInfo.socialUserRefreshToken
                    // SIM data is copied only when the slot is not -1 and the hash is non-empty.
                    // For example, slot 0 with an empty hash is skipped, and LastLoginInfo keeps
                    // its own values.
                    requestInfo.simInfo.run {
                        if (this.simSlotIndex != -1 && simNumberHash.isNotEmpty()) {
                            // The labels this@apply and this pick out the target and source
                            // objects, which both have simSlotIndex and simNumberHash.
                            this@apply.simSlotIndex = this.simSlotIndex
                            this@apply.simNumberHash = this.simNumberHash

                        }
                    }
                    // integrateCI and router come from the response and are stored for later
                    // logins.
                    integrateCI = memCert.user.integrateCI
                    router = memCert.router
                }

                // This log includes the tokens held in lastLoginInfo.
                OssLog.d(TAG, "idLogin info: $lastLoginInfo")
                // Saves the account. This runs only after the success and agreement checks above
                // have passed.
                OneStoreAccountManager.createOrUpdateAccountManager(context, lastLoginInfo)

                // A null changeType is not equal, so no broadcast is sent. "MOBILE_TO_ID" matches
                // because case is ignored.
                if (changeType.equals("mobile_to_id", true)) {
                    // Sends the changed-mdn-to-id action with the caller's package name, after the
                    // account has been saved.
                    DelayedBroadcaster.sendDelayedBroadcast(
                        context,
                        "com.valralio.ipc.inhouse.LOGINBR_CHANGED_MDN_TO_ID",
                        requestInfo.callerPackageName
                    )
                }

                // A missing headers map or a missing header is passed on as an empty string.
                ExceptionsInfoManager.setExceptionsInfo(context, memCert.headers?.get("x-planet-exceptions-info") ?: "")

                // Combines the repository's nonce and telco results with the server response.
                LoginResult(
                    nonceResult, telcoResult, memCert
                )
            }
    }

    /**
     * Background mdn login. NotMember and NoMdn both lead to onSelectIdLogin. Id-only errors such
     * as TstoreIdPwd5TimesFailError and NateCmnMember are not matched here, so they go to
     * commonExceptionHandler.
     */
    fun mdnBgLogin(
        context: Context,
        memberDataRepository: MemberDataRepository,
        smsCertificate: SmsCertificate?,
        isAuthProxy: Boolean?,
        listener: MdnBgLoginErrorListener,
        doComplete: (LoginResult) -> Unit
    ): Disposable {
        OssLog.d(TAG, "mdnBgLogin")

        // mdnLogin already logs a Firebase login-fail event for each error, before this error
        // handler runs.
        return mdnLogin(context, memberDataRepository, smsCertificate ,isAuthProxy).subscribe(
            { loginResult ->
                OssLog.d(TAG, "mdnBgLogin doOnNext")
                doComplete(loginResult)
            },
            { e ->
                OssLog.d(TAG, "mdnBgLogin onError : $e")
                FirebaseManager.sendCrashlyticsLog("mdnBgLogin error : $e")

                // First match wins. Types not listed, including InvalidId and the token errors,
                // fall through to commonExceptionHandler.
                when (e) {
                    is BaseBusinessLogicError.NotHandledServerResponse -> listener.commonListener.onError(-303, e.msg)
                    is BaseMemberError.MismatchImei -> listener.onNeedAuthSms()
                    is BaseMemberError.MismatchImeiKtLgUplus -> listener.commonListener.onShowErrorPopup(R.string.msg_dialog_not_avail_device, -202)
                    is BaseMemberError.MismatchUsimSerialNumber -> listener.commonListener.onShowErrorPopup(R.string.msg_dialog_not_avail_usim_info, -202)
                    is BaseMemberError.NeedParentsConsent14Age -> listener.onNeedParentConsent(e.webToken)
                    is BaseMemberError.NeedSmsAuthForAndroid -> listener.onNeedAuthSmsForAndroid()
                    is BaseLoginError.InvalidPinAuthFail -> listener.onInvalidPinAuthFail(-308, e.webToken, e.integrateCI)
                    is BaseLoginError.NeedAgreeChangeTerms -> listener.onNeedAgreeChangeStipulation(e.reAgreementDto)
                    is BaseLoginError.NotMember, is MdnLoginError.NoMdn -> listener.onSelectIdLogin()
                    is BaseMemberError.SmsAuthFail -> listener.onSmsAuthFail()
                    is BaseLoginError.NeedFdsCertification -> listener.onNeedFdsCertification(e.code, e.msg, e.webToken)
                    is BaseLoginError.BlockedFds -> listener.onBlockedFds(e.msg)
                    is BaseLoginError.OGQAuthFail -> listener.commonListener.onError(-311, e.msg)
                    else -> commonExceptionHandler(e, listener.commonListener)
                }
            }
        )
    }

    /**
     * Foreground mdn login. It has the same routing as mdnBgLogin, except that NotMember and NoMdn
     * go to the single callback onNotMemberOrNoMdn.
     */
    fun mdnFgLogin(
        context: Context,
        memberDataRepository: MemberDataRepository,
        smsCertificate: SmsCertificate?,
        isAuthProxy: Boolean?,
        listener: MdnFgLoginErrorListener,
        doComplete: (LoginResult) -> Unit
    ): Disposable {
        OssLog.d(TAG, "mdnFgLogin")

        // Results and errors are delivered on the emitting thread; no observeOn is applied.
        return mdnLogin(context, memberDataRepository, smsCertificate,isAuthProxy).subscribe(
            { loginResult ->
                OssLog.d(TAG, "mdnFgLogin doOnNext")
                doComplete(loginResult)
            },
            { e ->
                OssLog.d(TAG, "mdnFgLogin onError : $e")
                FirebaseManager.sendCrashlyticsLog("mdnFgLogin error : $e")

                // The same branch order as mdnBgLogin. Only the NotMember and NoMdn target
                // differs.
                when (e) {
                    is BaseBusinessLogicError.NotHandledServerResponse -> listener.commonListener.onError(-303, e.msg)
                    is BaseMemberError.MismatchImei -> listener.onNeedAuthSms()
                    is BaseMemberError.MismatchImeiKtLgUplus -> listener.commonListener.onShowErrorPopup(R.string.msg_dialog_not_avail_device, -202)
                    is BaseMemberError.MismatchUsimSerialNumber -> listener.commonListener.onShowErrorPopup(R.string.msg_dialog_not_avail_usim_info, -202)
                    is BaseMemberError.NeedParentsConsent14Age -> listener.onNeedParentConsent(e.webToken)
                    is BaseMemberError.NeedSmsAuthForAndroid -> listener.onNeedAuthSmsForAndroid()
                    is BaseLoginError.InvalidPinAuthFail -> listener.onInvalidPinAuthFail(-308, e.webToken, e.integrateCI)
                    is BaseLoginError.NeedAgreeChangeTerms -> listener.onNeedAgreeChangeStipulation(e.reAgreementDto)
                    is BaseLoginError.NotMember, is MdnLoginError.NoMdn -> listener.onNotMemberOrNoMdn()
                    is BaseMemberError.SmsAuthFail -> listener.onSmsAuthFail()
                    is BaseLoginError.NeedFdsCertification -> listener.onNeedFdsCertification(e.code, e.msg, e.webToken)
                    is BaseLoginError.BlockedFds -> listener.onBlockedFds(e.msg)
                    is BaseLoginError.OGQAuthFail -> listener.commonListener.onError(-311, e.msg)
                    else -> commonExceptionHandler(e, listener.commonListener)
                }
            }
        )
    }

    /**
     * Mdn login right after joining. NotMember and NoMdn are silenced through onDoNothing, and a
     * NotHandledServerResponse goes to onNotHandledServerResponse rather than the common onError.
     */
    fun mdnLoginAfterJoin(
        context: Context,
        memberDataRepository: MemberDataRepository,
        smsCertificate: SmsCertificate?,
        isAuthProxy: Boolean?,
        listener: MdnLoginAfterJoinErrorListener,
        doComplete: (LoginResult) -> Unit
    ): Disposable {
        OssLog.d(TAG, "mdnLoginAfterJoin")

        // The smsCertificate and isAuthProxy values are passed unchanged to mdnLogin.
        return mdnLogin(context, memberDataRepository, smsCertificate,isAuthProxy).subscribe(
            { loginResult ->
                OssLog.d(TAG, "mdnLoginAfterJoin doOnNext")
                doComplete(loginResult)
            },
            { e ->
                OssLog.d(TAG, "mdnLoginAfterJoin onError : $e")
                FirebaseManager.sendCrashlyticsLog("mdnLoginAfterJoin error : $e")

                // MismatchImei still asks for SMS auth here, unlike idLoginAfterJoin, which
                // silences it.
                when (e) {
                    is BaseBusinessLogicError.NotHandledServerResponse -> listener.onNotHandledServerResponse(e.msg ?: "")
                    is BaseMemberError.MismatchImei -> listener.onNeedAuthSms()
                    is BaseMemberError.MismatchImeiKtLgUplus -> listener.commonListener.onShowErrorPopup(R.string.msg_dialog_not_avail_device, -202)
                    is BaseMemberError.MismatchUsimSerialNumber -> listener.commonListener.onShowErrorPopup(R.string.msg_dialog_not_avail_usim_info, -202)
                    is BaseMemberError.NeedParentsConsent14Age -> listener.onNeedParentConsent(e.webToken)
                    is BaseMemberError.NeedSmsAuthForAndroid -> listener.onNeedAuthSmsForAndroid()
                    is BaseLoginError.InvalidPinAuthFail -> listener.onInvalidPinAuthFail(-308, e.webToken, e.integrateCI)
                    is BaseLoginError.NeedAgreeChangeTerms -> listener.onNeedAgreeChangeStipulation(e.reAgreementDto)
                    is BaseLoginError.NotMember -> listener.onDoNothing()
                    is MdnLoginError.NoMdn -> listener.onDoNothing()
                    is BaseMemberError.SmsAuthFail -> listener.onSmsAuthFail()
                    is BaseLoginError.NeedFdsCertification -> listener.onNeedFdsCertification(e.code, e.msg, e.webToken)
                    is BaseLoginError.BlockedFds -> listener.onBlockedFds(e.msg)
                    is BaseLoginError.OGQAuthFail -> listener.commonListener.onError(-311, e.msg)
                    else -> commonExceptionHandler(e, listener.commonListener)
                }
            }
        )
    }

    /**
     * The core mdn login chain. It has the same shape as idLogin, but sends no social data, stores
     * the device mdn as the account id, and logs a Firebase login-fail event for any error.
     */
    fun mdnLogin(context: Context, memberDataRepository: MemberDataRepository, smsCertificate: SmsCertificate?,isAuthProxy:Boolean?): Observable<LoginResult> {
        // Read when mdnLogin is called, so later changes to the repository do not reach this
        // request.
        val requestInfo = memberDataRepository.requestInfo
        val telcoResult = memberDataRepository.telcoResult
        val nonceResult = memberDataRepository.nonceResult
        OssLog.d(TAG, "mdnLogin1")

        // The network mdn login runs only after the APK check succeeds. A null isAuthProxy is sent
        // as false.
        return checkApkSignedHash(context, requestInfo)
            .concatMap { isFraudApp ->
                LoginNetwork.mdnLogin(
                    requestInfo.copyAndMakeUniqueRequestId(context),
                    telcoResult,
                    isFraudApp,
                    smsCertificate ?: SmsCertificate(),
                    memberDataRepository.isOGQLogin,
                    isAuthProxy ?: false
                )
            }.map { memCert ->

                val mdn= ServiceManager.deviceWrapper.mdn()
                // The device mdn is checked after the response arrives but before its code. An
                // empty mdn throws NoMdn with an empty message, even when the server reported
                // success, and it wins over any server error.
                mdn.let {
                    if(it.isEmpty())
                        throw MdnLoginError.NoMdn("")
                }

                // Logged only when the mdn is present.
                OssLog.d(TAG, "mdnLogin1 : ${memCert.errorInfo.code}")

                // A nonzero code is turned into a typed error and thrown. For example, 4204
                // becomes MismatchImei.
                memCert.takeIf { certificate ->
                    certificate.errorInfo.code.toInt() == 0
                } ?: run {
                    throw generateLoginError(memCert)
                }

                // Reports only an empty login token.
                sendGaLoginStatus("mdn login", memCert)
                // Can throw NeedAgreeChangeTerms before anything is stored.
                handleAgreement(memCert)

                // store last info to account-manager.
                val lastLoginInfo = LastLoginInfo().apply {
                    // An mdn account uses the mobile type and the device mdn as its id. No email,
                    // member number or social tokens are set.
                    accountType = CommonEnum.UserType.mobile.name
                    accountId = mdn
                    loginToken = memCert.user.loginToken
                    webToken = memCert.user.webToken
                    // SIM data is copied only for a slot other than -1 with a non-empty hash.
                    requestInfo.simInfo.run {
                        if (this.simSlotIndex != -1 && simNumberHash.isNotEmpty()) {
                            this@apply.simSlotIndex = this.simSlotIndex
                            this@apply.simNumberHash = this.simNumberHash

                        }
                    }
                    // integrateCI and router come from the response, as in idLogin.
                    integrateCI = memCert.user.integrateCI
                    router = memCert.router
                }

                OssLog.d(TAG, "mdnLogin1 info: $lastLoginInfo")
                // The account write happens inside this log message's string template, so deleting
                // the log line would also delete the write.
                OssLog.d(TAG, "mdnLogin1 result: ${OneStoreAccountManager.createOrUpdateAccountManager(context, lastLoginInfo)}")

                // An empty string is used when there are no headers or the header is missing.
                ExceptionsInfoManager.setExceptionsInfo(context, memCert.headers?.get("x-planet-exceptions-info") ?: "")

                // Bundles the repository nonce and telco results with the response.
                LoginResult(
                    nonceResult, telcoResult, memCert
                )

            }.doOnError {
                // Runs for every error in this chain, including APK check failures, NoMdn and
                // NeedAgreeChangeTerms. A null message is logged as the text "null". idLogin has
                // no matching event.
                FirebaseManager.logEventLoginFail(
                    it.message ?: "null",
                    requestInfo.callerPackageName,
                    CommonEnum.UserType.mobile.name,
                    context.getString(R.string.firebase_param_logintype_mdn),
                )
            }
    }

    /**
     * Logs in with a stored login token. It never creates an account entry; it only refreshes an
     * existing one. It builds its TelcoResult from the response instead of reading it from the
     * repository.
     */
    fun tokenLogin(context: Context, memberDataRepository: MemberDataRepository, loginToken: String): Observable<LoginResult> {

        // No telco or social data is read from the repository for this flow.
        val requestInfo = memberDataRepository.requestInfo
        val nonceResult = memberDataRepository.nonceResult
        OssLog.d(TAG, "tokenLogin1")

        // The network token login runs only after the APK check has emitted.
        return checkApkSignedHash(context, requestInfo)
            .concatMap { isFraudApp ->
                LoginNetwork.tokenLogin(
                    requestInfo.copyAndMakeUniqueRequestId(context), loginToken, isFraudApp,memberDataRepository.isOGQLogin
                )

            }.map { memCert ->

                // 로그인 토큰 로그인이 실패한 경우
                memCert.takeIf { certificate ->
                    certificate.errorInfo.code.toInt() == 0
                } ?: run {
                    // For example, 4324 becomes ExpiredLoginToken and 4338 becomes
                    // InvalidLoginTokenAsDeviceInfo. The listener overload maps these to
                    // onTokenLoginFail.
                    throw generateLoginError(memCert)
                }

                OssLog.d(TAG, "tokenLogin1 : ${memCert.errorInfo.code}")

                // Reports only when the response has no login token.
                sendGaLoginStatus("token login", memCert)
                // Can throw NeedAgreeChangeTerms, which leaves the stored account unchanged.
                handleAgreement(memCert)

                // update account-manager.
                val lastLoginInfo = OneStoreAccountManager.getLastLoginInfo(context)
                // The stored account is updated only when one already exists and the response has
                // a login token. Otherwise a Crashlytics note is sent and the login still
                // succeeds.
                if (!lastLoginInfo.isEmpty()) {
                    if (memCert.user.loginToken.isNotEmpty()) {
                        // Only the tokens, SIM data, integrateCI and router are replaced. The
                        // stored account type, id and other fields are kept as they were.
                        lastLoginInfo.loginToken = memCert.user.loginToken
                        lastLoginInfo.webToken = memCert.user.webToken
                        requestInfo.simInfo.run {
                            // SIM data is updated only for a slot other than -1 with a non-empty
                            // hash.
                            if (this.simSlotIndex != -1 && simNumberHash.isNotEmpty()) {
                                lastLoginInfo.simSlotIndex = simSlotIndex
                                lastLoginInfo.simNumberHash = simNumberHash
                            }
                        }
                        lastLoginInfo.integrateCI = memCert.user.integrateCI
                        lastLoginInfo.router = memCert.router
                        OssLog.d(TAG, "tokenLogin1 lastLoginInfo : $lastLoginInfo")
                        // Writes the merged info back, under the same conditions as above.
                        OneStoreAccountManager.createOrUpdateAccountManager(context, lastLoginInfo)
                    } else {
                        // Reached when the stored info exists but the response's login token is
                        // empty. It sends the same note as the branch below.
                        FirebaseManager.sendCrashlyticsLog("ONESTORE_SERVICE__LoginWithLoginTokenLoader_LastLoginInfo_is_null_or_empty")
                    }
                } else {
                    FirebaseManager.sendCrashlyticsLog("ONESTORE_SERVICE__LoginWithLoginTokenLoader_LastLoginInfo_is_null_or_empty")
                }

                // Holds only the telco code from the response. Other TelcoResult fields keep their
                // defaults.
                val telcoResult = TelcoResult().apply {
                    this.telco_code = memCert.user.telcoCd
                }

                // A missing header is passed on as an empty string.
                ExceptionsInfoManager.setExceptionsInfo(context, memCert.headers?.get("x-planet-exceptions-info") ?: "")

                // Built with the repository nonce and the TelcoResult from the response.
                LoginResult(nonceResult, telcoResult, memCert)
            }
    }

    /**
     * The listener overload of tokenLogin. Most errors lead to onTokenLoginFail(true), while
     * InvalidLoginTokenAsDeviceInfo leads to onTokenLoginFail(false).
     */
    fun tokenLogin(
        context: Context,
        memberDataRepository: MemberDataRepository,
        loginToken: String,
        listener: TokenLoginErrorListener,
        doComplete: (LoginResult) -> Unit
    ): Disposable {
        OssLog.d(TAG, "tokenLogin2")

        // Calls the Observable overload above and subscribes without observeOn.
        return tokenLogin(context, memberDataRepository, loginToken)
            .subscribe(
                { loginResult ->
                    OssLog.d(TAG, "tokenLogin2 doOnNext2")
                    doComplete(loginResult)
                },
                { e ->
                    OssLog.d(TAG, "tokenLogin2 onError2 : $e")
                    FirebaseManager.sendCrashlyticsLog("tokenLogin2 error : $e")

                    // NeedAgreeChangeTerms is tested first. The grouped branch covers server,
                    // device, membership, id, password and expired or invalid token errors. Types
                    // not listed, such as InvalidUserAuthToken or NateCmnMember, go to
                    // commonExceptionHandler.
                    when (e) {
                        is BaseLoginError.NeedAgreeChangeTerms -> listener.onNeedAgreeChangeStipulation(e.reAgreementDto)
                        is BaseBusinessLogicError.NotHandledServerResponse,
                        is BaseMemberError.MismatchImei,
                        is BaseMemberError.MismatchImeiKtLgUplus,
                        is BaseMemberError.MismatchUsimSerialNumber,
                        is BaseMemberError.NeedParentsConsent14Age,
                        is BaseMemberError.NeedSmsAuthForAndroid,
                        is BaseLoginError.NotMember,
                        is BaseLoginError.InvalidId,
                        is BaseLoginError.InvalidPassWord,
                        is TokenLoginError.ExpiredLoginToken, is TokenLoginError.InvalidLoginToken -> listener.onTokenLoginFail(true)

                        is TokenLoginError.InvalidLoginTokenAsDeviceInfo -> listener.onTokenLoginFail(false)
                        is BaseLoginError.InvalidPinAuthFail -> listener.onInvalidPinAuthFail(-308, e.webToken, e.integrateCI)
                        is BaseLoginError.TstoreIdPwd5TimesFailError -> listener.onTstoreIdPwd5TimesFail(e.msg)
                        is BaseMemberError.SmsAuthFail -> listener.onSmsAuthFail()
                        is BaseLoginError.NeedFdsCertification -> listener.onNeedFdsCertification(e.code, e.msg, e.webToken)
                        is BaseLoginError.BlockedFds -> listener.onBlockedFds(e.msg)
                        is BaseLoginError.OGQAuthFail -> listener.commonListener.onError(-311, e.msg)
                        else -> {
                            // Fallback for every error type not listed above.
                            commonExceptionHandler(e, listener.commonListener)
                        }
                    }
                }
            )
    }

    /**
     * Maps a nonzero server code to an error type. Most types carry the server message, and some
     * also carry fields from the user object.
     */
    private fun generateLoginError(memCert: CcsLoginDto.Response): BaseBusinessLogicError {
        OssLog.d(TAG, "generateLoginError")

        // This is the code the success checks have already found to be nonzero.
        val errorCode = memCert.errorInfo.code.toInt()
        val errorMsg = memCert.errorInfo.message
        // The branches are exact codes, apart from one range. For example, 4200 gives NotMember
        // and 9999 falls to NotHandledServerResponse(9999, message).
        val loginError = when (errorCode) {
            // handling identified error code
            -1, 4200, 4330 -> BaseLoginError.NotMember(errorMsg)
            // Carries the user's webToken for the parent consent step.
            2999 -> BaseMemberError.NeedParentsConsent14Age(
                errorMsg,
                memCert.user.webToken
            )
            // Returns NeedAgreeChangeTerms, or NotHandledServerResponse when no clause qualifies.
            4333 -> handleAgreementMustBeMandatory(memCert)
            4324 -> TokenLoginError.ExpiredLoginToken(errorMsg)
            4325 -> TokenLoginError.InvalidLoginToken(errorMsg)
            4338 -> TokenLoginError.InvalidLoginTokenAsDeviceInfo(errorMsg)
            4327 -> BaseLoginError.InvalidUserAuthToken(errorMsg)
            22200, 4203 -> BaseLoginError.InvalidId(errorMsg)
            22201 -> BaseLoginError.InvalidPassWord(errorMsg)
            // Carries no server message, only the webToken and integrateCI that the listeners
            // receive together with -308.
            4310 -> BaseLoginError.InvalidPinAuthFail(
                memCert.user.webToken,
                memCert.user.integrateCI
            )
            4320 -> IdLoginError.InvalidSocialAuth(errorMsg)
            4204 -> BaseMemberError.MismatchImei(errorMsg)
            4326 -> BaseMemberError.MismatchImeiKtLgUplus(errorMsg)
            4329 -> BaseMemberError.MismatchUsimSerialNumber(errorMsg)
            4341 -> IdLoginError.MismatchMobileAuthInfo(errorMsg)
            4409 -> BaseMemberError.NeedSmsAuthForAndroid(errorMsg)
            4411 -> BaseLoginError.TstoreIdPwd5TimesFailError(errorMsg)
            4414 -> BaseLoginError.BlockedFds(errorMsg)
            in 4415..4421 -> BaseLoginError.NeedFdsCertification(
                errorCode,
                errorMsg,
                memCert.user.webToken
            )
            22202 -> BaseMemberError.SmsAuthFail(errorMsg)
            // Carries the user id and status, which are passed to onNateCmnMember.
            4430 -> BaseMemberError.NateCmnMember(
                errorMsg,
                memCert.user.userId,
                memCert.user.userStatus
            )
            4431 -> BaseLoginError.OGQAuthFail(errorMsg)
            else -> BaseBusinessLogicError.NotHandledServerResponse(
                errorCode,
                errorMsg
            )
        }

        // The caller throws the returned value.
        return loginError
    }

    /**
     * Builds the re-agreement error for code 4333. It returns the error instead of throwing it,
     * because generateLoginError's caller does the throwing.
     */
    private fun handleAgreementMustBeMandatory(memCert: CcsLoginDto.Response): BaseBusinessLogicError {
        OssLog.d(TAG, "handleAgreementMustBeMandatory")
        // Collects one item for each selected clause.
        val reAgreeTermsList = arrayListOf<ReAgreeTermsItem>()

        // Comes from the failed response's user object.
        val userClauseList = memCert.user.userClauseList
        OssLog.d(TAG, "handleAgreementMustBeMandatory userClauseList : $userClauseList")

        // Logs, for each clause, whether it is both essential and marked for re-agreement. The
        // selection below uses a wider rule.
        userClauseList.forEach { userClause ->
            val isReAgree = YesNo.isYes(userClause.essential) && YesNo.isYes(userClause.reAgreeYn)
            OssLog.d(TAG, "handleAgreementMustBeMandatory filter : $isReAgree")
        }
        // 필수 & (동의 or 재동의 ) 인경우 필수 약관으로 판단
        val filterUserClauseList = arrayListOf<UserClause>()
        // A clause is selected when it is essential and either agreed or marked for re-agreement.
        // For example, essential Y with agreed Y and reAgree N is selected here, although
        // handleAgreement would skip it.
        userClauseList.filter { userClause ->
            YesNo.isYes(userClause.essential) && (YesNo.isAgreed(userClause.agreementYn) || YesNo.isYes(
                userClause.reAgreeYn
            ))

        }.forEach {
            // Copies the selected clauses in their original order.
            filterUserClauseList.add(it)
        }
        OssLog.d(TAG, "handleAgreementMustBeMandatory filter userClauseList : $filterUserClauseList")

        filterUserClauseList.onEach { filterUserClause ->
            OssLog.d(TAG, "handleAgreementMustBeMandatory userClause : $filterUserClauseList")
            // Each item pairs the terms item built by makeTermsItemV5 from clauseCd with the
            // clause's forceReClauseVer.
            reAgreeTermsList.add(ReAgreeTermsItem(makeTermsItemV5(filterUserClause.clauseCd), filterUserClause.forceReClauseVer))
        }

        OssLog.d(TAG, "handleAgreementMustBeMandatory reAgreeTermsList : $reAgreeTermsList ")
        reAgreeTermsList.onEach { reAgreeTermsItem ->
            OssLog.d(TAG, "handleAgreementMustBeMandatory Mandatory-Agreement : $reAgreeTermsItem ")
        }

        // With no qualifying clause, the original code and message are reported as an unhandled
        // response.
        return if (reAgreeTermsList.isNotEmpty()) {
            // Carries the response's eToken and sessionInfo so the re-agreement step can continue
            // the same session.
            return BaseLoginError.NeedAgreeChangeTerms(
                ReAgreeTermsDto(
                    reAgreeTermsList,
                    memCert.eToken,
                    memCert.sessionInfo
                )
            )
        } else {
            // Keeps the server's own code, which the wrappers show with -303.
            BaseBusinessLogicError.NotHandledServerResponse(
                memCert.errorInfo.code.toInt(),
                memCert.errorInfo.message
            )
        }
    }

    /**
     * Runs on successful responses. It throws NeedAgreeChangeTerms when any clause is both
     * essential and marked for re-agreement, which stops the login before the account is stored.
     */
    private fun handleAgreement(memCert: CcsLoginDto.Response) {
        OssLog.d(TAG, "handleAgreement")
        val reAgreeTermsList = arrayListOf<ReAgreeTermsItem>()
        // Server 응답값 중 필수 & 재동의 yn yes 인경우 재동의 popup 표시
        val userClauseList = memCert.user.userClauseList

        // Holds the clauses that meet the stricter rule: essential and re-agree only, with no
        // check on agreement.
        val filterUserClauseList = arrayListOf<UserClause>()
        // For example, essential Y with reAgree N is skipped, so the login goes on.
        userClauseList.filter { userClause ->
            YesNo.isYes(userClause.essential) && YesNo.isYes(userClause.reAgreeYn)
        }.forEach {
            filterUserClauseList.add(it)
        }

        // Builds one ReAgreeTermsItem per clause, in the same way as
        // handleAgreementMustBeMandatory.
        filterUserClauseList.onEach { filterUserClause ->
            reAgreeTermsList.add(ReAgreeTermsItem(makeTermsItemV5(filterUserClause.clauseCd), filterUserClause.forceReClauseVer))
        }

        reAgreeTermsList.onEach { reAgreeTermsItem ->
            OssLog.d(TAG, "[Mandatory-Agreement] $reAgreeTermsItem")
        }

        // Any selected clause turns the successful response into an error for the caller's map
        // step.
        if (reAgreeTermsList.isNotEmpty()) {
            // The error carries eToken and sessionInfo from the successful response.
            throw BaseLoginError.NeedAgreeChangeTerms(
                ReAgreeTermsDto(
                    reAgreeTermsList,
                    memCert.eToken,
                    memCert.sessionInfo
                )
            )
        }
    }

    /**
     * Reports a successful response that has an empty login token. The prefix names the login
     * kind, such as "mdn login".
     */
    private fun sendGaLoginStatus(prefix: String, memberCertificate: CcsLoginDto.Response) {
        try {
            // Only an empty token is reported. A present token sends nothing.
            if (memberCertificate.user.loginToken.isEmpty()) {
                OneStoreAccountManager.sendGaError("${prefix}|loginToken is null or empty")
            }
        } catch (e: Exception) {
            // Any exception from the check or the report is logged and swallowed, so this step
            // cannot fail a login.
            OssLog.d(TAG, "sendGaLoginStatus : $e")
        }
    }
}
