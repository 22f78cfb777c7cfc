/*
 * Drives a member login and sign-up screen flow, with `OssStartManager` doing the account steps
 * and this class republishing its progress, dialog, toast and process-state LiveData through
 * `MediatorLiveData` fields. Process states from the manager are mapped to fragment view states,
 * which the UI observes to swap screens. Login starts at `doStartMemberLogin` and moves through a
 * chain where each manager step receives the next private method as a callback: permission check,
 * multi-SIM check, PI agreement, then change-ID or token login, then a second PI agreement check
 * and background login. Click listeners and `View` visibility getters are exposed for data
 * binding. After showing a dialog or toast, the UI must report back so the state returns to idle.
 */
package com.valralio.member.data.viewmodel

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valralio.common.Constant
import com.valralio.component.analytics.FirebaseManager
import com.valralio.ipc.common.ApiConfigData
import com.valralio.member.common.DialogState
import com.valralio.member.common.MemberProcState
import com.valralio.member.common.MemberViewState
import com.valralio.member.common.ToastState
import com.valralio.member.data.dto.MemberDataRepository
import com.valralio.member.data.dto.MemberInitData
import com.valralio.member.data.dto.TermItemInfo
import com.valralio.member.data.manager.DupLoginManager
import com.valralio.member.data.manager.PermissionManager
import com.valralio.ui.common.OnSingleClickListener
import com.valralio.ui.common.dialog.CommonDialog
import com.skt.skaf.OA00018282.R
import com.cysanix.tstore.v4.CommonEnum
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import log.Logger
import p6.NateChecker
import v6.IdMasker

/**
 * Holds the `Context` for permission checks, string and drawable lookup, and building the manager,
 * and owns one `MemberDataRepository` shared with `OssStartManager` and `DupLoginManager`.
 */
class MemberViewModel(private val context: Context, memberInitData: MemberInitData) : ViewModel() {
    private val TAG = MemberViewModel::class.java.simpleName
    private val memberDataRepository = MemberDataRepository()

    /**
     * Receives states from the manager and from direct sets in this class, such as `Init`,
     * `NeedRequestPermission`, token login results and `OnLoginFail`.
     */
    private val _procState = MediatorLiveData<MemberProcState>()
    /**
     * A plain `MutableLiveData`, because it is set only from this class and is not forwarded from
     * any source.
     */
    private val _memberViewState = MutableLiveData<MemberViewState>()
    private val _showProgress = MediatorLiveData<Boolean>()
    private val _dialogState = MediatorLiveData<DialogState>()
    private val _toastState = MediatorLiveData<ToastState>()

    /**
     * Assigned in `init` because it needs the repository created above.
     */
    private val ossStartManager : OssStartManager

    /**
     * Holds the token-login subscription so that `onCleared` can dispose it.
     */
    private val compositeDisposable = CompositeDisposable()

    init {

        ossStartManager = OssStartManager(context, memberDataRepository)
        // Only five states switch the fragment. Any other state, for example
        // `NeedRequestPermission`, reaches `_procState` while the current screen stays as it is.
        _procState.addSource(ossStartManager.memberProcState) { state ->
            FirebaseManager.sendCrashlyticsLog("MemberViewModel _procState : $state")

            _procState.value = state

            if (state is MemberProcState.Init) {
                _memberViewState.value = MemberViewState.ShowStartFragment()
            } else if (state is MemberProcState.SelectLoginAccount) {
                _memberViewState.value = MemberViewState.ShowLoginFragment()
            } else if (state is MemberProcState.SelectJoinAccount) {
                _memberViewState.value = MemberViewState.ShowJoinFragment()
            } else if (state is MemberProcState.ExistUsedId) {
                _memberViewState.value = MemberViewState.ShowUsedIdFragment()
            } else if (state is MemberProcState.NeedAgreeJoinTerms) {
                _memberViewState.value = MemberViewState.ShowJoinTermsFragment()
            }
        }

        // Dialog, progress and toast values from the manager are forwarded unchanged.
        _dialogState.addSource(ossStartManager.dialogState) { state ->
            _dialogState.value = state
        }

        _showProgress.addSource(ossStartManager.showProgress) { isShow ->
            _showProgress.value = isShow
        }

        _toastState.addSource(ossStartManager.toastState) { state ->
            _toastState.value = state
        }

        Logger.log(TAG, "init")

        // Runs after the sources are attached, so any manager emission caused by the repository
        // setup is already routed.
        memberDataRepository.setInitData(context, memberInitData)

        // Set directly on `_procState` and not through the manager source, so the mapping above
        // does not run and the start fragment has to be set by hand on the next line.
        _procState.value = MemberProcState.Init()
        _memberViewState.value = MemberViewState.ShowStartFragment()
    }


