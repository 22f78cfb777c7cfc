/*
 * Runs an Android setup-wizard sign-in flow. It checks whether the device can take part, then
 * fetches a nonce, carrier information and main account information in a fixed chain. It then logs
 * the user in by phone number or by a Google account, and joins a new member or re-agrees changed
 * terms when the server asks. Each network step is an RxJava Observable whose Observer adds its
 * Disposable to one CompositeDisposable and reports the outcome through
 * SetupWizardStateChageListener. The lateinit results nonceResult, telcoResult and mainInfoDto are
 * filled in that chain's order, so startProcess must run before any login or join method reads
 * them. requestInfo, socialInfo, setupType and nextActionChangeAgree are shared mutable state that
 * decide which branch each later callback takes.
 */
package com.valralio.setupwizard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import com.google.android.gms.auth.api.Auth
import com.valralio.auth.AuthManager
import com.valralio.auth.UsimStateManager
import com.valralio.auth.accountmanager.ISocialCertResult
import com.valralio.ccs.common.TermsItemV5
import com.valralio.ccs.header.RequestInfo
import com.valralio.common.exception.OssNetworkException
import com.valralio.common.util.UUIDProvider
import com.valralio.component.analytics.FirebaseManager
import com.valralio.ipc.common.ApiConfigData
import com.valralio.member.common.BaseBusinessLogicError
import com.valralio.member.common.BaseLoginError
import com.valralio.member.common.BaseMemberError
import com.valralio.member.common.IdLoginError
import com.valralio.member.common.JoinError
import com.valralio.member.common.MdnLoginError
import com.valralio.member.data.dto.LoginResult
import com.valralio.member.data.dto.MemberDataRepository
import com.valralio.member.data.dto.ReAgreeTermsDto
import com.valralio.member.data.dto.SocialInfo
import com.valralio.member.data.dto.TermItemInfo
import com.valralio.member.data.manager.JoinManager
import com.valralio.member.data.manager.LoginManager
import com.valralio.member.data.manager.MainInfoManager
import com.valralio.member.data.manager.TelcoManager
import com.valralio.member.data.manager.TermsManager
import com.valralio.member.data.network.AuthChangeAgreeTermsNetwork
import com.valralio.setupwizard.databinding.ItemSetupwizardChangeTermsBinding
import com.valralio.setupwizard.databinding.ItemSetupwizardJoinTermsBinding
import com.valralio.setupwizard.databinding.ItemSetupwizardJoinTermsSubBinding
import com.valralio.storeapi.common.dto.MainInfoDto
import com.valralio.storeapi.common.dto.NonceResult
import com.valralio.storeapi.common.dto.TelcoResult
import com.valralio.storeapi.datamanager.model.ccs.CcsAgreeSettingDto
import com.valralio.storeapi.datamanager.model.ccs.CcsBaseDto
import com.valralio.storeapi.datamanager.model.ccs.CcsJoinDto
import com.valralio.ui.UserInfoImpl
import com.valralio.ui.common.CommonToast
import com.valralio.ui.specific.CommonWebActivity
import com.valralio.utils.CommonUtil
import com.valralio.utils.PermissionUtil
import com.cysanix.tstore.v4.CommonEnum
import d8.a_2 as NonceException
import d8.h_2
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Locale
import com.valralio.utils.OssLog

/**
 * Owns one wizard run for the given activity and reports every result, success or failure, only
 * through the listener. It never returns values to the caller, so the host screen must react to
 * the callbacks to move the wizard forward.
 */
class SetupManager(private val activity: Activity, private val setupWizardStateChageListener: SetupWizardStateChageListener) {
    /**
     * Values stored in setupType and handed back through onIdLoginSuccess and
     * onNeedAgreeChangeStipulation. MDN_TO_ID also switches doLoginId to the "mobile_to_id" login
     * type and routes ID-login failures to onError.
     */
    companion object {
        const val SETUP_TYPE_MDN = 0
        const val SETUP_TYPE_GMAIL_OR_NONE = 1
        const val SETUP_TYPE_ANOTHER_ID_TYPE = 2
        const val SETUP_TYPE_NONE = 3
        const val SETUP_TYPE_MDN_TO_ID = 4
    }
    /**
     * Callbacks the host implements. onError is used for failures that end the flow. onLoginFail
     * is used for login or join rejections that the host may present differently. The two layout
     * callbacks ask the host to show a screen and wait for a later call back into this class.
     */
    interface SetupWizardStateChageListener {
        fun onSupported(isSupported: Boolean)
        fun onGoogleSignInCancel()
        fun onLoginFail(msg: String)
        fun onMdnLoginSuccess(telcoCd: String)
        fun onIdLoginSuccess(setupType: Int, telcoCd: String)
        fun onShowTermsLayout(telcoCd: String)
        fun onShowAnotherIdLayout(mainInfoDto: MainInfoDto)
        fun onNeedAgreeChangeStipulation(dto: ReAgreeTermsDto, setupType: Int)
        fun onError(msg: String)
    }

    private val LOG_TAG = "OSS-SetupWizard"

    /**
     * Service name placed into requestInfo and copied into ApiConfigData for the terms web pages.
     */
    private val SERVICE_PREFIX = "OneStore-SUW"

    /**
     * Checked in supportedSetup. If it is denied, the wizard reports itself unsupported before any
     * network work starts.
     */
    private val PERMISSION_READ_PRIVILEGED_PHONE_STATE = "android.permission.READ_PRIVILEGED_PHONE_STATE"

