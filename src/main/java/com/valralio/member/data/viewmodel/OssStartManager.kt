/*
 * Runs the member login and sign-up flows by calling the Login, Join, MainInfo, Nonce, Telco,
 * MultiSim and Terms managers and chaining their results through doNext lambdas. Intermediate
 * results such as telco, main info, nonce, social account and agreement data are written into
 * MemberDataRepository, and later steps read them back from there. The UI is driven only through
 * LiveData: MemberProcState values ask the observer to show a screen or run an external step, and
 * many carry listener objects whose callbacks resume the flow here. Results from external screens
 * come back through the public on...Result methods, matched by the integer request code that
 * started them. Every request's Disposable goes into one CompositeDisposable, which onCleared
 * clears.
 */
package com.valralio.member.data.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.valralio.auth.IGetAccessTokenResult
import com.valralio.auth.accountmanager.ISocialCertResult
import com.valralio.auth.accountmanager.OneStoreAccountManager
import com.valralio.ccs.common.TermsItemV5
import com.valralio.ccs.data.SmsCertificate
import com.valralio.ccs.header.RequestInfo
import com.valralio.common.Constant
import com.valralio.component.analytics.FirebaseManager
import com.valralio.member.common.CcsBaseListener
import com.valralio.member.common.DialogState
import com.valralio.member.common.IdBgLoginErrorListener
import com.valralio.member.common.IdFgLoginErrorListener
import com.valralio.member.common.IdJoinForMdnToIdErrorListener
import com.valralio.member.common.IdLoginAfterJoinErrorListener
import com.valralio.member.common.JoinErrorListener
import com.valralio.member.common.MainInfoErrorListener
import com.valralio.member.common.MdnBgLoginErrorListener
import com.valralio.member.common.MdnFgLoginErrorListener
import com.valralio.member.common.MdnLoginAfterJoinErrorListener
import com.valralio.member.common.MemberProcState
import com.valralio.member.common.NeedSelectMultiSimException
import com.valralio.member.common.NonceErrorListener
import com.valralio.member.common.TelcoErrorListener
import com.valralio.member.common.ToastState
import com.valralio.member.common.TokenLoginErrorListener
import com.valralio.member.data.dto.LoginResult
import com.valralio.member.data.dto.MemberDataRepository
import com.valralio.member.data.dto.ReAgreeTermsDto
import com.valralio.member.data.dto.SocialInfo
import com.valralio.member.data.dto.TermItemInfo
import com.valralio.member.data.manager.JoinManager
import com.valralio.member.data.manager.LoginManager
import com.valralio.member.data.manager.MainInfoManager
import com.valralio.member.data.manager.MultiSimManager
import com.valralio.member.data.manager.NonceManager
import com.valralio.member.data.manager.TelcoManager
import com.valralio.member.data.manager.TermsManager
import com.valralio.member.ui.dialog.MultiSimDialog
import com.valralio.storeapi.common.ModeType
import com.valralio.storeapi.common.UserInfo
import com.valralio.ui.UserInfoImpl
import com.valralio.ui.common.dialog.AuthChangeAgreementDialog
import com.valralio.ui.common.dialog.AuthSmsDialog
import com.valralio.ui.common.dialog.CommonDialog
import com.valralio.utils.CommonUtil
import com.valralio.utils.PermissionUtil
import com.cysanix.tstore.v4.CommonEnum
import com.cysanix.tstore.v4.CommonEnum.UserType
import com.skt.skaf.OA00018282.R

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import log.Logger

/**
 * Holds no flow state of its own except the retry flag and the persisted consent flag. Everything
 * else is shared through the repository, so a flow that starts later overwrites the socialInfo,
 * mainInfoDto or userInfoImpl that an earlier flow left behind.
 */