    val procState : LiveData<MemberProcState>
        get() = _procState

    val memberViewState : LiveData<MemberViewState>
        get() = _memberViewState

    val showProgress : LiveData<Boolean>
        get() = _showProgress

    val dialogState : LiveData<DialogState>
        get() = _dialogState

    val toastState : LiveData<ToastState>
        get() = _toastState



    fun getApiConfigData() : ApiConfigData {
        return memberDataRepository.apiConfigData
    }

    /**
     * When at least one permission is still missing, the UI is told to request them and is
     * expected to call `doNextCheckPermission` with the grant result. With an empty list, the flow
     * continues as if the permissions had been granted.
     */
    private fun doCheckPermission() {
        Logger.log(TAG, "doCheckPermission")

        val permissionResult = PermissionManager.checkPermission(context)
        if (permissionResult.permissions.size > 0) {
            _procState.value = MemberProcState.NeedRequestPermission(permissionResult)
        } else {
            doNextCheckPermission(true)
        }

    }

    /**
     * The observable is subscribed before `connect()`, so no emission is lost. Each emitted state
     * goes straight to `_procState`. Any error falls back to the full permission-first path, so a
     * failed duplicate-token login still ends in the normal flow.
     */
    private fun doDupTokenLogin() {
        Logger.log(TAG, "doDupTokenLogin")

        val tokenLoginObservable = DupLoginManager.getTokenLoginObservable(context, memberDataRepository)
        Logger.log(TAG, "tokenLoginObservable: $tokenLoginObservable")

        tokenLoginObservable.subscribe(
                { state ->
                    Logger.log(TAG, "subscribe onNext: $state")
                    FirebaseManager.sendCrashlyticsLog("doDupTokenLogin token login success")

                    _procState.value = state
                },
                { error ->
                    Logger.log(TAG, "subscribe onError : $error")
                    FirebaseManager.sendCrashlyticsLog("doDupTokenLogin token login fail : $error")
                    doCheckPermission()
                }
        ).addTo(compositeDisposable)

        tokenLoginObservable.connect()
    }

    /**
     * Callback run by the manager after the multi-SIM check; it moves on to the PI agreement
     * check.
     */
    private fun doNextCheckMultiSim() {
        Logger.log(TAG, "doNextCheckMultiSim")

        ossStartManager.doCheckPiAgreement(::doNextPiAgreement)
    }

    /**
     * After PI agreement, the "mobile_to_id" change type starts the ID change, and any other value
     * goes to token login with `doNextTokenLogin` as its continuation.
     */
    private fun doNextPiAgreement() {
        Logger.log(TAG, "doNextPiAgreement")
        Logger.log(TAG, "doNextPiAgreement changeType: ${memberDataRepository.changeType}")
        FirebaseManager.sendCrashlyticsLog("MemberViewModel doNextPiAgreement changeType: ${memberDataRepository.changeType}")

        if (memberDataRepository.changeType == "mobile_to_id") {
            ossStartManager.doStartChangeId()
        } else {
            ossStartManager.doTokenLogin(::doNextTokenLogin)
        }

    }

    /**
     * Last link of the chain, handing off to the manager's background login.
     */
    private fun doNextPiAgreementBeforeLoginCommon() {
        Logger.log(TAG, "doNextPiAgreementBeforeLoginCommon")

        ossStartManager.doBackgroundLogin()
    }