    private val context = activity
    /**
     * Collects the Disposable of every subscription made here, so onCleared can cancel all
     * in-flight requests at once.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * A single request header shared by every call in the flow. appendEtoken mutates it after MDN
     * login and before terms re-agreement, so later requests carry that token.
     */
    private var requestInfo = RequestInfo(activity.packageName.toString(), SERVICE_PREFIX, UUIDProvider.get(activity))
    private var authManager: AuthManager = AuthManager(activity)

    /**
     * These three are set only inside observer onNext callbacks of the startup chain. Reading them
     * before that chain delivers throws UninitializedPropertyAccessException, which is why every
     * login and join path runs after startProcess.
     */
    private lateinit var nonceResult: NonceResult
    private lateinit var telcoResult: TelcoResult
    private lateinit var mainInfoDto: MainInfoDto

    /**
     * Null until Google sign-in succeeds. doSignInGmail uses null to decide whether a new sign-in
     * is needed, and every ID login or join path stops with onLoginFail while it is still null.
     */
    private var socialInfo: SocialInfo? = null
    /**
     * Starts at 0, which is SETUP_TYPE_MDN. onCompleteInit or the doSignInGmailFor… entry points
     * overwrite it before any branch reads it.
     */
    private var setupType = 0
    /**
     * NEXT_ACTION_MDN (0) and NEXT_ACTION_GMAIL (1) are the two values nextActionChangeAgree can
     * take.
     */
    private var NEXT_ACTION_MDN = 0
    private val NEXT_ACTION_GMAIL = 1

    /**
     * Remembers which login hit NeedAgreeChangeTerms, so doChangeTerms retries the same one. MDN
     * login sets it to NEXT_ACTION_MDN and ID login sets it to NEXT_ACTION_GMAIL.
     */
    private var nextActionChangeAgree = NEXT_ACTION_MDN

    /**
     * Passed to authManager.signInGoogleAccount in doSignInGmail. Google sign-in outcomes for this
     * flow arrive here.
     */
    private val signInGmailListener = object : ISocialCertResult {
        override fun onFail(type: Int, code: Int, msg: String?) {
            OssLog.c(LOG_TAG, "ISocialCertResult onFail: $type, $code, $msg")
            // type 500: the user cancelled the Google sign-in
            if (type == 500) {
                setupWizardStateChageListener.onGoogleSignInCancel()
            } else {
                setupWizardStateChageListener.onError("GoogleSignIn fail[$code]")
            }
        }

        override fun onSuccess(accountType: CommonEnum.UserType?, accountId: String?, accountEmail: String?,
                               accountAccessToken: String?, accountRefreshToken: String?, accountMemberId: String?) {
            OssLog.c(LOG_TAG, "ISocialCertResult onSuccess: ${accountType?.name}, $accountId, $accountEmail")
            // Every null field becomes an empty string, so SocialInfo always holds non-null
            // values. After this assignment, later doSignInGmail calls skip the Google account
            // picker and go straight to doNextSignInGmail.
            socialInfo = SocialInfo(accountType?.name ?: "",
                accountId ?: "", accountAccessToken ?: "", accountRefreshToken ?: "", accountEmail ?: "", accountMemberId ?: "")
            doNextSignInGmail()
        }
    }

    /**
     * Registered and removed as this same instance, so unRegisterOnSimStateChangeListener can
     * match it. Any SIM change during setup shows a toast and ends the flow with
     * onError("SimStateChange").
     */
    private val onSimStateChangeListener = UsimStateManager.OnSimStateChangeListener {
        OssLog.c(LOG_TAG, "onSimStateChangeListener")
        CommonToast.show(activity, R.string.msg_setupwizard_error_sim_state_change, 0)
        setupWizardStateChageListener.onError("SimStateChange")
    }

    /**
     * Fallback for errors the per-request observers do not recognise. Each known
     * OssNetworkException subtype maps to a fixed message. Anything else is passed to onError
     * using its toString and is also sent to Firebase as a non-fatal exception, for example an
     * IllegalStateException.
     */
    private fun commonExceptionHandler(e: Throwable) {
        OssLog.c(LOG_TAG, "commonExceptionHandler : $e")
        when (e) {
            is OssNetworkException.ServerSslError -> {
                setupWizardStateChageListener.onError("CommonException ServerSslError")
            }
            is OssNetworkException.DataSrcAccessFailError -> {
                setupWizardStateChageListener.onError("CommonException DataSrcAccessFailError")
            }
            is OssNetworkException.AnnouncemenError -> {
                setupWizardStateChageListener.onError("CommonException AnnouncemenError")
            }
            is OssNetworkException.InvalidParameterError -> {
                setupWizardStateChageListener.onError("CommonException InvalidParameterError")
            }
            is OssNetworkException.IOException -> {
                setupWizardStateChageListener.onError("CommonException IOException")
            }
            is OssNetworkException.NetworkError -> {
                setupWizardStateChageListener.onError("CommonException NetworkError")
            }
            is OssNetworkException.UnknownError -> {
                setupWizardStateChageListener.onError("CommonException UnknownError")
            }
            else -> {
                setupWizardStateChageListener.onError("CommonException $e")
                FirebaseManager.sendNonFatalException(e)
            }
        }
    }