class OssStartManager(
    private val context: Context,
    private val memberDataRepository: MemberDataRepository
) {
    private val TAG = "OssStartManager"

    /**
     * Starts as true and is changed only by the token-login callbacks. doNextTelcoResult reads it
     * to choose between another silent login (doLoginCommon) and the interactive account screen
     * (doStartIdLogin).
     */
    private var retryBackgroundLogin = true // 로그인시 필요에 따라 재시도 하는 플래그

    /**
     * Main channel to the observer. Each value is one step it must act on, such as selecting an
     * account, showing terms or running SMS auth. Many steps carry listeners whose callbacks call
     * back into this class to continue or to end with OnLoginFail.
     */
    private val _memberProcState = MutableLiveData<MemberProcState>()
    val memberProcState: LiveData<MemberProcState>
        get() = _memberProcState

    /**
     * Set to true when a foreground login or join request starts, and set back to false by most
     * result callbacks before they post the next state.
     */
    private val _showProgress = MutableLiveData<Boolean>()
    val showProgress: LiveData<Boolean>
        get() = _showProgress

    /**
     * Written by both alert helpers and by showDecisionPopup; this class adds no sources to it.
     */
    private val _dialogState = MediatorLiveData<DialogState>()
    val dialogState: LiveData<DialogState>
        get() = _dialogState

    private val _toastState = MediatorLiveData<ToastState>()
    val toastState: LiveData<ToastState>
        get() = _toastState

    /**
     * Every manager call below returns a Disposable that is added here. Clearing it in onCleared
     * disposes the pending requests, so their success or error lambdas no longer post state.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Personal-information consent flag backed by SharedPreferences. It is read by both PI
     * agreement checks and set by their dialog buttons.
     */
    private val collectingPersonalInfo = CollectingPersonalInfo()
    /**
     * Fallback passed to the base class of every error listener below. Any error that a listener
     * does not override ends the whole flow with OnLoginFail, either at once or after an alert
     * whose confirm button posts the failure.
     */
    private val commonListener = object : CcsBaseListener() {
        override fun onError(code: Int, msg: String?) {
            Logger.d(TAG, "commonListener onError : $code , $msg")
            onLoginFail(code, msg)
        }

        // popupMsg is a string resource id. The failure is posted only after the user confirms the
        // alert.
        override fun onShowErrorPopup(popupMsg: Int, code: Int, msg: String?) {
            Logger.d(TAG, "commonListener onShowErrorPopup : $popupMsg , $code , $msg")
            showAlertPopup(
                context.getString(popupMsg), { onLoginFail(code, msg) }
            )
        }
    }

    /**
     * Runs after a successful join, before the follow-up login. It acts only when the under-14
     * state is PARENT_CHECKED and app-access agreement is true. It then clears that agreement in
     * the repository and asks the UI to show the matching change screen, so later steps read the
     * cleared flag.
     */
    private fun checkAppAccessAgreeAgreeUnder14() {
        val userInfoImpl = memberDataRepository.userInfoImpl
        if (userInfoImpl.joinUnder14AgeAgreementState == UserInfo.Under14AgeAgreementState.PARENT_CHECKED
            && userInfoImpl.joinPolicyAgreementInfo.appAccess_agree
        ) {
            userInfoImpl.joinPolicyAgreementInfo.appAccess_agree = false
            _memberProcState.value = MemberProcState.NeedChangeAppExecuteAccessAgreeUnder14()
        }
    }

    /**
     * MultiSimManager either returns an adjusted requestInfo, and the flow continues at once, or
     * throws NeedSelectMultiSimException with the selectable numbers. In that case the UI shows a
     * picker. Confirming stores the chosen SIM in requestInfo and then runs doNext, while
     * cancelling ends the flow with -202. doNext therefore runs once on the direct path or on
     * confirm, and never on cancel.
     */
    private fun checkMultiSim(doNext: () -> Unit) {
        Logger.d(TAG, "checkMultiSim")
        try {
            memberDataRepository.requestInfo =
                MultiSimManager.checkMultiSim(context, memberDataRepository.requestInfo)
            doNext()
        } catch (e: NeedSelectMultiSimException) {
            Logger.d(TAG, "doCheckMultiSim NeedSelectMultiSimException")
            _memberProcState.value = MemberProcState.NeedSelectMultiSim(
                e.requestInfo,
                e.items,
                object : MultiSimDialog.UserActionListener {
                    override fun onCancel() {
                        onLoginFail(-202, "You have not selected a number.")
                    }

                    override fun onConfirm(result: MultiSimDialog.MultiSimItem) {
                        Logger.e("simSlot : ${result.simSlotIndex}, phoneNumber : ${result.number}")
                        memberDataRepository.requestInfo =
                            MultiSimManager.selectMultiSim(
                                memberDataRepository.requestInfo,
                                result
                            )
                        doNext()
                    }
                }
            )
        }
    }

    /**
     * Silent ID login with a known SocialInfo. The SocialInfo is stored in the repository first
     * because LoginManager and every retry lambda below read memberDataRepository.socialInfo. This
     * path never toggles progress, and most failures fall back to the interactive account flow,
     * doStartIdLogin. Success posts OnLoginSuccess with code 101 and the ID login type.
     */
    private fun doBackgroundIdLogin(
        socialInfo: SocialInfo,
        smsCertificate: SmsCertificate? = null,
        authProxy: Boolean? = null
    ) {
        Logger.d(TAG, "doBackgroundIdLogin")
        memberDataRepository.socialInfo = socialInfo
        LoginManager.idBgLogin(context,
            memberDataRepository,
            smsCertificate,
            authProxy ?: false,
            object : IdBgLoginErrorListener(commonListener) {
                override fun onBlockedFds(msg: String) {
                    Logger.d(TAG, "doBackgroundIdLogin onBlockedFds")

                    showToast(msg)
                    doStartIdLogin()
                }

                // Decides by the account type in OneStoreAccountManager's last-login record, not
                // by the socialInfo argument. For example, a last type of google shows the
                // invalid-id toast and then opens ID login, while tstoreId opens ID login without
                // a toast.
                override fun onInvalidIdOrUserAuthToken() {

                    Logger.d(TAG, "doIdLogin onInvalidIdOrUserAuthToken")
                    val accountType =
                        OneStoreAccountManager.getLastLoginInfo(context).accountType

                    when (accountType) {
                        CommonEnum.UserType.naver.name,
                        CommonEnum.UserType.facebook.name,
                        CommonEnum.UserType.google.name,
                        CommonEnum.UserType.apple.name,
                        CommonEnum.UserType.nate.name -> {
                            showToast(R.string.msg_dialog_invalid_id)
                            doStartIdLogin()
                        }
                        else -> {
                            doStartIdLogin()
                        }
                    }
                }

                override fun onInvalidPinAuthFail(code: Int, webToken: String, integrateCI: String) {
                    onInvalidPin5AuthError(code, webToken, integrateCI)
                }

                override fun onNateCmnMember(userId: String, userStatus: String) {
                    doStartIdLogin()
                }

                // After the user agrees, login is retried with the repository's socialInfo, and
                // the SMS certificate and auth-proxy flag of this attempt are not passed on.
                override fun onNeedAgreeChangeStipulation(reAgreementDto: ReAgreeTermsDto) {
                    Logger.d(TAG, "doIdLogin needAgreeChangeStipulation")
                    needAgreeChangeStipulation(reAgreementDto) {
                        doBackgroundIdLogin(memberDataRepository.socialInfo)
                    }
                }

                // The request code travels with NeedAuthSms. On success, the dialog's
                // SmsCertificate is fed into a new background attempt with the same social
                // account.
                override fun onNeedAuthSms() {
                    Logger.d(TAG, "doIdLogin needAuthSms")
                    needAuthSms(5020) { doBackgroundIdLogin(memberDataRepository.socialInfo, it) }
                }

                override fun onNeedAuthSmsForAndroid() {
                    Logger.d(TAG, "doIdLogin needAuthSmsForAndroid")
                    needAuthSms(5021) { doBackgroundIdLogin(memberDataRepository.socialInfo, it) }
                }

                // Code 5014 is matched again in onFdsCertificationResult, which resumes this
                // background ID login with the stored socialInfo after successful certification.
                override fun onNeedFdsCertification(code: Int, msg: String, webToken: String) {
                    Logger.d(TAG, "doBackgroundIdLogin onNeedFdsCertification")
                    needFdsCertification(code, webToken, 5014)
                }

                // Code 5000 is matched in onAgreeParentsAuth, which restarts through
                // doLoginCommon, re-dispatching on the last-login account type.
                override fun onNeedParentConsent(webToken: String) {
                    Logger.d(TAG, "doIdLogin needParentConsent")
                    needParentConsent(ModeType.login, webToken, 5000)
                }

                override fun onSelectIdLogin() {
                    doStartIdLogin()
                }

                // Uses the two-argument alert, so ID login starts only when the user confirms the
                // alert.
                override fun onSmsAuthFail() {
                    showAlertPopup(context.getString(R.string.msg_dialog_sms_auth_fail), { doStartIdLogin() })
                }

                override fun onTstoreIdPwd5TimesFail(msg: String) {
                    showToast(msg)
                    doStartIdLogin()
                }
            },
            { loginResult ->
                Logger.d(TAG, "doIdLogin onNext : $loginResult")
                // 101 is also the code used by every login path except the two after-join logins,
                // which pass 102.
                onLoginSuccess(
                    101,
                    loginResult,
                    memberDataRepository.requestInfo,
                    R.string.firebase_param_logintype_id
                )
            }).addTo(compositeDisposable)
    }

    /**
     * Silent login by phone number. A login-start analytics event is logged before the request.
     * Blocking, select-ID and SMS failures fall back to the interactive ID flow, and success posts
     * 101 with the MDN login type.
     */
    private fun doBgMdnLogin(smsCertificate: SmsCertificate? = null, authProxy: Boolean? = null) {
        Logger.d(TAG, "doBgMdnLogin")
        FirebaseManager.logEventLoginStart(
            memberDataRepository.requestInfo.callerPackageName,
            CommonEnum.UserType.mobile.name,
            context.getString(R.string.firebase_param_logintype_mdn),
        )
        LoginManager.mdnBgLogin(context,
            memberDataRepository,
            smsCertificate,
            authProxy ?: false,
            object : MdnBgLoginErrorListener(commonListener) {
                override fun onBlockedFds(msg: String) {
                    Logger.d(TAG, "doBgMdnLogin onBlockedFds")
                    showToast(msg)
                    doStartIdLogin()
                }

                override fun onInvalidPinAuthFail(code: Int, webToken: String, integrateCI: String) {
                    Logger.d(TAG, "doBgMdnLogin onInvalidPinAuthFail")
                    onInvalidPin5AuthError(code, webToken, integrateCI)
                }

                override fun onNeedAgreeChangeStipulation(reAgreementDto: ReAgreeTermsDto) {
                    Logger.d(TAG, "doBgMdnLogin needAgreeChangeStipulation")
                    // The retry after agreement starts with no SMS certificate and no auth proxy.
                    needAgreeChangeStipulation(reAgreementDto) { doBgMdnLogin() }
                }

                override fun onNeedAuthSms() {
                    Logger.d(TAG, "doBgMdnLogin needAuthSms")
                    needAuthSms(5020) { doBgMdnLogin(it) }
                }

                override fun onNeedAuthSmsForAndroid() {
                    // 5023 is matched in onAuthSelfResult, where a successful result resumes
                    // through doFgMdnLogin, the foreground variant, while a failed result posts
                    // OnLoginFail.
                    needAuthSms(5023) { doBgMdnLogin(it) }
                }

                override fun onNeedFdsCertification(code: Int, msg: String, webToken: String) {
                    Logger.d(TAG, "doBgMdnLogin onNeedFdsCertification")
                    // 5016 is matched in onFdsCertificationResult to rerun this background MDN
                    // login after certification succeeds.
                    needFdsCertification(code, webToken, 5016)
                }

                override fun onNeedParentConsent(webToken: String) {
                    Logger.d(TAG, "doBgMdnLogin needParentConsent")
                    needParentConsent(ModeType.login, webToken, 5000)
                }

                override fun onSelectIdLogin() {
                    Logger.d(TAG, "doBgMdnLogin doSelectIdLogin")
                    doStartIdLogin()
                }

                override fun onSmsAuthFail() {
                    Logger.d(TAG, "doBgMdnLogin onSmsAuthFail")
                    showAlertPopup(context.getString(R.string.msg_dialog_sms_auth_fail), { doStartIdLogin() })
                }
            },
            { loginResult ->
                Logger.d(TAG, "doMdnLogin onNext : $loginResult")
                onLoginSuccess(
                    101,
                    loginResult,
                    memberDataRepository.requestInfo,
                    R.string.firebase_param_logintype_mdn
                )
            }).addTo(compositeDisposable)
    }

    /**
     * Public entry that requests a nonce first and stores it as nonceResult, then runs the
     * multi-SIM check. The nonce request uses requestInfo before any SIM selection adjusts it.
     */
    fun doCheckMultiSim(doNext:()->Unit) {
        Logger.d(TAG, "doCheckMultiSim")

        doGetNonceResult {
            checkMultiSim { doNext() }
        }
    }

    /**
     * Passes when consent was stored earlier or when any last-login record exists, so an account
     * already used on the device counts as consent. Otherwise it asks, persists the answer either
     * way, and continues only on the positive button.
     */
    fun doCheckPiAgreement(doNext:()->Unit) {
        Logger.d(TAG, "doCheckPiAgreement")
        if (isAgreePiAgreement()) {
            doNext()
        } else {
            _memberProcState.value = MemberProcState.NeedAgreePiAgreement(
                object : CommonDialog.UserActionListener {
                    override fun onClickNegativeBtn() {
                        collectingPersonalInfo.isAgreed = false
                        onLoginFail(-202, "")
                    }

                    override fun onClickPositiveBtn() {
                        collectingPersonalInfo.isAgreed = true
                        doNext()
                    }
                }
            )
        }
    }

    /**
     * Stricter than doCheckPiAgreement: only the stored consent flag counts, and a last-login
     * record alone does not skip the dialog.
     */
    fun doCheckPiAgreementBeforeLoginCommon(doNext:()->Unit) {
        Logger.d(TAG, "doCheckPiAgreementBeforeLoginCommon")
        if (isAgreePiAgreementBeforeLoginCommon()) {
            doNext()
        } else {
            needAgreePiAgreementBeforeLoginCommon(doNext)
        }
    }

    /**
     * Fallback when the user declines or cancels FDS certification, keyed by the code that started
     * it. 5012, used by both token-login paths that fetch no telco data, loads telco and then main
     * info. Codes 5013 to 5018 reload main info only when its id is null or empty. Any other code
     * does nothing. Every handled case ends on the account-selection screen.
     */
    internal fun doFDSSelectLoginAccount(requestCode: Int) {
        Logger.d(TAG, "doFDSStartIdLogin")
        FirebaseManager.sendCrashlyticsLog("OssStartManager doFDSStartIdLogin")
        when (requestCode) {
            5012 -> {
                doGetTelcoResult {
                    doGetMainInfo { selectLoginAccount() }
                }
            }
            5013, 5014, 5015, 5016, 5017, 5018 -> {
                val id = memberDataRepository.mainInfoDto.id
                if (id.isNullOrEmpty()) {
                    doGetMainInfo {
                        selectLoginAccount()
                    }
                } else {
                    selectLoginAccount()
                }
            }
        }
    }

    /**
     * Foreground login by phone number. Progress is shown at once and most failures stay on the
     * current screen with a toast or an alert instead of falling back to ID login. Success posts
     * 101 with the MDN login type.
     */
    fun doFgMdnLogin(smsCertificate: SmsCertificate? = null, isAuthProxy: Boolean? = null) {
        Logger.d(TAG, "doFgMdnLogin")
        _showProgress.value = true

        FirebaseManager.logEventLoginStart(
            memberDataRepository.requestInfo.callerPackageName,
            CommonEnum.UserType.mobile.name,
            context.getString(R.string.firebase_param_logintype_mdn),
        )
        LoginManager.mdnFgLogin(context,
            memberDataRepository,
            smsCertificate,
            isAuthProxy ?: false,
            object : MdnFgLoginErrorListener(commonListener) {
                override fun onBlockedFds(msg: String) {
                    Logger.d(TAG, "doFgMdnLogin onBlockedFds")
                    _showProgress.value = false
                    showToast(msg)
                }

                override fun onInvalidPinAuthFail(code: Int, webToken: String, integrateCI: String) {
                    Logger.d(TAG, "doFgMdnLogin onInvalidPinAuthFail")
                    _showProgress.value = false
                    onInvalidPin5AuthError(code, webToken, integrateCI)
                }

                override fun onNeedAgreeChangeStipulation(reAgreementDto: ReAgreeTermsDto) {
                    Logger.d(TAG, "doFgMdnLogin needAgreeChangeStipulation")
                    _showProgress.value = false
                    needAgreeChangeStipulation(reAgreementDto) { doFgMdnLogin() }
                }

                override fun onNeedAuthSms() {
                    Logger.d(TAG, "doFgMdnLogin needAuthSms")
                    _showProgress.value = false
                    needAuthSms(5020) { doFgMdnLogin(it) }
                }

                override fun onNeedAuthSmsForAndroid() {
                    needAuthSms(5023) { doFgMdnLogin(it) }
                }

                override fun onNeedFdsCertification(
                    code: Int,
                    msg: String,
                    webToken: String
                ) {
                    Logger.d(TAG, "doFgMdnLogin onNeedFdsCertification")
                    // 5015 is matched in onFdsCertificationResult, which reruns this foreground
                    // MDN login with no certificate after success.
                    needFdsCertification(code, webToken, 5015)
                }

                override fun onNeedParentConsent(webToken: String) {
                    Logger.d(TAG, "doFgMdnLogin needParentConsent")
                    _showProgress.value = false
                    // 5011 is matched in onAgreeParentsAuth to rerun this foreground MDN login
                    // after consent.
                    needParentConsent(ModeType.login, webToken, 5011)
                }

                override fun onNotMemberOrNoMdn() {
                    Logger.d(TAG, "doFgMdnLogin onNotMemberOrNoMdn")
                    _showProgress.value = false
                    // 원스토어 로그인 시 phone이 있는 런타임 권한이 필요함. 권한이 없거나 잠금인 경우 에러 처리하기 위함
                    if (isUnlockedDevice()) {
                        showAlertPopup(context.getString(R.string.msg_dialog_mdn_join_fail))
                    } else {
                        showToast(R.string.msg_login_not_member)
                        selectJoinAccount()
                    }
                }

                override fun onSmsAuthFail() {
                    Logger.d(TAG, "doFgMdnLogin onSmsAuthFail")
                    _showProgress.value = false
                    showAlertPopup(context.getString(R.string.msg_dialog_sms_auth_fail))
                }
            },
            { loginResult ->
                Logger.d(TAG, "doFgMdnLogin onNext : $loginResult")
                onLoginSuccess(
                    101,
                    loginResult,
                    memberDataRepository.requestInfo,
                    R.string.firebase_param_logintype_mdn
                )
            }).addTo(compositeDisposable)
    }

    /**
     * Apple and nate accounts get a fresh social sign-in with isRetry true before the ID login.
     * The default doNext of doSigninSocialForIdLogin then calls doIdLogin with the same
     * certificate. Every other type logs in directly with the socialInfo already in the
     * repository.
     */
    internal fun doForegroundIdLogin(smsCertificate: SmsCertificate?) {
        Logger.d(TAG, "doForegroundIdLogin")

        val userType = memberDataRepository.socialInfo.socialUserType
        if (userType == CommonEnum.UserType.apple.name || userType == CommonEnum.UserType.nate.name) {
            doSigninSocialForIdLogin(
                memberDataRepository.socialInfo.socialUserType,
                true, smsCertificate
            )
        } else {
            doIdLogin(smsCertificate = smsCertificate)
        }
    }

    /**
     * Stores the result as mainInfoDto before calling doNext. On error, commonListener posts
     * OnLoginFail and doNext is never called, so callers need no error branch of their own.
     */
    private fun doGetMainInfo(doNext: () -> Unit) {
        Logger.d(TAG, "doGetMainInfo")
        FirebaseManager.sendCrashlyticsLog("OssStartManager doGetMainInfo start")
        MainInfoManager.getMainInfo(context,
            memberDataRepository.requestInfo,
            MainInfoErrorListener(commonListener),
            {
                Logger.d(TAG, "doGetMainInfo onComplete : $it")
                memberDataRepository.mainInfoDto = it

                FirebaseManager.sendCrashlyticsLog("OssStartManager doGetMainInfo onComplete")
                doNext()
            }).addTo(compositeDisposable)
    }

    /**
     * Stores the result as nonceResult. The false argument is passed to NonceManager unchanged.
     */
    private fun doGetNonceResult(doNext: () -> Unit) {
        Logger.d(TAG, "doGetNonceResult")
        NonceManager.getNonce(
            context,
            memberDataRepository.requestInfo,
            false,
            NonceErrorListener(commonListener)
        ) {
            Logger.d(TAG, "doGetNonceResult onComplete : $it")
            memberDataRepository.nonceResult = it
            doNext()
        }.addTo(compositeDisposable)
    }

    /**
     * Stores telcoResult, whose telco_type is read by doLoginCommon and whose telco_code is read
     * by needParentConsent and doStartJoinTerms. Those need this call to have completed first.
     */
    private fun doGetTelcoResult(doNext: () -> Unit) {
        Logger.d(TAG, "doGetTelcoResult")
        TelcoManager.getTelcoResult(
            uniqueRqId = CommonUtil.getUniqueRequestId(context),
            requestInfo = memberDataRepository.requestInfo,
            telcoErrorListener = TelcoErrorListener(commonListener),
            nextObservable = {
                Logger.d(TAG, "getTelcoResult onComplete : $it")
                memberDataRepository.telcoResult = it
                doNext()
            })
            .addTo(compositeDisposable)
    }

    /**
     * ID-based join with the repository's socialInfo and userInfoImpl. On completion it hides
     * progress, runs the under-14 agreement check, logs the sign-up event with the social type,
     * shows the success toast, and then logs in through doStartIdLoginAfterJoin.
     */
    private fun doIdJoin(smsCertificate: SmsCertificate?, isAuthProxy: Boolean?) {
        Logger.d(TAG, "doIdJoin")
        _showProgress.value = true
        JoinManager.joinId(
            context,
            memberDataRepository,
            smsCertificate,
            isAuthProxy ?: false,
            object : JoinErrorListener(commonListener) {
                override fun onAlreadyJoinedMember(msg: String) {
                    Logger.d(TAG, "doIdJoin onAlreadyJoinedMember")
                    _showProgress.value = false
                    showToast(R.string.msg_join_already_member)
                    selectLoginAccount()
                }

                override fun onNateCmnMember(userId: String, userStatus: String) {
                    Logger.d(TAG, "doIdJoin onNateCmnMember")
                    _showProgress.value = false
                    // Passing selectLoginAccount as the negative action means declining the nate
                    // prompt ends on account selection.
                    onNateCmnMember(userId, userStatus) { selectLoginAccount() }
                }

                override fun onNeedAuthSms() {
                    Logger.d(TAG, "doIdJoin needAuthSms")
                    _showProgress.value = false

                    // The retry after SMS success passes no auth-proxy flag, and doIdJoin turns
                    // that null into false.
                    needAuthSms(5020) { doIdJoin(it, null) }
                }

                override fun onNeedAuthSmsForAndroid() {
                    Logger.d(TAG, "doIdJoin needAuthSmsForAndroid")
                    _showProgress.value = false
                    needAuthSms(5022) { doIdJoin(it, null) }
                }

                override fun onNeedCheckJoinAge() {
                    Logger.d(TAG, "doIdJoin needCheckJoinAge")
                    _showProgress.value = false
                    needCheckJoinAge()
                }

                override fun onNeedUserInfoInit(msg: String) {
                    Logger.d(TAG, "doIdJoin needUserInfoInit")
                    _showProgress.value = false

                    showAlertPopup(msg)

                    // Replacing userInfoImpl drops the join agreements and age state, and clearing
                    // parentAuthInfo drops parent data. A later join starts from empty agreement
                    // state.
                    memberDataRepository.userInfoImpl = UserInfoImpl()
                    memberDataRepository.parentAuthInfo.clear()
                }

                override fun onNotHandledServerResponse(msg: String) {
                    Logger.d(TAG, "doIdJoin onNotHandledServerResponse")
                    _showProgress.value = false

                    showAlertPopup(msg)
                }

                override fun onSmsAuthFail() {
                    Logger.d(TAG, "doIdJoin onSmsAuthFail")
                    _showProgress.value = false
                    showAlertPopup(context.getString(R.string.msg_dialog_sms_auth_fail))
                }

            },
            {
                Logger.d(TAG, "doIdJoin onComplete")
                _showProgress.value = false
                checkAppAccessAgreeAgreeUnder14()
                sendSignUpEvent(memberDataRepository.socialInfo.socialUserType)

                showToast(R.string.msg_join_complete)
                doStartIdLoginAfterJoin()
            }).addTo(compositeDisposable)
    }

    /**
     * Join that turns a phone-number account into an ID account. userInfoImpl is reset and the
     * given socialInfo stored before the request. Both success and the already-joined case
     * continue into doForegroundIdLogin, and doIdLogin's success handler checks changeType to show
     * the conversion toast and analytics type.
     */
    private fun doIdJoinForChangeMdnToId(
        socialInfo: SocialInfo,
        smsCertificate: SmsCertificate?,
        isAuthProxy: Boolean?
    ) {
        Logger.d(TAG, "doIdJoinForChangeMobileToId")
        _showProgress.value = true
        memberDataRepository.userInfoImpl = UserInfoImpl()
        memberDataRepository.socialInfo = socialInfo
        JoinManager.joinIdForMdnToId(
            context, memberDataRepository, smsCertificate, isAuthProxy ?: false,
            object : IdJoinForMdnToIdErrorListener(commonListener) {
                override fun onAlreadyJoinedMember(msg: String) {
                    _showProgress.value = false
                    doForegroundIdLogin(null)
                }

                override fun onNateCmnMember(userId: String, userStatus: String) {
                    _showProgress.value = false
                    onNateCmnMember(userId, userStatus) { selectLoginAccount() }
                }

                override fun onNeedAuthSms() {
                    _showProgress.value = false
                    // Both SMS retries go through doStartIdJoinForChangeMdnToId, so a nate account
                    // signs in again before the join is repeated.
                    needAuthSms(5020) { doStartIdJoinForChangeMdnToId(it) }
                }

                override fun onNeedAuthSmsForAndroid() {
                    _showProgress.value =false
                    needAuthSms(5027) { doStartIdJoinForChangeMdnToId(it, isAuthProxy) }
                }

                override fun onSmsAuthFail() {
                    _showProgress.value = false
                    showAlertPopup(context.getString(R.string.msg_dialog_sms_auth_fail))
                }

            },
            {
                Logger.d(TAG, "doIdJoinForChangeMobileToId onComplete ")
                doForegroundIdLogin(null)
            }
        ).addTo(compositeDisposable)

    }

    /**
     * Foreground ID login with the repository's socialInfo. When changeType is mobile_to_id,
     * success shows a toast naming the social service and logs the mdn_to_id analytics type;
     * otherwise the ID type is logged. Result code 101 is used in both cases.
     */
    private fun doIdLogin(smsCertificate: SmsCertificate? = null, isAuthProxy: Boolean? = null) {
        Logger.d(TAG, "doIdLogin")
        _showProgress.value = true

        LoginManager.idFgLogin(context,
            memberDataRepository,
            smsCertificate,
            isAuthProxy ?: false,
            object : IdFgLoginErrorListener(commonListener) {
                override fun onBlockedFds(msg: String) {
                    _showProgress.value = false
                    Logger.d(TAG, "doIdLogin onBlockedFds")
                    showToast(msg)
                    selectLoginAccount()
                }

                override fun onDoNothing() {
                    _showProgress.value = false
                }

                // Unlike the background variant, this reads idType from mainInfoDto. Only the five
                // social types get the invalid-id toast, and every type just hides progress and
                // stays on screen.
                override fun onInvalidIdOrUserAuthToken() {
                    _showProgress.value = false
                    val idType = memberDataRepository.mainInfoDto.idType
                    when (idType) {
                        CommonEnum.UserType.naver.name,
                        CommonEnum.UserType.facebook.name,
                        CommonEnum.UserType.google.name,
                        CommonEnum.UserType.apple.name,
                        CommonEnum.UserType.nate.name -> {
                            showToast(R.string.msg_dialog_invalid_id)
                        }
                        else -> {

                        }
                    }
                }

                override fun onInvalidPinAuthFail(
                    code: Int,
                    webToken: String,
                    integrateCI: String
                ) {
                    _showProgress.value = false
                    onInvalidPin5AuthError(code, webToken, integrateCI)
                }

                override fun onNateCmnMember(userId: String, userStatus: String) {
                    _showProgress.value = false
                    onNateCmnMember(userId, userStatus) { selectLoginAccount() }
                }

                override fun onNeedAgreeChangeStipulation(reAgreementDto: ReAgreeTermsDto) {
                    _showProgress.value = false
                    needAgreeChangeStipulation(reAgreementDto) { doIdLogin() }
                }

                override fun onNeedAuthSms() {
                    _showProgress.value = false
                    needAuthSms(5020) { doIdLogin(it) }
                }

                override fun onNeedAuthSmsForAndroid() {
                    _showProgress.value = false
                    needAuthSms(5021) { doIdLogin(it) }
                }

                override fun onNeedFdsCertification(
                    code: Int,
                    msg: String,
                    webToken: String
                ) {
                    _showProgress.value = false
                    Logger.d(TAG, "doIdLogin onNeedFdsCertification")
                    needFdsCertification(code, webToken, 5013)
                }

                override fun onNeedParentConsent(webToken: String) {
                    _showProgress.value = false
                    needParentConsent(ModeType.login, webToken, 5001)
                }

                // Apple accounts only get an alert that they must join first. Other accounts go
                // into the conversion join, with no SMS certificate, when changeType matches
                // mobile_to_id in any letter case. Otherwise the not-member toast and join-account
                // selection follow.
                override fun onNotMember() {
                    _showProgress.value = false
                    if (memberDataRepository.socialInfo.socialUserType == CommonEnum.UserType.apple.name) {
                        showAlertPopup(context.getString(R.string.msg_dialog_if_apple_id_you_need_join_member_first))
                    } else {
                        if (isChangeFromMobile(memberDataRepository.changeType)) {
                            doStartIdJoinForChangeMdnToId(null)
                        } else {
                            showToast(R.string.msg_login_not_member)
                            selectJoinAccount()
                        }
                    }
                }

                override fun onSmsAuthFail() {
                    _showProgress.value = false
                    showAlertPopup(context.getString(R.string.msg_dialog_sms_auth_fail))
                }

                override fun onTstoreIdPwd5TimesFail(msg: String) {
                    _showProgress.value = false
                    showAlertPopup(msg)
                }


            }, { loginResult ->
                Logger.d(TAG, "doIdLogin onComplete : $loginResult")
                _showProgress.value = false
                if (isChangeFromMobile(memberDataRepository.changeType)) {
                    // Unknown social types give an empty label, so the toast text is formatted
                    // with an empty string.
                    var socialType = when (memberDataRepository.socialInfo.socialUserType) {
                        UserType.google.name -> context.getString(R.string.label_google)
                        UserType.naver.name -> context.getString(R.string.label_naver)
                        UserType.facebook.name -> context.getString(R.string.label_facebook)
                        UserType.tstoreId.name -> context.getString(R.string.label_tstoreid)
                        UserType.apple.name -> context.getString(R.string.label_apple)
                        UserType.nate.name -> context.getString(R.string.label_nate)
                        else -> ""
                    }
                    showToast(
                        context.getString(
                            R.string.msg_success_mdn_to_id,
                            socialType
                        )
                    )
                }

                val firebaseParam =
                    if (isChangeFromMobile(memberDataRepository.changeType)) R.string.firebase_param_logintype_mdn_to_id
                    else R.string.firebase_param_logintype_id

                onLoginSuccess(101, loginResult, memberDataRepository.requestInfo, firebaseParam)
            }).addTo(compositeDisposable)
    }

    /**
     * Login right after an ID join. socialInfo is stored first because the retry lambdas reread
     * it, and success posts code 102 instead of the 101 used by ordinary logins.
     */
    private fun doIdLoginAfterJoin(socialInfo: SocialInfo, isAuthProxy: Boolean? = null) {
        Logger.d(TAG, "doIdLoginAfterJoin")
        _showProgress.value = true
        memberDataRepository.socialInfo = socialInfo
        LoginManager.idLoginAfterJoin(context, memberDataRepository, isAuthProxy ?: false, object :
            IdLoginAfterJoinErrorListener(commonListener) {
            override fun onBlockedFds(msg: String) {
                Logger.d(TAG, "doIdLoginAfterJoin onBlockedFds")
                _showProgress.value = false
                showToast(msg)
                selectLoginAccount()
            }

            override fun onDoNothing() {
                _showProgress.value = false
            }

            override fun onInvalidPinAuthFail(code: Int, webToken: String, integrateCI: String) {
                _showProgress.value = false
                onInvalidPin5AuthError(code, webToken, integrateCI)
            }

            override fun onNateCmnMember(userId: String, userStatus: String) {
                _showProgress.value = false
                onNateCmnMember(userId, userStatus) { selectLoginAccount() }
            }

            override fun onNeedAgreeChangeStipulation(reAgreementDto: ReAgreeTermsDto) {
                needAgreeChangeStipulation(reAgreementDto) {
                    // The retry after agreement reuses the repository's socialInfo and drops the
                    // auth-proxy flag.
                    doIdLoginAfterJoin(memberDataRepository.socialInfo)
                }
                _showProgress.value = false
            }

            override fun onNeedAuthSmsForAndroid() {
                _showProgress.value = false
                // 5026 is matched in onAuthSelfResult, which restarts through
                // doStartIdLoginAfterJoin with the returned auth-proxy flag.
                needAuthSms(5026) { doIdLoginAfterJoin(memberDataRepository.socialInfo) }
            }

            override fun onNeedFdsCertification(code: Int, msg: String, webToken: String
            ) {
                _showProgress.value = false
                Logger.d(TAG, "doIdLoginAfterJoin onNeedFdsCertification")
                // 5018 is matched in onFdsCertificationResult to rerun the after-join ID login.
                needFdsCertification(code, webToken, 5018)
            }

            override fun onNeedParentConsent(webToken: String) {
                _showProgress.value = false
                needParentConsent(ModeType.login, webToken, 5003)
            }

            override fun onNotHandledServerResponse(msg: String) {
                showAlertPopup(msg)
                _showProgress.value = false
            }

            override fun onSmsAuthFail() {
                _showProgress.value = false
                showAlertPopup(context.getString(R.string.msg_dialog_sms_auth_fail))
            }

            override fun onTstoreIdPwd5TimesFail(msg: String) {
                _showProgress.value = false
                // After this alert is confirmed the user is sent to account selection, instead of
                // staying on screen as in doIdLogin.
                showAlertPopup(msg, { selectLoginAccount() })
            }

        },
            {
                Logger.d(TAG, "doIdLoginAfterJoin onComplete : $it")
                onLoginSuccess(
                    102,
                    it,
                    memberDataRepository.requestInfo,
                    R.string.firebase_param_logintype_id
                )
            }).addTo(compositeDisposable)
    }

    /**
     * Dispatches a silent login on the last-login record. tstoreId logs in with its stored user
     * auth token and empty refresh, email and member fields. naver, facebook and google first ask
     * the UI for a fresh access token. apple and nate always go to the interactive flow. Any other
     * type, including an empty record, tries MDN login when telco_type contains mobile and
     * otherwise goes interactive.
     */
    internal fun doLoginCommon(smsCertificate: SmsCertificate? = null) {
        Logger.d(TAG, "doLoginCommon")

        val lastLoginInfo = OneStoreAccountManager.getLastLoginInfo(context)
        Logger.d(TAG, "doLoginCommon : " + lastLoginInfo.accountType)

        when (lastLoginInfo.accountType) {


            UserType.tstoreId.name -> {
                doBackgroundIdLogin(
                    SocialInfo(
                        lastLoginInfo.accountType,
                        lastLoginInfo.accountId,
                        lastLoginInfo.userAuthToken,
                        "",
                        "",
                        ""
                    ), authProxy = null, smsCertificate = smsCertificate
                )
            }

            UserType.naver.name,
            UserType.facebook.name,
            UserType.google.name -> {
                _memberProcState.value = MemberProcState.DoGetAccessTokenForTokenLogin(
                    lastLoginInfo,
                    IGetAccessTokenResult { accessTokenResult ->
                        Logger.d(TAG, "IGetAccessTokenResult : $accessTokenResult")
                        // A null result fails this safe-call comparison and takes the else branch.
                        // Inside the if, accessTokenResult is smart-cast to non-null, so its token
                        // can be read directly.
                        if (accessTokenResult?.resultCode == 0) {
                            // The new access token replaces the stored one, while the refresh
                            // token, email and member number come from the last-login record.
                            doBackgroundIdLogin(
                                SocialInfo(
                                    lastLoginInfo.accountType,
                                    lastLoginInfo.accountId,
                                    accessTokenResult.token,
                                    lastLoginInfo.userRefreshToken,
                                    lastLoginInfo.accountEmail,
                                    lastLoginInfo.memberNo
                                ),
                                authProxy = null,
                                smsCertificate = smsCertificate
                            )
                        } else {
                            doStartIdLogin()
                        }
                    }
                )
            }
            UserType.apple.name,
            UserType.nate.name -> {
                doStartIdLogin()
            }
            else -> {
                // telco_type comes from the telco request, so this branch relies on
                // doGetTelcoResult having run, as it does in doBackgroundLogin.
                val telcoType = memberDataRepository.telcoResult.telco_type
                if (telcoType.contains("mobile")) {
                    doBgMdnLogin(authProxy = null, smsCertificate = smsCertificate)
                } else {
                    doStartIdLogin()
                }
            }
        }
    }

    /**
     * Join by phone number. On completion it runs the under-14 agreement check, logs sign-up with
     * the mobile type, shows the success toast, and logs in through doMdnLoginAfterJoin with no
     * certificate and no auth-proxy flag.
     */
    private fun doMdnJoin(smsCertificate: SmsCertificate?, isAuthProxy: Boolean?) {
        Logger.d(TAG, "doMdnJoin")
        _showProgress.value = true
        JoinManager.joinMdn(context, memberDataRepository, smsCertificate, isAuthProxy ?: false,
            object : JoinErrorListener(commonListener) {
                override fun onAlreadyJoinedMember(msg: String) {
                    Logger.d(TAG, "doMdnJoin onAlreadyJoinedMember")
                    _showProgress.value = false
                    showToast(R.string.msg_join_already_member)
                    selectLoginAccount()
                }

                // Unlike the ID join, this does not post NateCmnMember. It shows a fixed alert and
                // moves straight to account selection without waiting for the user.
                override fun onNateCmnMember(userId: String, userStatus: String) {
                    _showProgress.value = false
                    showAlertPopup("nate cmn member")
                    selectLoginAccount()
                }

                override fun onNeedAuthSms() {
                    Logger.d(TAG, "doMdnJoin onNeedAuthSms")
                    _showProgress.value = false
                    needAuthSms(5020) { doMdnJoin(it, null) }
                }

                override fun onNeedAuthSmsForAndroid() {
                    Logger.d(TAG, "doMdnJoin onNeedAuthSmsForAndroid")
                    _showProgress.value = false
                    // 5024 is matched in onAuthSelfResult, which restarts the MDN join with the
                    // returned auth-proxy flag.
                    needAuthSms(5024) { doMdnJoin(it, null) }
                }

                override fun onNeedCheckJoinAge() {
                    Logger.d(TAG, "doMdnJoin onNeedCheckJoinAge")
                    _showProgress.value = false
                    needCheckJoinAge()
                }

                override fun onNeedUserInfoInit(msg: String) {
                    Logger.d(TAG, "doMdnJoin onNeedUserInfoInit")
                    _showProgress.value = false

                    showAlertPopup(msg)

                    memberDataRepository.userInfoImpl = UserInfoImpl()
                    memberDataRepository.parentAuthInfo.clear()
                }

                override fun onNotHandledServerResponse(msg: String) {
                    Logger.d(TAG, "doMdnJoin onNotHandledServerResponse")
                    _showProgress.value = false

                    showAlertPopup(msg)
                }

                override fun onSmsAuthFail() {
                    _showProgress.value = false
                    showAlertPopup(context.getString(R.string.msg_dialog_sms_auth_fail))
                }

            },
            {
                Logger.d(TAG, "doMdnJoin onComplete")
                _showProgress.value = false

                checkAppAccessAgreeAgreeUnder14()
                sendSignUpEvent(CommonEnum.UserType.mobile.name)

                showToast(R.string.msg_join_complete)
                doMdnLoginAfterJoin(null, null)
            }
        ).addTo(compositeDisposable)
    }


    /**
     * Login right after an MDN join. It reuses the repository state built by the join, and success
     * posts code 102 with the MDN login type.
     */
    private fun doMdnLoginAfterJoin(smsCertificate: SmsCertificate? = null, isAuthProxy: Boolean? = null) {
        Logger.d(TAG, "doMdnLoginAfterJoin")
        _showProgress.value = true

        LoginManager.mdnLoginAfterJoin(context,
            memberDataRepository,
            smsCertificate,
            isAuthProxy ?: false,
            object : MdnLoginAfterJoinErrorListener(commonListener) {
                override fun onBlockedFds(msg: String) {
                    Logger.d(TAG, "doMdnLoginAfterJoin onBlockedFds")
                    _showProgress.value = false
                    showToast(msg)
                    selectLoginAccount()
                }

                override fun onDoNothing() {
                    Logger.d(TAG, "doMdnLoginAfterJoin onDoNothing")
                    _showProgress.value = false
                }

                override fun onInvalidPinAuthFail(code: Int, webToken: String, integrateCI: String) {
                    _showProgress.value = false
                    onInvalidPin5AuthError(code, webToken, integrateCI)
                }

                override fun onNeedAgreeChangeStipulation(reAgreementDto: ReAgreeTermsDto) {
                    Logger.d(TAG, "doMdnLoginAfterJoin needAgreeChangeStipulation")
                    _showProgress.value = false

                    needAgreeChangeStipulation(reAgreementDto) { doMdnLoginAfterJoin() }
                }

                override fun onNeedAuthSms() {
                    Logger.d(TAG, "doMdnLoginAfterJoin needAuthSms")
                    _showProgress.value = false
                    needAuthSms(5020) { doMdnLoginAfterJoin(it) }
                }

                override fun onNeedAuthSmsForAndroid() {
                    Logger.d(TAG, "doMdnLoginAfterJoin needAuthSmsForAndroid")
                    _showProgress.value = false
                    // 5025 is matched in onAuthSelfResult. Success reruns this login, and a failed
                    // result ends the flow with OnLoginFail.
                    needAuthSms(5025) { doMdnLoginAfterJoin(it) }
                }

                override fun onNeedFdsCertification(code: Int, msg: String, webToken: String
                ) {
                    _showProgress.value = false
                    Logger.d(TAG, "doMdnLoginAfterJoin onNeedFdsCertification")
                    needFdsCertification(code, webToken, 5017)

                }

                override fun onNeedParentConsent(webToken: String) {
                    Logger.d(TAG, "doMdnLoginAfterJoin needParentConsent")
                    _showProgress.value = false
                    // 5004 is matched in onAgreeParentsAuth, which reruns this after-join MDN
                    // login once parents agree.
                    needParentConsent(ModeType.login, webToken, 5004)
                }

                override fun onNotHandledServerResponse(msg: String) {
                    _showProgress.value = false
                    showAlertPopup(msg)
                }

                override fun onSmsAuthFail() {
                    _showProgress.value = false
                    showAlertPopup(context.getString(R.string.msg_dialog_sms_auth_fail))
                }
            }, {
                Logger.d(TAG, "doMdnLoginAfterJoin onNext : $it")
                onLoginSuccess(
                    102,
                    it,
                    memberDataRepository.requestInfo,
                    R.string.firebase_param_logintype_mdn
                )
            }).addTo(compositeDisposable)
    }

    /**
     * Runs after telco data is loaded. It retries a silent login when the flag allows; otherwise
     * it opens the interactive ID flow.
     */
    private fun doNextTelcoResult() {
        Logger.d(TAG, "doNextTelcoResult")
        FirebaseManager.sendCrashlyticsLog("OssStartManager doNextTelcoResult retryBackgroundLogin: $retryBackgroundLogin")
        if (retryBackgroundLogin) {
            doLoginCommon(null)
        } else {
            doStartIdLogin()
        }
    }

    /**
     * Second token-login attempt, started after the user accepts changed terms. A repeated terms
     * demand does not prompt again: it sets the retry flag and hands control to the caller's
     * fallback, which keeps the two methods from looping. The other callbacks match doTokenLogin.
     */
    internal fun doRetryTokenLogin(loginToken: String, doNextTokenLoginFail: () -> Unit) {
        Logger.d(TAG, "doRetryTokenLogin")
        LoginManager.tokenLogin(context, memberDataRepository, loginToken,
            object : TokenLoginErrorListener(commonListener) {
                override fun onBlockedFds(msg: String) {
                    Logger.d(TAG, "doRetryTokenLogin onBlockedFds")
                    showToast(msg)
                    // Clearing the flag before doBackgroundLogin makes the telco step end in
                    // doStartIdLogin, not in another silent login.
                    retryBackgroundLogin = false
                    doBackgroundLogin()
                }

                override fun onInvalidPinAuthFail(code: Int, webToken: String, integrateCI: String) {
                    onInvalidPin5AuthError(code, webToken, integrateCI)
                }

                override fun onNeedAgreeChangeStipulation(reAgreementDto: ReAgreeTermsDto) {
                    retryBackgroundLogin = true
                    doNextTokenLoginFail()
                }

                override fun onNeedFdsCertification(code: Int, msg: String, webToken: String) {
                    Logger.d(TAG, "doTokenLogin onNeedFdsCertification")
                    retryBackgroundLogin = false
                    needFdsCertification(code, webToken, 5012)
                }

                override fun onSmsAuthFail() {
                    showAlertPopup(context.getString(R.string.msg_dialog_sms_auth_fail), { doBackgroundLogin() })
                }

                override fun onTokenLoginFail(needRetryBackgroundLogin: Boolean) {
                    retryBackgroundLogin = needRetryBackgroundLogin
                    doNextTokenLoginFail()
                }

                override fun onTstoreIdPwd5TimesFail(msg: String) {
                    showToast(msg)
                    retryBackgroundLogin = false
                    doBackgroundLogin();
                }

            },
            {
                Logger.d(TAG, "doTokenLogin onNext : $it")
                onLoginSuccess(
                    101,
                    it,
                    memberDataRepository.requestInfo,
                    R.string.firebase_param_logintype_token
                )
            }).addTo(compositeDisposable)
    }

    /**
     * For the six known account types, the UI is asked to run the social sign-in. Success stores a
     * SocialInfo, with every null turned into an empty string, and then runs doNext, which by
     * default is doIdLogin with the given certificate. Failure logs analytics and goes through
     * onFailSigninSocial. An unknown type goes straight to account selection without showing
     * progress.
     */
    fun doSigninSocialForIdLogin(
        accountType: String,
        isRetry: Boolean,
        smsCertificate: SmsCertificate?,
        logout: Boolean = false,
        authProxy: Boolean? = false,
        doNext: () -> Unit = { doIdLogin(smsCertificate) }
    ) {
        Logger.d(TAG, "doSigninSocialForIdLogin accountType: $accountType")
        if (accountType == UserType.tstoreId.name
            || accountType == UserType.naver.name
            || accountType == UserType.facebook.name
            || accountType == UserType.google.name
            || accountType == UserType.apple.name
            || accountType == UserType.nate.name
        ) {
            _showProgress.value = true
            FirebaseManager.logEventLoginStart(
                memberDataRepository.requestInfo.callerPackageName,
                accountType,
                context.getString(R.string.firebase_param_logintype_id)
            )
            _memberProcState.value = MemberProcState.DoGetAccessTokenForIdLogin(
                accountType,
                isRetry,
                object : ISocialCertResult {
                    override fun onFail(type: Int, code: Int, msg: String?) {
                        Logger.d(TAG, "doSigninSocialForIdLogin onFail: $type, $code, $msg")
                        FirebaseManager.logEventLoginFail(
                            msg.toString(),
                            memberDataRepository.requestInfo.callerPackageName,
                            accountType,
                            context.getString(R.string.firebase_param_logintype_id)
                        )
                        onFailSigninSocial(
                            type,
                            code,
                            msg ?: "",
                            "ONESTORE_SERVICE_AUTH_ISocialCertResult_${type}_${msg}"
                        )
                    }

                    override fun onSuccess(
                        accountType: UserType?,
                        accountId: String?,
                        accountEmail: String?,
                        accountAccessToken: String?,
                        accountRefreshToken: String?,
                        accountMemberId: String?
                    ) {
                        Logger.d(TAG, "doSigninSocialForIdLogin onSuccess: accountType: $accountType")
                        Logger.d(TAG, "doSigninSocialForIdLogin onSuccess: accountId: $accountId")
                        Logger.d(TAG, "doSigninSocialForIdLogin onSuccess: accountEmail: $accountEmail")
                        // Tokens are never written to the log: a present token prints as four
                        // asterisks and a missing one prints as null.
                        Logger.d(
                            TAG,
                            "doSigninSocialForIdLogin onSuccess: accountAccessToken: ${accountAccessToken?.let { "****" }}"
                        )
                        Logger.d(
                            TAG,
                            "doSigninSocialForIdLogin onSuccess: accountRefreshToken: ${accountRefreshToken?.let { "****" }}"
                        )
                        Logger.d(
                            TAG,
                            "doSigninSocialForIdLogin onSuccess: accountMemberId: $accountMemberId"
                        )
                        // accountType here is the callback's UserType?, which shadows the String
                        // parameter of the outer method. A null type becomes an empty
                        // socialUserType.
                        memberDataRepository.socialInfo = SocialInfo(
                            accountType?.name.orEmpty(),
                            accountId.orEmpty(),
                            accountAccessToken.orEmpty(),
                            accountRefreshToken.orEmpty(),
                            accountEmail.orEmpty(),
                            accountMemberId.orEmpty()
                        )

                        doNext()
                    }
                },
                memberDataRepository.requestInfo,
                logout
            )
        } else {
            Logger.d(TAG, "doSigninSocialForIdLogin accountType: $accountType is nothing")
            selectLoginAccount()
        }
    }

    /**
     * Only naver, facebook, google and nate are accepted. Any other type is just logged, with no
     * state posted and no progress change. On success the default doNext opens join terms, which
     * also hides the progress shown here.
     */
    fun doSigninSocialForJoin(
        accountType: String,
        logout: Boolean = false,
        doNext: () -> Unit = { doStartJoinTerms() }
    ) {
        Logger.d(TAG, "doSigninSocialForJoin : $accountType")

        if (accountType == UserType.naver.name
            || accountType == UserType.facebook.name
            || accountType == UserType.google.name
            || accountType == UserType.nate.name
        ) {
            _showProgress.value = true
            _memberProcState.value = MemberProcState.DoGetAccessTokenForIdJoin(
                accountType,
                object : ISocialCertResult {
                    override fun onFail(type: Int, code: Int, msg: String?) {
                        Logger.d(TAG, "doSigninSocialForJoin onFail: $type, $code, $msg")

                        // Failures are logged as a sign-up event with -1 and the message, or the
                        // literal "null" when there is none.
                        FirebaseManager.logEventSignUp(
                            accountType,
                            -1,
                            (msg ?: "null"),
                            memberDataRepository.requestInfo.callerPackageName
                        )

                        onFailSigninSocial(
                            type,
                            code,
                            msg ?: "",
                            "ONESTORE_SERVICE_AUTH_ISocialCertResult_${type}_${msg}"
                        )
                    }

                    override fun onSuccess(
                        accountType: UserType?,
                        accountId: String?,
                        accountEmail: String?,
                        accountAccessToken: String?,
                        accountRefreshToken: String?,
                        accountMemberId: String?
                    ) {
                        Logger.d(TAG, "doSigninSocialForJoin onSuccess: accountType: $accountType")
                        Logger.d(TAG, "doSigninSocialForJoin onSuccess: accountId: $accountId")
                        Logger.d(TAG, "doSigninSocialForJoin onSuccess: accountEmail: $accountEmail")
                        Logger.d(TAG, "doSigninSocialForJoin onSuccess: accountAccessToken: ${accountAccessToken?.let { "****" }}")
                        Logger.d(TAG, "doSigninSocialForJoin onSuccess: accountRefreshToken: ${accountRefreshToken?.let { "****" }}")
                        Logger.d(TAG, "doSigninSocialForJoin onSuccess: accountMemberId: $accountMemberId")

                        memberDataRepository.socialInfo = SocialInfo(
                            accountType?.name.orEmpty(),
                            accountId.orEmpty(),
                            accountAccessToken.orEmpty(),
                            accountRefreshToken.orEmpty(),
                            accountEmail.orEmpty(),
                            accountMemberId.orEmpty()
                        )

                        Logger.d(TAG, "doSigninSocialForJoin onSuccess socialInfo: ${memberDataRepository.socialInfo}")

                        doNext()
                    }
                },
                logout
            )
        } else {
            Logger.d(TAG, "doSigninSocialForJoin accountType: $accountType is nothing")
        }
    }

    /**
     * Public entry for switching accounts: load telco, then main info, then show account
     * selection. An error in either request ends with OnLoginFail through commonListener.
     */
    fun doStartChangeId() {
        Logger.d(TAG, "doStartChangeId")
        doGetTelcoResult {
            doGetMainInfo { selectLoginAccount() }
        }
    }

    /**
     * Public entry. With no last-login record the fallback runs at once and no request is made;
     * otherwise a login-start event is logged with the token type before the token login.
     */
    fun doTokenLogin(doNextTokenLoginFail: () -> Unit) {
        Logger.d(TAG, "doBackgroundLogin")
        val lastLoginInfo = OneStoreAccountManager.getLastLoginInfo(context)
        if (lastLoginInfo.isEmpty) {
            doNextTokenLoginFail()
        } else {
            FirebaseManager.logEventLoginStart(
                memberDataRepository.requestInfo.callerPackageName,
                lastLoginInfo.accountType,
                context.getString(R.string.firebase_param_logintype_token)
            )
            doTokenLogin(lastLoginInfo.loginToken, doNextTokenLoginFail)
        }
    }

    /**
     * Login with the stored login token. On blocking or the five-times failure, the retry flag is
     * cleared before doBackgroundLogin. For example, onBlockedFds sets it to false, the telco
     * fetch finishes, doNextTelcoResult sees false and calls doStartIdLogin. onSmsAuthFail leaves
     * the flag unchanged, so from its initial true the same path reaches doLoginCommon.
     */
    private fun doTokenLogin(loginToken: String, doNextTokenLoginFail: () -> Unit) {
        Logger.d(TAG, "doTokenLogin")
        LoginManager.tokenLogin(context, memberDataRepository, loginToken,
            object : TokenLoginErrorListener(commonListener) {
                override fun onBlockedFds(msg: String) {
                    Logger.d(TAG, "doTokenLogin onBlockedFds")
                    showToast(msg)
                    retryBackgroundLogin = false
                    doBackgroundLogin()
                }

                override fun onInvalidPinAuthFail(code: Int, webToken: String, integrateCI: String) {
                    onInvalidPin5AuthError(code, webToken, integrateCI)
                }

                override fun onNeedAgreeChangeStipulation(reAgreementDto: ReAgreeTermsDto) {
                    Logger.d(TAG, "tokenLogin needAgreeChangeStipulation")
                    // After agreement, the retry goes to doRetryTokenLogin instead of this method,
                    // so a second terms demand cannot reopen the dialog endlessly.
                    needAgreeChangeStipulation(reAgreementDto) {
                        doRetryTokenLogin(loginToken, doNextTokenLoginFail)
                    }
                }

                override fun onNeedFdsCertification(code: Int, msg: String, webToken: String) {
                    Logger.d(TAG, "doTokenLogin onNeedFdsCertification")
                    retryBackgroundLogin = false
                    needFdsCertification(code, webToken, 5012)
                }

                override fun onSmsAuthFail() {
                    showAlertPopup(context.getString(R.string.msg_dialog_sms_auth_fail), { doBackgroundLogin() })
                }

                // The server callback decides whether the later doNextTelcoResult tries another
                // silent login; the caller's fallback then runs.
                override fun onTokenLoginFail(needRetryBackgroundLogin: Boolean) {
                    retryBackgroundLogin = needRetryBackgroundLogin
                    doNextTokenLoginFail()
                }

                override fun onTstoreIdPwd5TimesFail(msg: String) {
                    showToast(msg)
                    retryBackgroundLogin = false
                    doBackgroundLogin()
                }

            },
            {
                Logger.d(TAG, "doTokenLogin onNext : $it")
                onLoginSuccess(
                    101,
                    it,
                    memberDataRepository.requestInfo,
                    R.string.firebase_param_logintype_token
                )
            }).addTo(compositeDisposable)
    }

    /**
     * On agreement, each term's type is mapped to its checked state, and for a duplicate type
     * toMap keeps the last entry. A term absent from the list counts as not agreed. A new
     * UserInfoImpl replaces the old one, so earlier age or parent state is dropped before the age
     * check. Declining ends the flow with -202.
     */
    fun onAgreeJoinTerms(isAgreed: Boolean, termsList: List<TermItemInfo>) {
        Logger.d(TAG, "onAgreeJoinTerms : $isAgreed")
        if (isAgreed) {
            val map = termsList.map { Pair(it.termType, it.isChecked) }.toMap()
            memberDataRepository.userInfoImpl = UserInfoImpl().apply {
                setJoinPolicyAgreementOneStore(
                    map[TermsItemV5.OneStore] ?: false,
                    map[TermsItemV5.OneStoreEBank] ?: false,
                    map[TermsItemV5.PrivacyPolicy] ?: false,
                    map[TermsItemV5.SKTPprovidePI] ?: false,
                    map[TermsItemV5.KTLGTProvidePI] ?: false,
                    map[TermsItemV5.LGTONEProvidePI] ?: false,
                    map[TermsItemV5.KTONEProvidePI] ?: false,
                    map[TermsItemV5.PushReception] ?: false,
                    map[TermsItemV5.NightPushReception] ?: false,
                    map[TermsItemV5.AppExecuteAccess] ?: false
                )
            }
            needCheckJoinAge()

        } else {
            onLoginFail(-202, "")
        }
    }

    /**
     * Resumes the flow that asked for parent consent, keyed by the code passed to
     * needParentConsent. 5000 comes from both background logins and restarts through
     * doLoginCommon. Any other code, including the 5002 used by needCheckJoinAge, does nothing
     * here.
     */
    fun onAgreeParentsAuth(requestCode: Int) {
        when (requestCode) {
            5000 -> {
                doLoginCommon(null)
            }

            5001 -> {
                doIdLogin(isAuthProxy = null,
                    smsCertificate = null)
            }
            5003 -> {
                doStartIdLoginAfterJoin()
            }

            5004 -> {
                doMdnLoginAfterJoin()
            }

            5011 -> {
                doFgMdnLogin(isAuthProxy = null, smsCertificate = null)
            }
        }
    }

    /**
     * The parent-auth result marks the user as under 14 with the parent's result and stores the
     * parent's email, birth and result. The over-14 result marks over 14 and clears parent data.
     * Any other type leaves agreements as they are. The join then restarts as an MDN join for
     * mobile accounts and as an ID join otherwise.
     */
    fun onAgreeParentsAuthforJoin(type: Int, authResult: String?, email: String?, birth: String?) {
        if (type == Constant.REQUEST_CODE_AUTH_PARENT) {
            memberDataRepository.userInfoImpl.setJoin14AgeAsParen(authResult)
            memberDataRepository.parentAuthInfo.setParentAuthInfo(
                email,
                birth,
                authResult
            )
        } else if (type == Constant.REQUEST_CODE_OVER_14) {
            memberDataRepository.userInfoImpl.setJoin14AgeAsOver()
            memberDataRepository.parentAuthInfo.clear()
        }

        if (memberDataRepository.socialInfo.socialUserType == CommonEnum.UserType.mobile.name) {
            doStartMdnJoin()
        } else {
            doStartIdJoin(null, null)
        }
    }

    /**
     * resultProxy is null when the intent or its extras are missing, and false when the key is
     * absent. On RESULT_OK, codes 5021 to 5027 resume the flow that posted them, with that proxy
     * flag and no SMS certificate; any other code is ignored. On any other result a failure toast
     * is shown, and only 5023 and 5025 also end with -202.
     */
    fun onAuthSelfResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val resultProxy = data?.extras?.getBoolean("resultProxy", false)
        Logger.e(TAG, "auth proxy: $resultProxy, resultCode: $requestCode")

        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                // frontground login
                5021 -> {
                    doIdLogin(isAuthProxy = resultProxy, smsCertificate = null)
                }
                5022 -> {
                    doStartIdJoin(isAuthProxy = resultProxy)
                }
                5023 -> {
                    doFgMdnLogin(isAuthProxy = resultProxy, smsCertificate = null)
                }
                5024 -> {
                    doStartMdnJoin(isAuthProxy = resultProxy)
                }

                5025 -> {
                    doMdnLoginAfterJoin(isAuthProxy = resultProxy, smsCertificate = null)
                }
                5026 -> {
                    doStartIdLoginAfterJoin(isAuthProxy = resultProxy)
                }
                5027 -> {
                    doStartIdJoinForChangeMdnToId(null, isAuthProxy = resultProxy)
                }
            }
        } else {
            showToast(context.getString(R.string.msg_dialog_fail_cert))
            if (requestCode == 5023 || requestCode == 5025) {
                onLoginFail(-202, "")
            }
        }
    }

    /**
     * Must be called when the owner goes away. After clearing, callbacks of pending requests no
     * longer post state; the CompositeDisposable itself stays usable.
     */
    fun onCleared() {
        Logger.d(TAG, "onCleared")
        compositeDisposable.clear()
    }

    /**
     * Success shows an alert whose confirm button resumes the flow by code, where 5012 from token
     * login goes to interactive ID login. Cancelling falls back to account selection. Any other
     * result reads the extras and offers certification again with the returned auth method and web
     * token.
     */
    fun onFdsCertificationResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.d(TAG, "onFdsCertificationResult() - requestCode: $requestCode, resultCode: $resultCode")
        when (resultCode) {
            Activity.RESULT_OK -> {
                showAlertPopup(context.getString(R.string.msg_dialog_fds_success), {
                    when(requestCode) {
                        5012 -> doStartIdLogin()
                        5013 -> doForegroundIdLogin(null)
                        5014 -> doBackgroundIdLogin(memberDataRepository.socialInfo)
                        5015 -> doFgMdnLogin(null, null)
                        5016 -> doBgMdnLogin(null, null)
                        5017 -> doMdnLoginAfterJoin(null, null)
                        5018 -> doStartIdLoginAfterJoin(null)
                    }
                })
            }
            Activity.RESULT_CANCELED -> {
                Logger.d(TAG, "RESULT_CANCELED -  doFDSSelectLoginAccount()")
                doFDSSelectLoginAccount(requestCode)
            }
            else -> {
                // This local String shadows the Int resultCode parameter. It holds the code from
                // the result extras, not the activity result.
                val resultCode: String? = data?.getStringExtra("resultCode")
                val resultMsg: String =
                    data?.getStringExtra("resultMsg") ?: context.getString(R.string.msg_dialog_fds_fail)
                val authMethod: String = data?.getStringExtra("authMethod") ?: ""
                val webToken: String = data?.getStringExtra("web_token") ?: ""

                val rtnCode = resultCode?.let {
                    Integer.parseInt(it)
                }
                // For returned codes 1003 and 2003 the alert has no cancel action, so the only way
                // on is another certification attempt. Every other value, including a missing
                // extra, also lets the user cancel into account selection.
                if ((rtnCode != null && rtnCode == 1003) || (rtnCode != null && rtnCode == 2003)) {
                    showAlertPopup(resultMsg, { postNeedFdsCertification(authMethod, webToken, requestCode) })
                } else {
                    showAlertPopup(resultMsg, { postNeedFdsCertification(authMethod, webToken, requestCode) },
                        { doFDSSelectLoginAccount(requestCode) })
                }
            }
        }

    }

    fun onNotAgreeParentsAuth() {
        Logger.d(TAG, "onNotAgreeParentsAuth")
        doStartIdLogin()
    }

    /**
     * Kotlin prefers the overload that needs fewer default arguments, so every one- or
     * two-argument call resolves here. It posts the alert with false as its second value and an
     * empty cancel action.
     */
    private fun showAlertPopup(msg: String, function:() -> Unit = {}) {
        Logger.d(TAG, "showAlertPopup")
        _dialogState.value = DialogState.ShowAlertPopup(msg, false, function, {})
    }

    /**
     * Reached only by the explicit three-argument call in onFdsCertificationResult. It posts true
     * as the second value together with the given cancel action.
     */
    private fun showAlertPopup(msg: String, function: () -> Unit = {}, cancelListener: () -> Unit = {}) {
        Logger.d(TAG, "showAlertPopup")
        _dialogState.value = DialogState.ShowAlertPopup(msg, true, function, cancelListener)
    }

    /**
     * Resolves the resource id with the context and delegates to the String overload.
     */
    private fun showToast(msg: Int, duration: Int = Toast.LENGTH_SHORT) {
        showToast(context.getString(msg), duration)
    }

    private fun showToast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
        _toastState.value = ToastState.ShowToast(msg, duration)
    }

    /**
     * Used only by needFdsCertification. The listener receives the positive and negative button
     * clicks.
     */
    private fun showDecisionPopup(
        msg: String,
        positiveRes: Int,
        negativeRes: Int,
        listener: CommonDialog.UserActionListener
    ) {
        Logger.d(TAG, "showDecisionPopup")
        _dialogState.value = DialogState.ShowDecisionPopup(msg, positiveRes, negativeRes, listener)
    }

    /**
     * Logs the sign-up analytics event with the account type and the caller package from
     * requestInfo.
     */
    private fun sendSignUpEvent(userType: String) {
        FirebaseManager.sigInEvent(
            userType,
            memberDataRepository.requestInfo.callerPackageName
        )
    }


    /**
     * Posts NeedAuthSmsForAndroid with the code the SMS dialog supplied, which can differ from the
     * one passed to needAuthSms. The result returns through onAuthSelfResult.
     */
    private fun postIntergratedCI(requestInfo: RequestInfo, requestCode: Int) {
        _memberProcState.value = MemberProcState.NeedAuthSmsForAndroid(requestInfo, requestCode)
    }

    /**
     * authMethod is either the string built from the server code in needFdsCertification or the
     * value returned in the previous certification result.
     */
    private fun postNeedFdsCertification(
        authMethod: String,
        webToken: String,
        requestCode: Int
    ) {
        _memberProcState.value =
            MemberProcState.NeedFdsCertification(
                memberDataRepository.requestInfo,
                authMethod, webToken, requestCode
            )
    }

    /**
     * Called from many failure paths as the common way back to the account-selection screen.
     */
    internal fun selectLoginAccount() {
        Logger.d(TAG, "selectLoginAccount")
        _memberProcState.value = MemberProcState.SelectLoginAccount()
    }

    internal fun selectJoinAccount() {
        Logger.d(TAG, "selectLoginAccount")
        _memberProcState.value = MemberProcState.SelectJoinAccount()
    }

    /**
     * Terminal failure state. A null message is posted as an empty string, and -202 is the status
     * used when the user declines or cancels.
     */
    internal fun onLoginFail(status: Int, message: String? = "") {
        Logger.d(TAG, "onLoginFail")
        _memberProcState.value = MemberProcState.OnLoginFail(status, message ?: "")
    }

    /**
     * Every successful login ends here. loginType is a string resource id naming the login kind
     * for analytics, and resultCode is 101, or 102 after a join.
     */
    private fun onLoginSuccess(
        resultCode: Int,
        loginResult: LoginResult,
        requestInfo: RequestInfo,
        loginType: Int
    ) {
        Logger.d(TAG, "onLoginSuccess")
        _memberProcState.value =
            MemberProcState.OnLoginSuccess(resultCode, loginResult, requestInfo, loginType)
    }

    /**
     * Hands the PIN failure details to the UI as they were received, with no retry or fallback
     * here.
     */
    private fun onInvalidPin5AuthError(code: Int, webToken: String, integrateCI: String) {
        _memberProcState.value = MemberProcState.InvalidPinAuthFail(code, webToken, integrateCI)
    }

    /**
     * Used when social sign-in fails with type 500, leaving the flow idle instead of failed.
     */
    private fun onIdle() {
        Logger.d(TAG, "onIdle")
        _memberProcState.value = MemberProcState.OnIdle()
    }

    /**
     * The positive button runs an ID sign-in using userStatus as the account type. It proceeds
     * only when that value equals one of the six known type names, and otherwise ends on account
     * selection. The negative button runs the caller's action.
     */
    private fun onNateCmnMember(userId: String, userStatus: String, negativeBtn: () -> Unit) {
        _memberProcState.value = MemberProcState.NateCmnMember(
            userId,
            userStatus,
            object : CommonDialog.UserActionListener {
                override fun onClickPositiveBtn() {
                    doSigninSocialForIdLogin(userStatus, false, null)
                }

                override fun onClickNegativeBtn() {
                    negativeBtn()
                }
            }
        )
    }

    /**
     * Logs fbMsg to Crashlytics, then picks a reaction by failure type and always hides progress
     * at the end. For example, type 700 posts OnLoginFail with the received code and message,
     * while an unlisted type such as 999 shows the generic social-failure alert and fails with
     * -202 after confirmation.
     */
    private fun onFailSigninSocial(
        type: Int,
        code: Int,
        msg: String,
        fbMsg: String
    ) {
        FirebaseManager.sendCrashlyticsLog(fbMsg)
        when (type) {
            219 -> {
                showAlertPopup(
                    context.getString(R.string.msg_dialog_google_permission_fail),
                    { onLoginFail(-202) }
                )
            }
            // 사용할 수 없는 이메일 형식의 계정을 이용한 소셜 로그인 요청
            301 -> {
                showAlertPopup(context.getString(R.string.msg_dialog_fail_email))
            }
            500 -> {
                onIdle()
            }
            700 -> {
                onLoginFail(code, msg)
            }

            600 -> {
                showAlertPopup(context.getString(R.string.msg_dialog_error_can_not_apple_login_temporarily))
            }
            800 -> {
                showAlertPopup(msg)
            }
            else -> {
                showAlertPopup(
                    context.getString(R.string.msg_dialog_social_fail),
                    { onLoginFail(-202) }
                )
            }
        }
        _showProgress.value = false
    }

    /**
     * Agreeing resumes the caller through doAgree. Disagreeing shows an alert and ends with -202
     * after confirmation. A dialog failure ends with its own code, and an error popup ends with
     * its code after the alert.
     */
    private fun needAgreeChangeStipulation(reAgreementDto: ReAgreeTermsDto, doAgree: () -> Unit) {
        Logger.d(TAG, "needAgreeChangeStipulation")
        _memberProcState.value = MemberProcState.NeedAgreeChangeStipulation(
            memberDataRepository.requestInfo,
            reAgreementDto,
            object : AuthChangeAgreementDialog.AuthChangeAgreementResultListener {
                override fun onAgree() {
                    Logger.d(TAG, "AuthChangeAgreementDialog onSuccess")
                    doAgree()
                }

                override fun onDisagree() {
                    Logger.d(TAG, "AuthChangeAgreementDialog onFail")
                    showAlertPopup(context.getString(R.string.msg_dialog_need_onestore_agreement), { onLoginFail(-202) })
                }

                override fun onFail(code: Int, msg: String?) {
                    onLoginFail(code, msg)
                }

                override fun onShowErrorPopup(popupMsg: Int, code: Int, msg: String?) {
                    showAlertPopup(context.getString(popupMsg), { onLoginFail(code, msg) })
                }
            }
        )
    }

    /**
     * Same consent dialog as the else branch of doCheckPiAgreement. The answer is persisted before
     * continuing or failing.
     */
    private fun needAgreePiAgreementBeforeLoginCommon(doNext: () -> Unit) {
        Logger.d(TAG, "needAgreePiAgreementBeforeLoginCommon")
        _memberProcState.value = MemberProcState.NeedAgreePiAgreement(
            object : CommonDialog.UserActionListener {
                override fun onClickNegativeBtn() {
                    collectingPersonalInfo.isAgreed = false
                    onLoginFail(-202, "")
                }

                override fun onClickPositiveBtn() {
                    collectingPersonalInfo.isAgreed = true
                    doNext()
                }

            }
        )

    }

    /**
     * The dialog's outcome decides the next step. Cancel shows an alert and then fails with -202,
     * a failure fails with -202 at once, a request for another identity check hands over to
     * postIntergratedCI with the dialog's code, and success passes the certificate to doSuccess.
     */
    private fun needAuthSms(requestCode: Int, doSuccess: (SmsCertificate) -> Unit) {
        Logger.d(TAG, "needAuthSms")
        _memberProcState.value = MemberProcState.NeedAuthSms(memberDataRepository.requestInfo,
            requestCode,
            object : AuthSmsDialog.AuthSmsResultListener {
                override fun onCancel() {
                    showAlertPopup(
                        context.getString(R.string.msg_dialog_not_avail_device), { onLoginFail(-202) }
                    )
                }

                override fun onFail() {
                    Logger.d(TAG, "AuthSmsResultListener onFail")
                    onLoginFail(-202, "")
                }

                override fun onNeedAuthForAndroid(requestCode: Int) {
                    postIntergratedCI(memberDataRepository.requestInfo, requestCode)
                }

                override fun onSuccess(smsCertificate: SmsCertificate) {
                    Logger.d(TAG, "AuthSmsResultListener onSuccess : $smsCertificate")
                    doSuccess(smsCertificate)
                }
            }
        )
    }

    /**
     * The negative button starts join-mode parent consent with an empty web token and code 5002.
     * The positive button marks the user as over 14, clears parent data and restarts the join: MDN
     * join for mobile accounts, ID join otherwise.
     */
    private fun needCheckJoinAge() {
        _memberProcState.value = MemberProcState.NeedCheckJoinAge(object : CommonDialog.UserActionListener{
            override fun onClickNegativeBtn() {
                needParentConsent(ModeType.join, "", 5002)
            }

            override fun onClickPositiveBtn() {
                memberDataRepository.userInfoImpl.setJoin14AgeAsOver()
                memberDataRepository.parentAuthInfo.clear()
                if (memberDataRepository.socialInfo.socialUserType == CommonEnum.UserType.mobile.name) {
                    doStartMdnJoin(null, false)
                } else {
                    doStartIdJoin(null, null)
                }
            }
        })

    }

    /**
     * Server codes 4415 to 4421 become auth-method strings. 4417, 4419, 4420 and 4421 give
     * pipe-joined combinations of the values for 4415, 4416 and 4418, and any other code gives an
     * empty string. Confirming opens certification with that string and the request code, and
     * declining falls back to account selection.
     */
    private fun needFdsCertification(code: Int, webToken: String, requestCode: Int) {
        Logger.d(TAG, "needFdsCertification - requestCode: $requestCode")
        val errorCode: String = when (code) {
            4415 -> "US011101"
            4416 -> "US011105"
            4417 -> "US011101|US011105"
            4418 -> "US011102"
            4419 -> "US011101|US011102"
            4420 -> "US011105|US011102"
            4421 -> "US011101|US011105|US011102"
            else -> ""
        }

        showDecisionPopup(
            context.getString(R.string.msg_dialog_need_fds_certification),
            R.string.action_identify_confirmation,
            R.string.action_agree_no,
            object : CommonDialog.UserActionListener {
                override fun onClickPositiveBtn() {
                    postNeedFdsCertification(errorCode, webToken, requestCode)
                }

                override fun onClickNegativeBtn() {
                    doFDSSelectLoginAccount(requestCode)
                }
            })
    }

    /**
     * telco_code must already be loaded, because it is read from the repository's telcoResult when
     * the state is built.
     */
    private fun needParentConsent(type: ModeType, webToken: String, requestCode: Int) {
        Logger.d(TAG, "needParentConsent")
        _memberProcState.value = MemberProcState.NeedAuthCheckParents(
            memberDataRepository.requestInfo,
            type,
            memberDataRepository.telcoResult.telco_code,
            webToken,
            requestCode
        )
    }

    /**
     * A nate account signs in again, without logout, before the ID join; other types join with the
     * stored socialInfo.
     */
    private fun doStartIdJoin(smsCertificate: SmsCertificate? = null, isAuthProxy: Boolean? = null) {
        if (memberDataRepository.socialInfo.socialUserType == CommonEnum.UserType.nate.name) {
            doSigninSocialForJoin(
                memberDataRepository.socialInfo.socialUserType, false, { doIdJoin(smsCertificate, isAuthProxy) }
            )
        } else {
            doIdJoin(smsCertificate, isAuthProxy)
        }

    }

    /**
     * Same nate handling as doStartIdJoin. The lambda reads memberDataRepository.socialInfo when
     * it runs, so it sees the account stored by the fresh sign-in.
     */
    internal fun doStartIdJoinForChangeMdnToId(smsCertificate: SmsCertificate?, isAuthProxy: Boolean? = false) {
        if (memberDataRepository.socialInfo.socialUserType == CommonEnum.UserType.nate.name) {
            doSigninSocialForJoin(
                memberDataRepository.socialInfo.socialUserType, false,
                { doIdJoinForChangeMdnToId(memberDataRepository.socialInfo, smsCertificate, isAuthProxy) }
            )
        } else {
            doIdJoinForChangeMdnToId(memberDataRepository.socialInfo, smsCertificate, isAuthProxy)
        }

    }

    /**
     * Loads main info first. Unless a logout just happened, a non-empty previously used id whose
     * type is not apple makes the UI show that account. For example, after a logout, or with an
     * empty id, the user always lands on account selection.
     */
    internal fun doStartIdLogin() {
        Logger.d(TAG, "doStartIdLogin")
        FirebaseManager.sendCrashlyticsLog("OssStartManager doStartIdLogin")
        doGetMainInfo {
            if (!memberDataRepository.isAfterLogout) {
                val id = memberDataRepository.mainInfoDto.id
                // 이전에 사용한 계정이 있고 애플 아이디가 아니면 사용하던 계정 안내, 그 외에는 계정 선택 화면으로 이동
                if (!id.isNullOrEmpty() && memberDataRepository.mainInfoDto.idType != CommonEnum.UserType.apple.name) {
                    _memberProcState.value = MemberProcState.ExistUsedId()
                    return@doGetMainInfo
                }
            }
            selectLoginAccount()
        }
    }

    /**
     * Mirrors doStartIdJoin for the after-join login: a nate account signs in again with isRetry
     * true, and then doIdLoginAfterJoin runs with the refreshed socialInfo.
     */
    private fun doStartIdLoginAfterJoin(isAuthProxy: Boolean? = null) {
        if (memberDataRepository.socialInfo.socialUserType == CommonEnum.UserType.nate.name) {
            doSigninSocialForIdLogin(
                memberDataRepository.socialInfo.socialUserType,
                true,
                null,
                doNext = { doIdLoginAfterJoin(memberDataRepository.socialInfo, isAuthProxy) }
            )
        } else {
            doIdLoginAfterJoin(memberDataRepository.socialInfo, isAuthProxy)
        }
    }

    /**
     * Builds the join terms for the current telco_code, so telco must be loaded first. The UI is
     * then asked to show them and answers through onAgreeJoinTerms. Progress is hidden here
     * because the social sign-in that usually leads here showed it.
     */
    internal fun doStartJoinTerms() {
        Logger.d(TAG, "doStartJoinTerms")
        with(memberDataRepository) {
            joinTermsList = TermsManager.makeJoinTermsList(context, telcoResult.telco_code)
        }
        _memberProcState.value = MemberProcState.NeedAgreeJoinTerms()
        _showProgress.value = false
    }

    private fun doStartMdnJoin(smsCertificate: SmsCertificate? = null, isAuthProxy: Boolean? = false) {

        doMdnJoin(smsCertificate, isAuthProxy);
    }

    /**
     * Looks up the last-login record only when the stored flag is false, because of short-circuit
     * evaluation.
     */
    private fun isAgreePiAgreement(): Boolean {
        Logger.d(TAG, "isAgreePiAgreement")
        return collectingPersonalInfo.isAgreed || !OneStoreAccountManager.getLastLoginInfo(context).isEmpty
    }

    private fun isAgreePiAgreementBeforeLoginCommon(): Boolean {
        Logger.d(TAG, "isAgreePiAgreementBeforeLoginCommon : ${collectingPersonalInfo.isAgreed}")
        return collectingPersonalInfo.isAgreed
    }

    /**
     * Compares ignoring case, so MOBILE_TO_ID also matches. A null changeType gives false.
     */
    internal fun isChangeFromMobile(changeType: String?) =
        "mobile_to_id".equals(changeType, true)

    /**
     * Always false below API 29. From API 29 it is true exactly when the privileged phone-state
     * permission is missing.
     */
    private fun isUnlockedDevice() =
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !PermissionUtil.verifyPermission(
            context, "android.permission.READ_PRIVILEGED_PHONE_STATE"))

    /**
     * Public entry for a silent login: telco data is loaded first because doLoginCommon's MDN
     * branch and later consent and terms steps read it.
     */
    fun doBackgroundLogin() {
        Logger.d(TAG, "doBackgroundLogin")
        doGetTelcoResult { doNextTelcoResult() }
    }

    /**
     * Inner class so it can reach the outer context. The flag is read from SharedPreferences once,
     * when the manager is constructed.
     */
    private inner class CollectingPersonalInfo {

        private val PREFER_NAME_COLLECTING_PERSONAL_INFO = "COLLECTING_PERSONAL_INFO"
        private val PREFER_KEY_COLLECTING_PERSONAL_INFO_IS_AGREE = "is_agreed"

        /**
         * Every assignment writes through to SharedPreferences. The field keeps the new value at
         * once, and apply() saves it to disk in the background.
         */
        var isAgreed: Boolean = loadPreferences()
            set(value) {
                field = value
                savePreferences()
            }

        private fun loadPreferences(): Boolean {
            val preference =
                context.getSharedPreferences(PREFER_NAME_COLLECTING_PERSONAL_INFO, Context.MODE_PRIVATE)
            return preference.getBoolean(PREFER_KEY_COLLECTING_PERSONAL_INFO_IS_AGREE, false)
        }

        private fun savePreferences() {
            val preference =
                context.getSharedPreferences(PREFER_NAME_COLLECTING_PERSONAL_INFO, Context.MODE_PRIVATE)
            with(preference.edit()) {
                putBoolean(PREFER_KEY_COLLECTING_PERSONAL_INFO_IS_AGREE, isAgreed)
                apply()
            }
        }
    }

}