    /**
     * Continuation of token login, which runs the PI agreement check that comes before the common
     * login.
     */
    private fun doNextTokenLogin() {
        Logger.log(TAG, "doCheckMultisimBeforeLoginCommon")

        ossStartManager.doCheckPiAgreementBeforeLoginCommon(::doNextPiAgreementBeforeLoginCommon)
    }

    /**
     * A denied permission ends the flow with fail code -202 and an empty message, for example
     * after the user refuses the runtime prompt.
     */
    fun doNextCheckPermission(isGrant : Boolean) {
        Logger.log(TAG, "doNextCheckPermission isGrant: $isGrant")

        if (isGrant) {
            ossStartManager.doCheckMultiSim(::doNextCheckMultiSim)
        } else {
            onLoginFail(-202, "")
        }

    }

    /**
     * Entry point of the login flow. For "mobile_to_id" the duplicate-token attempt is skipped and
     * the flow starts at the permission check.
     */
    fun doStartMemberLogin() {
        Logger.log(TAG, "doStartMemberLogin")

        if (memberDataRepository.changeType == "mobile_to_id") {
            doCheckPermission()
        } else {
            doDupTokenLogin()
        }
    }

    fun getJoinTermsList(): List<TermItemInfo> {
        Logger.log(TAG, "getJoinTermsList")

        return memberDataRepository.joinTermsList
    }


    /**
     * Returns a `View` visibility constant for binding. The test is a substring match, so any
     * telco type containing "mobile" shows the MDN option.
     */
    fun isMdnOn() : Int {
        return if (memberDataRepository.telcoType.contains("mobile")) View.VISIBLE else View.GONE
    }

    /**
     * Inverted on purpose: the control is visible when `NateChecker` reports the app as not
     * available.
     */
    fun isNateOn() : Int {
        return if (NateChecker.isAvailable(context)) View.GONE else View.VISIBLE
    }