    /**
     * Third and last request of the startup chain. Its onComplete hands control to onCompleteInit,
     * which picks the login path.
     */
    private fun doGetMainInfo() {
        OssLog.c(LOG_TAG, "doGetMainInfo")

        val mainInfoObserver = object : Observer<MainInfoDto> {
            override fun onComplete() {
                OssLog.c(LOG_TAG, "mainInfoObserver onComplete  , ${Thread.currentThread()}")
                onCompleteInit()
            }

            override fun onError(e: Throwable) {
                OssLog.c(LOG_TAG, "mainInfoObserver onError : $e , ${Thread.currentThread()}")
                when (e) {
                    is BaseBusinessLogicError.NotHandledServerResponse -> {
                        setupWizardStateChageListener.onError("MainInfoDcl onServerResponseBizError")
                    }
                    else -> {
                        commonExceptionHandler(e)
                    }
                }
            }

            override fun onSubscribe(d: Disposable) {
                OssLog.c(LOG_TAG, "mainInfoObserver onSubscribe : $d  , ${d.isDisposed} , ${Thread.currentThread()}")
                compositeDisposable.add(d)
            }

            // Only stores the value. Choosing the path waits for onComplete, so onCompleteInit
            // reads mainInfoDto only after the stream has finished.
            override fun onNext(result: MainInfoDto) {
                OssLog.c(LOG_TAG, "mainInfoObserver onNext : $result , ${Thread.currentThread()}")
                mainInfoDto = result
            }
        }

        // Not every error reaches commonExceptionHandler: a NotHandledServerResponse is reported
        // directly with its own message.
        MainInfoManager
            .getMainInfo(context, requestInfo)
            .subscribe(mainInfoObserver)
    }

    /**
     * First request of the startup chain, started by startProcess. It is followed by
     * doGetTelcoInfo and then doGetMainInfo.
     */
    private fun doGetNonce() {
        OssLog.c(LOG_TAG, "doGetNonce")

        val nonceObserver = object : Observer<NonceResult> {
            override fun onComplete() {
                OssLog.c(LOG_TAG, "nonceObserver onComplete  , ${Thread.currentThread()}")
            }

            override fun onError(e: Throwable) {
                OssLog.c(LOG_TAG, "nonceObserver onError : $e , ${Thread.currentThread()}")
                when (e) {
                    is NonceException -> {
                        setupWizardStateChageListener.onError("NonceDcl NonceException")
                    }
                    is BaseBusinessLogicError.NotHandledServerResponse -> {
                        setupWizardStateChageListener.onError("NonceDcl onServerResponseBizError")
                    }
                    else -> {
                        commonExceptionHandler(e)
                    }
                }
            }

            override fun onSubscribe(d: Disposable) {
                OssLog.c(LOG_TAG, "nonceObserver onSubscribe : $d  , ${d.isDisposed} , ${Thread.currentThread()}")
                compositeDisposable.add(d)
            }

            // Unlike the other two startup steps, the next request starts from onNext rather than
            // onComplete. So doGetTelcoInfo runs as soon as a nonce arrives, and this observer's
            // onComplete only logs.
            override fun onNext(result: NonceResult) {
                OssLog.c(LOG_TAG, "nonceObserver onNext : $result , ${Thread.currentThread()}")
                nonceResult = result

                doGetTelcoInfo()
            }
        }

        // The Observable returned by h_2.d() invoked with context, requestInfo and false feeds
        // nonceObserver. A NonceException error is reported separately from server business
        // errors.
        h_2
                .d()
                .invoke(context, requestInfo, false)
                .subscribe(nonceObserver)
    }

    /**
     * Second startup request. Its result supplies telco_type, which gates MDN login, and
     * telco_code, which is passed to the host on success.
     */
    private fun doGetTelcoInfo() {
        OssLog.c(LOG_TAG, "doGetTelcoInfo")

        val telcoObserver = object : Observer<TelcoResult> {
            override fun onComplete() {
                OssLog.c(LOG_TAG, "telcoObserver onComplete  , ${Thread.currentThread()}")
                // Main info is requested only after the telco stream completes, so telcoResult is
                // already set when onCompleteInit can branch into a login.
                doGetMainInfo()
            }

            override fun onError(e: Throwable) {
                OssLog.c(LOG_TAG, "telcoObserver onError : $e , ${Thread.currentThread()}")
                when (e) {
                    is BaseBusinessLogicError.NotHandledServerResponse -> {
                        setupWizardStateChageListener.onError("TelcoDcl onServerResponseBizError")
                    }
                    else -> {
                        commonExceptionHandler(e)
                    }
                }
            }

            override fun onSubscribe(d: Disposable) {
                OssLog.c(LOG_TAG, "telcoObserver onSubscribe : $d  , ${d.isDisposed} , ${Thread.currentThread()}")
                compositeDisposable.add(d)
            }

            override fun onNext(result: TelcoResult) {
                OssLog.c(LOG_TAG, "telcoObserver onNext : $result , ${Thread.currentThread()}")
                telcoResult = result
            }
        }

        // Each telco request gets a fresh id from CommonUtil.getUniqueRequestId alongside the
        // shared requestInfo.
        TelcoManager.getTelcoResult(CommonUtil.getUniqueRequestId(context), requestInfo)
                .subscribe(telcoObserver)
    }

