/*
 * Runs the automatic-login screen. On view creation it passes the shared activity model's initial
 * state to a model scoped to this fragment. It then starts collecting that model's UI and display
 * event streams, binds auth-result callbacks and sends the login-start action. Each UI event is
 * handled in one of several ways: forwarded to the shared model as an effect, turned into a
 * navigation, or used to open a permission screen, a dialog or one of the delegated auth
 * launchers. Results from the permission screen, the dialogs and the auth flows come back as
 * actions through actionViewModel.sendAction, which closes the loop. The back key is swallowed
 * while the view exists.
 */
package com.valralio.member.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.zenlator.AuthCheckParentCallback
import app.zenlator.AuthCheckParentCallbackImpl
import app.zenlator.AuthSmsCallback
import app.zenlator.AuthSmsCallbackImpl
import app.zenlator.BgIntegratedZenlaTorLauncher
import app.zenlator.ZenlaTorLauncherHost
import app.zenlator.FdsCertLauncher
import app.zenlator.IntegratedZenlaTorHost
import app.zenlator.ReAgreeTermsLauncher
import app.zenlator.ReAgreeTermsSpec
import com.valralio.component.PermissionSettingActivity
import com.valralio.component.analytics.FirebaseManager
import com.valralio.ui.member.R
import authsms.MultiSimDialog
import app.insets.requireEdgeToEdge
import app.login.LoginEffect
import app.login.LoginState5
import app.login.LoginEvent2 as MemberStartAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import log.Logger
import navigation.navigate
import app.dialog.CommonDialog
import app.device.info.SimInfo
import provider.TelephonyProvider
import account2.TermsHelper
import member.usecase.AuthSmsUseCase
import memberjoin.LoginViewModel as ActionViewModel
import member.jointerms.MemberActivityViewModel as MemberSharedViewModel
import javax.inject.Inject

/**
 * 자동 로그인 진행 화면
 * - 로그인 관련 UI 이벤트를 받아 화면 이동, 다이얼로그, 인증 처리를 수행한다.
 */