    /**
     * `VISIBLE` only when the telco type contains "mobile" and the change type is not
     * "mobile_to_id". For "mobile_to_id", `isChangeIdOn` is `GONE`, so this is `GONE` as well.
     */
    fun isShowMdnForLogin(): Int {
        return if (memberDataRepository.telcoType.contains("mobile") && isChangeIdOn() == View.VISIBLE) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Case-insensitive, so "MOBILE_TO_ID" also hides the control.
     */
    fun isChangeIdOn(): Int {
        return if ("mobile_to_id".equals(memberDataRepository.changeType, ignoreCase = true)) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * A null `idType` becomes "", which `usedIdIcon` maps to no icon.
     */
    fun getUsedIdType(): String {
        return if (memberDataRepository.mainInfoDto.idType == null) {
            ""
        } else {
            memberDataRepository.mainInfoDto.idType
        }
    }

    fun getUsedId(): String {
        return IdMasker.mask(memberDataRepository.mainInfoDto.id)
    }

    fun onAgreeParentsAuth(requestCode: Int) {
        Logger.log(TAG, "onAgreeParentsAuth : $requestCode")

        ossStartManager.onAgreeParentsAuth(requestCode)
    }

    /**
     * Only two cases are forwarded: the over-14 request code regardless of `authResultCode`, and
     * the parent-auth request code when `authResultCode` is exactly "0000". Every other
     * combination is dropped without any state change.
     */
    fun onAgreeParentsAuthForJoin(type : Int, authResultCode: String?, resultCode: String?, birth: String?, email: String?)  {
        Logger.log(TAG, "onAgreeParentsAuthForJoin")

        if (type == Constant.REQUEST_CODE_OVER_14) {
            ossStartManager.onAgreeParentsAuthforJoin(type, resultCode, birth, email)
        } else if (type == Constant.REQUEST_CODE_AUTH_PARENT && authResultCode == "0000") {
            ossStartManager.onAgreeParentsAuthforJoin(type, resultCode, birth, email)
        }
    }

    /**
     * Enabled when no term is both essential and unchecked, which also means an empty terms list
     * enables the button.
     */
    fun isEnableBtnJoinTerms() : Boolean {
        val countNoneCheckedEssential = memberDataRepository.joinTermsList.count { !it.isChecked && it.isEssential }
        return countNoneCheckedEssential == 0
    }

    fun onAuthSelfResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ossStartManager.onAuthSelfResult(requestCode, resultCode, data)
    }

    fun onBackPressed() {
        Logger.log(TAG, "onBackPressed: ${memberViewState.value}")
        FirebaseManager.sendCrashlyticsLog("MemberViewModel onBackPressed : ${memberViewState.value}")

        // `showProgress.value != false` also blocks back when the value is still null because no
        // progress has been emitted yet.
        if (memberViewState.value is MemberViewState.ShowStartFragment || showProgress.value != false) {
            // ignored on the start screen or while progress is not known to be stopped
        } else {
            // On the terms screen, back logs a sign-up cancel with code -1 and returns to the join
            // screen instead of leaving.
            if (memberViewState.value is MemberViewState.ShowJoinTermsFragment) {
                FirebaseManager.logEventSignUp(memberDataRepository.socialInfo.socialUserType, -1, "user cancel - on click btn-cancel", memberDataRepository.requestInfo.callerPackageName)
                showJoinFragment()
            } else if (memberDataRepository.changeType.equals("normal", ignoreCase = true)) {
                _dialogState.value = DialogState.ShowDecisionPopup(context.getString(R.string.msg_dialog_exit),
                    listener = object : CommonDialog.UserActionListener {
                        override fun onClickPositiveBtn() {
                            onLoginFail(-202, context.getString(R.string.msg_login_user_cancel))
                        }

                        override fun onClickNegativeBtn() {}
                    })
            } else {
                // Any other change type leaves at once with code -202 and no message.
                onLoginFail(-202, "")
            }
        }
    }

    /**
     * The manager is cleared before the token-login subscription is disposed.
     */
    override fun onCleared() {
        super.onCleared()

        Logger.log(TAG, "onCleared")

        ossStartManager.onCleared()
        compositeDisposable.clear()
    }


    /**
     * The terms are checked again at click time, so a click with an essential term unchecked only
     * logs and does nothing.
     */
    fun onClickAgreeJoinTerms(): OnSingleClickListener {
        return OnSingleClickListener {
            Logger.log(TAG, "onClickAgreeJoinTerms")

            if (isEnableBtnJoinTerms()) {
                ossStartManager.onAgreeJoinTerms(true, memberDataRepository.joinTermsList)
            } else {
                Logger.log(TAG, "need agree essential terms ")
            }
        }
    }

    fun onClickBackPressed(): OnSingleClickListener {
        return OnSingleClickListener {
            Logger.log(TAG, "onClickBackPressed")

            onBackPressed()
        }
    }

    fun onClickForMdnLogin() : OnSingleClickListener {
        return OnSingleClickListener {
            Logger.log(TAG, "onClickForMdnLogin")

            FirebaseManager.logEventLoginStart(memberDataRepository.requestInfo.callerPackageName, CommonEnum.UserType.mobile.name, context.getString(R.string.firebase_param_logintype_mdn))
            ossStartManager.doFgMdnLogin()
        }
    }


    fun onClickShowJoinFragment() : OnSingleClickListener {
        return OnSingleClickListener {
            Logger.log(TAG, "onClickShowJoinFragment")

            showJoinFragment()
        }
    }

    fun onClickShowLoginFragment() : OnSingleClickListener {
        return OnSingleClickListener {
            Logger.log(TAG, "onClickShowLoginFragment")

            _memberViewState.value = MemberViewState.ShowLoginFragment()
        }
    }

    /**
     * A mobile account type goes to MDN sign-up, and every other type goes to social sign-up.
     */
    fun onClickSignInForJoin(accountType : String): OnSingleClickListener {
        return OnSingleClickListener {
            Logger.log(TAG, "onClickSignInSocialForIdJoin: $accountType")

            FirebaseManager.logEventSignUpStart(accountType, memberDataRepository.apiConfigData.packageName)
            FirebaseManager.sendCrashlyticsLog("onClickSignInSocialForIdJoin: $accountType")

            if (accountType == CommonEnum.UserType.mobile.name) {
                ossStartManager.doSigninMdnForJoin()
            } else {
                ossStartManager.doSigninSocialForJoin(accountType, true)
            }
        }
    }

    fun onClickSignInSocialForIdLogin(accountType: String) : OnSingleClickListener {
        return OnSingleClickListener {
            Logger.log(TAG, "onClickSignInSocialForIdLogin: $accountType")

            FirebaseManager.logEventLoginStart(memberDataRepository.apiConfigData.packageName, accountType, context.getString(R.string.firebase_param_logintype_id))
            FirebaseManager.sendCrashlyticsLog("onClickSignInSocialForIdLogin: $accountType")

            ossStartManager.doSigninSocialForIdLogin(accountType, false, null, true)
        }
    }

    fun onFdsCertificationResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ossStartManager.onFdsCertificationResult(requestCode, resultCode, data)
    }