    /**
     * Logs in by the phone's number using the nonce, telco and header state gathered so far. It is
     * reached from onCompleteInit for "mobile" accounts, from ID login on NotMember, and from
     * doChangeTerms after re-agreement.
     */
    private fun doLoginMdn() {
        OssLog.c(LOG_TAG, "doLoginMdn : " + telcoResult.telco_type)
        // Proceeds only when telco_type contains "mobile". A null telco_type gives null != true,
        // which is an error, as does a value without that substring; a value like "mobile" passes.
        if (telcoResult.telco_type?.contains("mobile") != true) {
            setupWizardStateChageListener.onError("telco type is not mobile")
        } else {
            val mdnLoginObserver = object : Observer<LoginResult> {
                override fun onComplete() {
                    OssLog.c(LOG_TAG, "mdnLoginObserver onComplete  , ${Thread.currentThread()}")

                    // telco_code is read again at completion, after onNext has already appended
                    // the login token to requestInfo.
                    setupWizardStateChageListener.onMdnLoginSuccess(telcoResult.telco_code)
                }

                override fun onError(e: Throwable) {
                    OssLog.c(LOG_TAG, "mdnLoginObserver onError : $e , ${Thread.currentThread()}")
                    when (e) {
                        is BaseBusinessLogicError.NotHandledServerResponse -> {
                            setupWizardStateChageListener.onLoginFail("LoginMdnDcl onServerResponseBizError")
                        }
                        is BaseMemberError.MismatchImei, is BaseMemberError.MismatchImeiKtLgUplus -> {
                            setupWizardStateChageListener.onLoginFail("LoginMdnDcl onMismatchImeiBizError")
                        }
                        is BaseMemberError.MismatchUsimSerialNumber -> {
                            setupWizardStateChageListener.onLoginFail("LoginMdnDcl onMismatchUsimSerialBizError")
                        }
                        is BaseMemberError.NeedParentsConsent14Age -> {
                            setupWizardStateChageListener.onLoginFail("LoginMdnDcl onNeedParentConsent")
                        }
                        is BaseMemberError.NeedSmsAuthForAndroid -> {
                            setupWizardStateChageListener.onLoginFail("LoginMdnDcl onNeedSMSAuthForAndroidId")
                        }
                        is BaseLoginError.InvalidPinAuthFail -> {
                            setupWizardStateChageListener.onLoginFail("LoginMdnDcl onInvalidPinBizError")
                        }
                        is BaseLoginError.NotMember -> {
                            // The phone number is not registered, so the flow switches to Google
                            // sign-in with setupType NONE. That path leads to the terms screen and
                            // a join instead of an ID login.
                            doSignInGmailForNotMember()
                        }
                        is BaseLoginError.NeedAgreeChangeTerms -> {
                            // Recorded before notifying the host, so doChangeTerms later retries
                            // MDN login.
                            nextActionChangeAgree = NEXT_ACTION_MDN
                            setupWizardStateChageListener.onNeedAgreeChangeStipulation(e.reAgreementDto, setupType)
                        }
                        is MdnLoginError.NoMdn -> {
                            setupWizardStateChageListener.onLoginFail("LoginMdnDcl onNoMdnBizError")
                        }
                        else -> {
                            commonExceptionHandler(e)
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    OssLog.c(LOG_TAG, "mdnLoginObserver onSubscribe : $d  , ${d.isDisposed} , ${Thread.currentThread()}")
                    compositeDisposable.add(d)
                }

                override fun onNext(result: LoginResult) {
                    OssLog.c(LOG_TAG, "mdnLoginObserver onNext : $result , ${Thread.currentThread()}")
                    // Stores the member certificate's token on the shared requestInfo, so every
                    // later request in this flow carries it.
                    requestInfo.appendEtoken(result.memCert.eToken, result.memCert.sessionInfo)
                }
            }

            // Built fresh for every attempt from the current nonce, header and telco results.
            // Changes made to requestInfo after this point still reach the repository, because it
            // holds the same object.
            val memberDataRepository = MemberDataRepository().apply {
                nonceResult = this@SetupManager.nonceResult
                requestInfo = this@SetupManager.requestInfo
                telcoResult = this@SetupManager.telcoResult
            }

            // Both null arguments are left unset for the setup-wizard case. Errors are sorted in
            // mdnLoginObserver, and most of them end as onLoginFail rather than onError.
            LoginManager.mdnLogin(context, memberDataRepository, null, null)
                    .subscribe(mdnLoginObserver)
        }
    }

    /**
     * Runs once socialInfo exists. In NONE mode the host is asked for the terms screen, whose
     * agreement later leads to doJoinId. Every other mode attempts an ID login straight away.
     */
    private fun doNextSignInGmail() {
        OssLog.c(LOG_TAG, "doNextSignInGmail")
        // NONE is set only by doSignInGmailForNotMember, meaning the account still has to join.
        // telco_code must be present, because the terms screen is keyed by it.
        if (setupType == SETUP_TYPE_NONE) {
            telcoResult.telco_code?.let {
                setupWizardStateChageListener.onShowTermsLayout(it)
            } ?: run {
                setupWizardStateChageListener.onError("telcoResult.telco_code? is null")
            }
        } else {
            doLoginId()
        }
    }

    /**
     * In MDN_TO_ID mode an ID failure ends the wizard with onError. Otherwise it is reported as
     * onLoginFail, so the host can treat it as a recoverable login rejection.
     */
    private fun idLoginFail(msg: String) {
        if (setupType == SETUP_TYPE_MDN_TO_ID) {
            setupWizardStateChageListener.onError(msg)
        } else {
            setupWizardStateChageListener.onLoginFail(msg)
        }
    }

    /**
     * Chooses the login path from mainInfoDto.idType. For example, "mobile" sets setupType 0 and
     * starts MDN login. "google" or an empty string sets 1 and starts Google sign-in. Any other
     * value sets 2 and asks the host to show the other-ID screen.
     */
    private fun onCompleteInit() {
        OssLog.c(LOG_TAG, "onCompleteInit")
        mainInfoDto.idType?.let {
            when (it) {
                "google", "" -> {
                    setupType = SETUP_TYPE_GMAIL_OR_NONE
                    doSignInGmail()
                }
                "mobile" -> {
                    setupType = SETUP_TYPE_MDN
                    doLoginMdn()
                }
                else -> {
                    setupType = SETUP_TYPE_ANOTHER_ID_TYPE
                    setupWizardStateChageListener.onShowAnotherIdLayout(mainInfoDto)
                }
            }
        } ?: run {
            // A missing idType is handled like "google", starting Google sign-in with setupType
            // GMAIL_OR_NONE.
            setupType = SETUP_TYPE_GMAIL_OR_NONE
            doSignInGmail()
        }
    }

    /**
     * Opens a terms page in CommonWebActivity using the same caller package and service name as
     * the API requests. The title argument is only logged.
     */
    private fun showWebView(title: String, url: String) {
        OssLog.c(LOG_TAG, "showWebView: $title, $url")
        activity.startActivity(
            CommonWebActivity.getIntent(
                activity, ApiConfigData(
                    requestInfo.callerPackageName,
                    requestInfo.callerServiceName
                ), url
            )
        )
    }

    /**
     * Converts a phone-number member to a Google-ID member by joining with the current socialInfo,
     * then logs in by ID. It is reached from doLoginId when an MDN_TO_ID login reports NotMember.
     */
    fun doChangeMdnToId() {
        OssLog.c(LOG_TAG, "doChangeMdnToId")
        val mdnToIdJoinObserver = object : Observer<CcsJoinDto.Response> {
            override fun onComplete() {
                OssLog.c(LOG_TAG, "mdnToIdJoinObserver onComplete  , ${Thread.currentThread()}")
                doLoginId()
            }

            override fun onError(e: Throwable) {
                OssLog.c(LOG_TAG, "mdnToIdJoinObserver onError : $e , ${Thread.currentThread()}")
                when (e) {
                    is BaseBusinessLogicError.NotHandledServerResponse -> {
                        setupWizardStateChageListener.onError("ChangeJoinDcl onServerResponseBizError")
                    }
                    is BaseMemberError.MismatchImei, is BaseMemberError.MismatchImeiKtLgUplus -> {
                        setupWizardStateChageListener.onError("ChangeJoinDcl onMismatchImeiBizError")
                    }
                    is BaseMemberError.MismatchUsimSerialNumber -> {
                        setupWizardStateChageListener.onError("ChangeJoinDcl onMismatchUsimSerialBizError")
                    }
                    is BaseMemberError.NeedSmsAuthForAndroid -> {
                        setupWizardStateChageListener.onLoginFail("LoginMdnDcl onNeedSMSAuthForAndroidId")
                    }
                    is JoinError.Invalid14Age -> {
                        setupWizardStateChageListener.onError("ChangeJoinDcl onInvalid14AgeBizError")
                    }
                    is JoinError.NeedUserInfoInit -> {
                        setupWizardStateChageListener.onError("ChangeJoinDcl onRetryAfterUserInfoInit")
                    }
                    is JoinError.AlreadyJoinedMember -> {
                        // A member who already exists is treated as converted and simply logged in
                        // by ID.
                        doLoginId()
                    }
                    is BaseMemberError.NateCmnMember -> {
                        idLoginFail("ChangeJoinDcl onNateCmnMember")
                    }
                    else -> {
                        commonExceptionHandler(e)
                    }
                }
            }

            override fun onSubscribe(d: Disposable) {
                OssLog.c(LOG_TAG, "mdnToIdJoinObserver onSubscribe : $d  , ${d.isDisposed} , ${Thread.currentThread()}")
                compositeDisposable.add(d)
            }

            override fun onNext(result: CcsJoinDto.Response) {
                OssLog.c(LOG_TAG, "mdnToIdJoinObserver onNext : $result , ${Thread.currentThread()}")
            }
        }

        socialInfo?.let {
            val memberDataRepository = MemberDataRepository().apply {
                requestInfo = this@SetupManager.requestInfo
                telcoResult = this@SetupManager.telcoResult
                userInfoImpl = UserInfoImpl()
                socialInfo = it
            }

            // Differs from doJoinId only in the fourth joinId argument (true here) and in using a
            // fresh UserInfoImpl instead of one supplied by the host.
            JoinManager
                .joinId(context, memberDataRepository, null, true, false)
                .subscribe(mdnToIdJoinObserver)
        } ?: run {
            // Reached if this is called before a Google sign-in has succeeded.
            setupWizardStateChageListener.onLoginFail("doChangeMdnToId JoinDcl mSocialInfo is null")
        }
    }

    /**
     * Sends the user's answers to changed terms. If the server accepts them, it retries whichever
     * login raised NeedAgreeChangeTerms, as recorded in nextActionChangeAgree.
     */
    fun doChangeTerms(dto: ReAgreeTermsDto) {
        OssLog.c(LOG_TAG, "doChangeTerms() - agreeList $dto")

        // The token and session from the re-agreement data must be on requestInfo before
        // agreeSetting subscribes, so the agreement request is sent with them.
        requestInfo.appendEtoken(dto.eToken, dto.sessionInfo)

        val agreeSettingObserver = object : Observer<CcsBaseDto.Response> {
            override fun onSubscribe(d: Disposable) {
                OssLog.c(LOG_TAG, "agreeSetting onSubscribe: $d")
                compositeDisposable.add(d)
            }

            override fun onNext(t: CcsBaseDto.Response) {
                OssLog.c(LOG_TAG, "agreeSetting onNext: $t")
                // An error code that parses to 0 means success. For example, "0" retries the
                // login, while "1" ends the flow with onError("SetTermsDcl result false").
                if (t.errorInfo.code.toInt() == 0) {
                    // GMAIL retries doLoginId, so socialInfo is still required. Any other value,
                    // including the initial NEXT_ACTION_MDN, retries doLoginMdn.
                    if (nextActionChangeAgree == NEXT_ACTION_GMAIL) {
                        doLoginId()
                    } else {
                        doLoginMdn()
                    }
                } else {
                    setupWizardStateChageListener.onError("SetTermsDcl result false")
                }
            }

            override fun onError(e: Throwable) {
                OssLog.c(LOG_TAG, "agreeSetting onError: $e")
                when (e) {
                    is BaseBusinessLogicError -> {
                        // Unlike the other observers, this matches every BaseBusinessLogicError,
                        // not only NotHandledServerResponse.
                        setupWizardStateChageListener.onError("SetTermsDcl onServerResponseBizError")
                    }
                    else -> {
                        commonExceptionHandler(e)
                    }
                }
            }

            override fun onComplete() {
                OssLog.c(LOG_TAG, "agreeSetting onComplete")
            }
        }

        AuthChangeAgreeTermsNetwork.agreeSetting(
            requestInfo,
            TermsManager.makeChangeTermsList(context, dto).map {
                // Each changed term becomes a clause of its term name, the version being re-agreed
                // and the user's yes/no answer.
                CcsAgreeSettingDto.Clause(it.termType.termName, it.forceReClauseVer, it.agreementYn)
            },
            null
        ).subscribe(agreeSettingObserver)
    }

    /**
     * Joins a new member with the Google account in socialInfo and the profile collected on the
     * terms screen. On success it shows a toast, records a "sign_up_ok" analytics event and logs
     * in by ID.
     */
    fun doJoinId(userInfoImpl: UserInfoImpl) {
        OssLog.c(LOG_TAG, "doJoinId : $userInfoImpl")
        val idJoinObserver = object : Observer<CcsJoinDto.Response> {
            override fun onComplete() {
                OssLog.c(LOG_TAG, "idJoinObserver onComplete  , ${Thread.currentThread()}")
                CommonToast.show(activity, R.string.msg_setupwizard_success_join, 0)
                FirebaseManager.uploadSetupWizardEvent("sign_up_ok", "Gmail Sign-up")
                doLoginId()
            }

            override fun onError(e: Throwable) {
                OssLog.c(LOG_TAG, "idJoinObserver onError : $e , ${Thread.currentThread()}")
                when (e) {
                    is BaseBusinessLogicError.NotHandledServerResponse -> {
                        setupWizardStateChageListener.onError("JoinDcl onServerResponseBizError")
                    }
                    is BaseMemberError.MismatchImei, is BaseMemberError.MismatchImeiKtLgUplus -> {
                        setupWizardStateChageListener.onError("JoinDcl onMismatchImeiBizError")
                    }
                    is BaseMemberError.MismatchUsimSerialNumber -> {
                        setupWizardStateChageListener.onError("JoinDcl onMismatchUsimSerialBizError")
                    }
                    is BaseMemberError.NeedSmsAuthForAndroid -> {
                        setupWizardStateChageListener.onLoginFail("JoinDcl onNeedSMSAuthForAndroidId")
                    }
                    is JoinError.Invalid14Age -> {
                        setupWizardStateChageListener.onError("JoinDcl onInvalid14AgeBizError")
                    }
                    is JoinError.NeedUserInfoInit -> {
                        setupWizardStateChageListener.onError("JoinDcl onRetryAfterUserInfoInit")
                    }
                    is JoinError.AlreadyJoinedMember -> {
                        // An existing member skips the join and goes directly to ID login.
                        doLoginId()
                    }
                    is BaseMemberError.NateCmnMember -> {
                        idLoginFail("JoinDcl onNateCmnMember")
                    }
                    else -> {
                        commonExceptionHandler(e)
                    }
                }
            }

            override fun onSubscribe(d: Disposable) {
                OssLog.c(LOG_TAG, "idJoinObserver onSubscribe : $d  , ${d.isDisposed} , ${Thread.currentThread()}")
                compositeDisposable.add(d)
            }

            override fun onNext(result: CcsJoinDto.Response) {
                OssLog.c(LOG_TAG, "idJoinObserver onNext : $result , ${Thread.currentThread()}")
            }
        }

        // socialInfo is captured as "it", so the repository holds the account present at call
        // time.
        socialInfo?.let {
            val memberDataRepository = MemberDataRepository().apply {
                requestInfo = this@SetupManager.requestInfo
                telcoResult = this@SetupManager.telcoResult
                this.userInfoImpl = userInfoImpl
                socialInfo = it
            }

            JoinManager
                .joinId(context, memberDataRepository, null, false, false)
                .subscribe(idJoinObserver)
        } ?: run {
            setupWizardStateChageListener.onLoginFail("doJoinId mSocialInfo is null")
        }
    }

    /**
     * Logs in with the signed-in Google account. On NotMember it falls back to a join in MDN_TO_ID
     * mode, or to MDN login otherwise. On NeedAgreeChangeTerms it waits for doChangeTerms.
     */
    fun doLoginId() {
        OssLog.c(LOG_TAG, "doLoginId")
        // For example, setupType 4 (MDN_TO_ID) sends "mobile_to_id". Types 0 through 3 send
        // "normal".
        val loginType = if (setupType == SETUP_TYPE_MDN_TO_ID) {
            "mobile_to_id"
        } else {
            "normal"
        }
        val idLoginObserver = object : Observer<LoginResult> {
            override fun onComplete() {
                OssLog.c(LOG_TAG, "idLoginObserver onComplete  , ${Thread.currentThread()}")

                // setupType is passed back, so the host can tell, for example, a fresh join (NONE)
                // from an MDN-to-ID conversion (4).
                setupWizardStateChageListener.onIdLoginSuccess(setupType, telcoResult.telco_code)
            }

            override fun onError(e: Throwable) {
                OssLog.c(LOG_TAG, "idLoginObserver onError : $e , ${Thread.currentThread()}")
                when (e) {
                    is BaseBusinessLogicError.NotHandledServerResponse -> {
                        idLoginFail("LoginIdDcl onServerResponseBizError")
                    }
                    is BaseMemberError.MismatchImei, is BaseMemberError.MismatchImeiKtLgUplus -> {
                        idLoginFail("LoginIdDcl onMismatchImeiBizError")
                    }
                    is BaseMemberError.MismatchUsimSerialNumber -> {
                        idLoginFail("LoginIdDcl onMismatchUsimSerialBizError")
                    }
                    is BaseMemberError.NeedParentsConsent14Age -> {
                        idLoginFail("LoginIdDcl onNeedParentConsent")
                    }
                    is BaseMemberError.NeedSmsAuthForAndroid -> {
                        idLoginFail("LoginIdDcl onNeedSMSAuthForAndroidId")
                    }
                    is BaseLoginError.InvalidPinAuthFail -> {
                        idLoginFail("LoginIdDcl onInvalidPinBizError")
                    }
                    is BaseLoginError.InvalidId, is BaseLoginError.InvalidUserAuthToken -> {
                        idLoginFail("LoginIdDcl onInvalidIdBizError")
                    }
                    is BaseLoginError.InvalidPassWord -> {
                        idLoginFail("LoginIdDcl onInvalidPasswordBizError")
                    }
                    is BaseLoginError.NotMember -> {
                        // MDN_TO_ID goes to the conversion join. Other modes try MDN login, which
                        // may in turn reach doSignInGmailForNotMember on its own NotMember error.
                        if (setupType == SETUP_TYPE_MDN_TO_ID) {
                            doChangeMdnToId()
                        } else {
                            doLoginMdn()
                        }
                    }
                    is BaseLoginError.NeedAgreeChangeTerms -> {
                        // Makes doChangeTerms retry doLoginId after re-agreement instead of MDN
                        // login.
                        nextActionChangeAgree = NEXT_ACTION_GMAIL
                        setupWizardStateChageListener.onNeedAgreeChangeStipulation(e.reAgreementDto, setupType)
                    }
                    is IdLoginError.MismatchMobileAuthInfo -> {
                        idLoginFail("LoginIdDcl onMismatchAuthInfoBizError")
                    }
                    is BaseMemberError.NateCmnMember -> {
                        idLoginFail("LoginIdDcl onNateCmnMember")
                    }
                    else -> {
                        commonExceptionHandler(e)
                    }
                }
            }

            override fun onSubscribe(d: Disposable) {
                OssLog.c(LOG_TAG, "idLoginObserver onSubscribe : $d  , ${d.isDisposed} , ${Thread.currentThread()}")
                compositeDisposable.add(d)
            }

            override fun onNext(result: LoginResult) {
                OssLog.c(LOG_TAG, "idLoginObserver onNext : $result , ${Thread.currentThread()}")
            }
        }

        // nonceResult is also required here, unlike in the two join paths.
        socialInfo?.let {
            val memberDataRepository = MemberDataRepository().apply {
                requestInfo = this@SetupManager.requestInfo
                nonceResult = this@SetupManager.nonceResult
                telcoResult = this@SetupManager.telcoResult
                socialInfo = it
            }

            LoginManager
                .idLogin(context, memberDataRepository, null, loginType, null, null, null)
                .subscribe(idLoginObserver)
        } ?: run {
            setupWizardStateChageListener.onLoginFail("doLoginId mSocialInfo is null")
        }
    }

    /**
     * Starts Google account sign-in only when no account has been captured yet. A second call
     * reuses socialInfo and goes straight to doNextSignInGmail.
     */
    fun doSignInGmail() {
        OssLog.c(LOG_TAG, "doSignInGmail")
        if (socialInfo == null) {
            authManager.signInGoogleAccount(signInGmailListener)
        } else {
            doNextSignInGmail()
        }
    }

    /**
     * Sets setupType before signing in, so the ID login uses "mobile_to_id" and a NotMember result
     * leads to doChangeMdnToId.
     */
    fun doSignInGmailForChangeMdnToId() {
        OssLog.c(LOG_TAG, "doSignInGmailForChangeMdnToId")
        setupType = SETUP_TYPE_MDN_TO_ID
        doSignInGmail()
    }

    /**
     * Sets setupType to NONE, so doNextSignInGmail shows the terms screen instead of attempting an
     * ID login.
     */
    fun doSignInGmailForNotMember() {
        OssLog.c(LOG_TAG, "doSignInGmailForNotMember")
        setupType = SETUP_TYPE_NONE
        doSignInGmail()
    }

    /**
     * Takes the Google sign-in result carried by an activity-result intent and passes it to
     * authManager. If the intent holds no result, the flow ends with onError.
     */
    fun handleGoogleSignIntent(intent: Intent) {
        OssLog.c(LOG_TAG, "handleGoogleSignIntent")
        Auth.GoogleSignInApi.getSignInResultFromIntent(intent)?.let {
            authManager.handleGoogleSignInResult(it)
        } ?: run {
            setupWizardStateChageListener.onError("GoogleSignIn result is null")
        }
    }

    /**
     * Builds one changed-terms row. The detail button appears only when the item has a link, and
     * it then opens that link in the web activity.
     */
    fun makeChangeTermsView(termsItem: TermItemInfo): View {
        val binding = ItemSetupwizardChangeTermsBinding.inflate(activity.layoutInflater).apply {
            termsTitleChagne.text = activity.getString(termsItem.title)
            // Null or empty links hide the button with INVISIBLE rather than GONE, so the row
            // keeps the same layout space.
            if (termsItem.linkUrl.isNullOrEmpty()) {
                showTermsChagne.visibility = View.INVISIBLE
            } else {
                // Gives the detail button an accessibility label of the term title followed by the
                // detail text.
                showTermsChagne.contentDescription = activity.getString(termsItem.title) +
                    activity.getString(R.string.msg_setupwizard_description_detail)
                showTermsChagne.visibility = View.VISIBLE
                showTermsChagne.setOnClickListener {
                    showWebView(termsItem.linkWebTitle, termsItem.linkUrl)
                }
            }
        }
        return binding.root
    }

    /**
     * Builds one join-terms row. Night push reception gets a simpler sub-row with only a title.
     * Every other term gets a title, an optional message and an optional detail link.
     */
    fun makeJoinTermsView(termsItem: TermItemInfo): View {
        if (termsItem.termType == TermsItemV5.NightPushReception) {
            val binding = ItemSetupwizardJoinTermsSubBinding.inflate(activity.layoutInflater).apply {
                termsTitleJoin.text = activity.getString(termsItem.title)
            }
            return binding.root
        } else {
            val binding = ItemSetupwizardJoinTermsBinding.inflate(activity.layoutInflater).apply {
                termsTitleJoin.text = activity.getString(termsItem.title)
                // A message resource id of 0 means no message, so that line is removed with GONE.
                // A non-zero id is resolved and shown.
                if (termsItem.message == 0) {
                    termsMsgJoin.visibility = View.GONE
                } else {
                    termsMsgJoin.visibility = View.VISIBLE
                    termsMsgJoin.text = activity.getString(termsItem.message)
                }
                // An empty link hides the detail button with INVISIBLE. Otherwise the button gets
                // the same title-plus-detail accessibility label and web-page action as
                // changed-terms rows.
                if (termsItem.linkUrl.isEmpty()) {
                    showTermsJoin.visibility = View.INVISIBLE
                } else {
                    showTermsJoin.contentDescription = activity.getString(termsItem.title) +
                        activity.getString(R.string.msg_setupwizard_description_detail)
                    showTermsJoin.visibility = View.VISIBLE
                    showTermsJoin.setOnClickListener {
                        showWebView(termsItem.linkWebTitle, termsItem.linkUrl)
                    }
                }
            }
            return binding.root
        }
    }

    /**
     * Call this when the host is torn down. CompositeDisposable.clear disposes every subscription
     * made here, so no observer calls the listener afterwards. The container stays usable for new
     * subscriptions.
     */
    fun onCleared() {
        OssLog.c(LOG_TAG, "onCleared")
        compositeDisposable.clear()
    }

    /**
     * Pair this with unRegisterOnSimStateChangeListener. Registration uses the application
     * context, so the listener is not tied to the activity's own context.
     */
    fun registerOnSimStateChangeListener() {
        OssLog.c(LOG_TAG, "registerOnSimStateChangeListener()")
        UsimStateManager.setOnSimStateChangeListener(activity.applicationContext, onSimStateChangeListener)
    }
    /**
     * Entry point of the network flow after supportedSetup has reported true: nonce, then telco,
     * then main info, then the login branch.
     */
    fun startProcess() {
        doGetNonce()
    }

    /**
     * Checks in order whether this device can run the wizard and reports exactly one onSupported
     * result. The first failing check decides, so later checks are skipped.
     */
    @SuppressLint("NewApi")
    fun supportedSetup() {
        val lang = Locale.getDefault().language
        OssLog.c(LOG_TAG, "supportedSetup KOREAN: ${Locale.KOREAN.language}, lang: $lang")
        // Only devices whose default language equals Korean's language code continue. For example,
        // an English locale reports false without checking permissions or networks.
        if (Locale.KOREAN.language != lang) {
            setupWizardStateChageListener.onSupported(false)
        } else {
            // A non-empty list means the privileged phone-state permission is missing, and setup
            // is reported as unsupported.
            val deniedPermissions = PermissionUtil.checkDeniedPermissions(activity, PERMISSION_READ_PRIVILEGED_PHONE_STATE)
            OssLog.c(LOG_TAG, "supportedSetup deniedPermissions: ${deniedPermissions?.size}")
            if (deniedPermissions.isNotEmpty()) {
                setupWizardStateChageListener.onSupported(false)
            } else {
                var isAvailabilityCellular = false
                // If the connectivity service is missing or is not a ConnectivityManager, the flag
                // stays false and the result is unsupported.
                val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                cm?.let {
                    // Every current network is scanned, and one network with cellular transport is
                    // enough. A device on Wi-Fi only reports false.
                    it.allNetworks.forEach { network ->
                        val nc = it.getNetworkCapabilities(network)
                        if (nc?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) {
                            isAvailabilityCellular = true
                        }
                    }
                }
                OssLog.c(LOG_TAG, "supportedSetup isAvailabilityCellular: $isAvailabilityCellular")
                if (!isAvailabilityCellular) {
                    setupWizardStateChageListener.onSupported(false)
                } else {
                    setupWizardStateChageListener.onSupported(true)
                }
            }
        }
    }

    /**
     * Removes the same listener instance registered earlier, using the application context as
     * registration did.
     */
    fun unRegisterOnSimStateChangeListener() {
        OssLog.c(LOG_TAG, "unRegisterOnSimStateChangeListener()")
        UsimStateManager.removeOnSimStateChangeListener(activity.applicationContext, onSimStateChangeListener)
    }
}