class MemberStartFragment : MemberStartFragmentBase(R.layout.fragment_member_start),
    IntegratedZenlaTorHost by BgIntegratedZenlaTorLauncher(),
    ZenlaTorLauncherHost by FdsCertLauncher(),
    AuthCheckParentCallback by AuthCheckParentCallbackImpl(),
    ReAgreeTermsSpec by ReAgreeTermsLauncher(),
    AuthSmsCallback by AuthSmsCallbackImpl() {

    /**
     * Used as the prefix for Logger output and Crashlytics breadcrumbs.
     */
    private val tag = "MemberStartFragment"
    /**
     * Scoped to the activity, so other fragments share it. It supplies getInitState() (callerInfo,
     * telcoResult) and receives navigation and display events.
     */
    private val startViewModel: MemberSharedViewModel by activityViewModels()
    /**
     * Scoped to this fragment. It receives actions and emits the uiEvent and displayEvent streams
     * collected below.
     */
    private val actionViewModel: ActionViewModel by viewModels()
    /**
     * Enabled from construction. It is only registered in onViewCreated, against
     * viewLifecycleOwner.
     */
    private val backPressCallback = BackPressCallback()

    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        Logger.log(tag, "permissionLauncher")
        // RESULT_OK maps to true. Any other code, including a cancel, maps to false.
        actionViewModel.sendAction(MemberStartAction.PermissionResult(result.resultCode == Activity.RESULT_OK))
    }

    /**
     * Read only when NeedAuthSms or NeedAgreeChangeStipulation arrives. Reading a lateinit field
     * before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var authSmsUseCase: AuthSmsUseCase
    @Inject
    lateinit var telephonyProvider: TelephonyProvider
    @Inject
    lateinit var termsHelper: TermsHelper

    /** 액티비티가 없거나 종료 중이면 true */
    private val isActivityUnavailable: Boolean
        get() = activity?.isFinishing ?: true

    /**
     * Launches a child of the given scope, so collection stops when that scope is cancelled. Each
     * display event is logged, recorded by class name and forwarded unchanged.
     */
    private fun observeDisplayEvents(scope: CoroutineScope) {
        scope.launch {
            actionViewModel.displayEvent().collect { displayEvent ->
                Logger.log(tag, "displayEvent : $displayEvent")
                FirebaseManager.sendCrashlyticsLog { "$tag displayEvent : ${displayEvent::class.java.name}" }
                startViewModel.sendEvent(displayEvent)
            }
        }
    }

    /**
     * Built lazily on the first SelectLoginAccount event and reused afterwards. It passes an empty
     * string as the destination argument.
     */
    private val callerStore by lazy { MemberStartFragmentDirections.toMemberLoginFragment("") }
    /**
     * Built lazily on the first ShowExistUsedId event and reused afterwards.
     */
    private val helper by lazy { MemberStartFragmentDirections.toMemberUsedIdFragment() }

    /**
     * Runs the collector in its own child coroutine, beside observeDisplayEvents, so neither
     * stream blocks the other.
     */
    private fun observeUiEvents(scope: CoroutineScope) {
        scope.launch {
            actionViewModel.uiEvent().collect { uiEvent: LoginState5 ->
                Logger.log(tag, "uiEvent : $uiEvent")
                FirebaseManager.sendCrashlyticsLog { "$tag uiEvent : ${uiEvent::class.java.name}" }
                // PreInit and Init are ignored. Error, failure and success events only become
                // LoginEffect objects for the shared model. For example, Error with msg null is
                // sent with msg "". Each auth launcher reads callerInfo from getInitState() when
                // the event arrives, not once at startup.
                when (uiEvent) {
                    is LoginState5.InvalidPinAuthFail -> {
                        // The PIN failure code, integrateCI and webToken are passed on unchanged.
                        // This fragment does not navigate for it itself.
                        startViewModel.sendNavigation(
                            LoginEffect.FailPin5Error(
                                code = uiEvent.code,
                                integrateCI = uiEvent.integrateCI,
                                webToken = uiEvent.webToken,
                            )
                        )
                    }

                    is LoginState5.Error -> {
                        // - 예외 발생 UI 처리
                        startViewModel.sendNavigation(
                            LoginEffect.Error(
                                msg = uiEvent.msg ?: "",
                                code = uiEvent.code,
                            )
                        )
                    }

                    is LoginState5.ShowErrorPopup -> {
                        // - Error 전달용 UI event
                        startViewModel.sendNavigation(
                            LoginEffect.ShowErrorPopup(
                                popupMsg = uiEvent.popupMsg,
                                code = uiEvent.code,
                                msg = uiEvent.msg,
                                needFinish = uiEvent.needFinish,
                            )
                        )
                    }

                    is LoginState5.PreInit -> {
                        // - 별도 처리 없음
                    }

                    is LoginState5.Init -> {
                        // - 별도 처리 없음
                    }

                    is LoginState5.LoginSuccess -> {
                        // Success is only reported to the shared model with loginType and result.
                        // Any move away from this screen is left to whoever observes that model.
                        startViewModel.sendNavigation(
                            LoginEffect.LoginResultEffect(
                                loginType = uiEvent.loginType,
                                result = uiEvent.result,
                            )
                        )
                    }

                    is LoginState5.SelectLoginAccount -> {
                        // - 계정 선택 화면 이동
                        navigate(callerStore)
                    }

                    is LoginState5.ShowExistUsedId -> {
                        // - 이미 가입된 ID 안내 화면 이동
                        navigate(helper)
                    }

                    is LoginState5.NeedPermission -> {
                        // - 필요한 권한이 없을 경우 권한 허용 요청 화면으로 이동
                        requestPermission(uiEvent.deniedList)
                    }

                    is LoginState5.NeedSelectMultiSim -> {
                        // - 멀티 SIM 선택 다이얼로그 노출
                        showMultiSimSelectDialog(uiEvent.simInfoList)
                    }

                    is LoginState5.NeedAgreePiAgreement -> {
                        // - 개인정보 수집 동의가 필요하면 다이얼로그 노출
                        showPiAgreementDialog()
                    }

                    is LoginState5.NeedAuthIntegratedCI -> {
                        // - 통합 CI 인증 확인
                        launchIntegratedCi(
                            fragment = this@MemberStartFragment,
                            callerInfo = startViewModel.getInitState().callerInfo,
                            loginType = uiEvent.loginType,
                        )
                    }

                    is LoginState5.NeedAuthSms -> {
                        // - SMS 인증 진행
                        //   결과는 sendAction 으로 전달한다
                        launchAuthSms(
                            fragment = this@MemberStartFragment,
                            callerInfo = startViewModel.getInitState().callerInfo,
                            isMismatchImei = uiEvent.isMismatchImei,
                            loginType = uiEvent.loginType,
                            authSmsUseCase = authSmsUseCase,
                            telephonyProvider = telephonyProvider,
                            sendAction = actionViewModel::sendAction,
                        )
                    }

                    is LoginState5.NeedAgreeChangeStipulation -> {
                        // - 이용약관 변경에 대한 재동의 진행
                        //   결과는 sendAction 으로 전달한다
                        showDialog(
                            fragment = this@MemberStartFragment,
                            callerInfo = startViewModel.getInitState().callerInfo,
                            reAgreementDto = uiEvent.reAgreementDto,
                            loginType = uiEvent.loginType,
                            termsHelper = termsHelper,
                            sendAction = actionViewModel::sendAction,
                        )
                    }

                    is LoginState5.NeedRetryFdsCertification -> {
                        // - FDS 인증 재시도
                        launchZenlaTorMethod(
                            fragment = this@MemberStartFragment,
                            callerInfo = startViewModel.getInitState().callerInfo,
                            authMethod = uiEvent.authMethod,
                            webToken = uiEvent.webToken,
                            loginType = uiEvent.loginType,
                        )
                    }

                    is LoginState5.NeedFdsCertification -> {
                        // - FDS 인증
                        launchZenlaTor(
                            fragment = this@MemberStartFragment,
                            callerInfo = startViewModel.getInitState().callerInfo,
                            code = uiEvent.code,
                            webToken = uiEvent.webToken,
                            loginType = uiEvent.loginType,
                        )
                    }

                    is LoginState5.NeedParentConsent -> {
                        // - 법정대리인 인증 확인, 통신사 정보가 없으면 빈 값 전달
                        val callerInfo = startViewModel.getInitState().callerInfo
                        // Falls back to "" when telcoResult.get() returns null or its telco_code
                        // is null.
                        val telco_code =
                            startViewModel.getInitState().telcoResult.get()?.telco_code ?: ""
                        // The result of this flow returns through registerAuthCheckParentAction,
                        // which bindSendActions sets up.
                        launchAuthCheckParent(
                            fragment = this@MemberStartFragment,
                            callerInfo = callerInfo,
                            telcoCode = telco_code,
                            webToken = uiEvent.webToken,
                            loginType = uiEvent.loginType,
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // If the fragment is detached, activity is null and no screen name is reported.
        activity?.let {
            FirebaseManager.setCurrentScreen(it.getString(R.string.firebase_screen_member_signup_3_1_1_auto_login), null)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // requireActivity() is valid here because super.onAttach has run. Edge-to-edge is applied
        // before any view is created.
        requireActivity().requireEdgeToEdge()
    }

    /** 뒤로가기 입력을 소비만 하고 별도 동작은 하지 않는다 */
    private class BackPressCallback : OnBackPressedCallback(true) {
        /**
         * Left empty on purpose. Because the callback is enabled it consumes the back press, so no
         * other callback or the activity sees it.
         */
        override fun handleOnBackPressed() {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again if the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)

        // Must run before LoginStart so the action model has callerInfo and the rest of the
        // initial state when login begins.
        actionViewModel.initialize(startViewModel.getInitState())

        // Both collectors are children of one coroutine in the view lifecycle scope and are
        // cancelled together when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            observeUiEvents(this)
            observeDisplayEvents(this)
        }

        // 인증 결과가 sendAction 으로 전달되도록 연결
        bindSendActions()

        // Sent last, after the collectors are launched and the result callbacks are bound.
        actionViewModel.sendAction(MemberStartAction.LoginStart)
    }

    /**
     * Wires three launcher delegates to the same sendAction. The SMS and re-agreement flows get
     * sendAction as a call argument instead.
     */
    private fun bindSendActions() {
        registerIntegratedCiAction(actionViewModel::sendAction)
        registerSendIntegratedCiAction(actionViewModel::sendAction)
        registerAuthCheckParentAction(actionViewModel::sendAction)
    }

    /** 퍼미션 설정 확인 */
    private fun requestPermission(deniedList: List<String>) {
        Logger.log(tag, "requestPermission")

        // When the activity is missing or finishing, nothing is launched and no PermissionResult
        // is sent.
        if (isActivityUnavailable) {
            return
        }

        // The denied permissions are converted to an array for the intent. The outcome returns
        // through the permissionLauncher callback.
        permissionLauncher.launch(PermissionSettingActivity.createIntent(deniedList.toTypedArray()))
    }

    /** 멀티 SIM 처리 방식 선택 다이얼로그 */
    private fun showMultiSimSelectDialog(simInfoList: List<SimInfo>) {
        Logger.log(tag, "showMultiSimSelectDialog simInfoList : $simInfoList")

        // The same guard as requestPermission. If it returns early, no SelectMultiSimResult is
        // sent.
        if (isActivityUnavailable) {
            return
        }
        // The dialog's isPause flag and chosen SIM are forwarded together as one action.
        MultiSimDialog(requireActivity(), simInfoList) { isPause, selectedSimInfo ->
            actionViewModel.sendAction(MemberStartAction.SelectMultiSimResult(isPause, selectedSimInfo))
        }.show()
        // Reported after show(), so analytics names the SIM selection screen while the dialog is
        // up.
        FirebaseManager.setCurrentScreen(getString(R.string.firebase_screen_member_signup_3_1_1_select_multi_sim), null)
    }

    /**
     * 개인정보 수집 동의
     */
    private fun showPiAgreementDialog() {
        Logger.log(tag, "showPiAgreementDialog")

        // If it returns early, neither agreement result is sent.
        if (isActivityUnavailable) {
            return
        }

        CommonDialog(requireActivity())
            .apply {
                setMessageResource(R.string.msg_member_piagreement_title)
                // Inflated with a null root, so the layout's root layout parameters are not
                // applied against a parent.
                setCustomView(layoutInflater.inflate(R.layout.content_member_piagreement, null))
                // Cancelable, so the user can close the dialog without agreeing. That path goes
                // through the cancel listener below.
                setCancelable(true)
                setPositiveButtonResource(R.string.action_member_piagreement_confirm) {
                    Logger.log(tag, "showPiAgreementDialog agree")
                    // Only the confirm button sends true.
                    actionViewModel.sendAction(MemberStartAction.PiAgreementResult(true))
                }
                setOnCancelListener {
                    Logger.log(tag, "showPiAgreementDialog cancel")
                    // A cancel sends false, and the action model decides how the login continues.
                    actionViewModel.sendAction(MemberStartAction.PiAgreementResult(false))
                }
            }
            .show()
        // Screen name reported after the dialog is shown.
        FirebaseManager.setCurrentScreen(getString(R.string.firebase_screen_member_signup_3_2_1_pi_agreement), null)
    }

}