    /**
     * A null message is stored as "", so observers of `OnLoginFail` always get a non-null string.
     */
    fun onLoginFail(failCode : Int = -202, failMessage : String? = "") {
        Logger.log(TAG, "onLoginFail")

        _procState.value = MemberProcState.OnLoginFail(failCode, failMessage?:"")
    }

    fun onNotAgreeParentsAuth() {
        Logger.log(TAG, "onNotAgreeParentsAuth")

        ossStartManager.onNotAgreeParentsAuth()
    }

    fun showJoinFragment() {
        Logger.log(TAG, "showJoinFragment")

        _memberViewState.value = MemberViewState.ShowJoinFragment()
    }

    /**
     * Setting false here also lifts the block that `onBackPressed` applies while progress is not
     * false.
     */
    fun stopProgress() {
        _showProgress.value = false
    }

    /**
     * Resolves the icon for the stored ID type through the overload below.
     */
    fun usedIdIcon(): Drawable? {
        Logger.log(TAG, "usedIdIcon idType: ${memberDataRepository.mainInfoDto.idType}")

        return usedIdIcon(getUsedIdType())
    }

    /**
     * Resetting to `OnIdle` matters because LiveData replays its latest value to a new observer,
     * so without it a re-attached view would show the same dialog again.
     */
    fun wasShownDialog() {
        Logger.log(TAG, "wasShownDialog")

        _dialogState.value = DialogState.OnIdle()
    }

    /**
     * Same reset as for dialogs, so a shown toast is not replayed.
     */
    fun wasShownToast() {
        Logger.log(TAG, "wasShownToast")

        _toastState.value = ToastState.OnIdle()
    }


    /**
     * Matches the `CommonEnum.UserType` names exactly. An unknown type or "" returns null, so the
     * view shows no icon.
     */
    fun usedIdIcon(idType: String): Drawable? {
        Logger.log(TAG, "usedIdIcon idType: $idType")

        return when (idType) {
            CommonEnum.UserType.facebook.name -> {
                AppCompatResources.getDrawable(context, R.drawable.ic_facebook)
            }
            CommonEnum.UserType.naver.name -> {
                AppCompatResources.getDrawable(context, R.drawable.ic_naver)
            }
            CommonEnum.UserType.google.name -> {
                AppCompatResources.getDrawable(context, R.drawable.ic_google)
            }
            CommonEnum.UserType.tstoreId.name -> {
                AppCompatResources.getDrawable(context, R.drawable.ic_tstore)
            }
            CommonEnum.UserType.apple.name -> {
                AppCompatResources.getDrawable(context, R.drawable.ic_apple)
            }
            CommonEnum.UserType.nate.name -> {
                AppCompatResources.getDrawable(context, R.drawable.ic_nate)
            }
            else -> null
        }
    }

}
