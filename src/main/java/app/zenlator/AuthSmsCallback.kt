/*
 * Shows the SMS identity verification dialog from a fragment and reports its outcome as a
 * FlowEvent. The helper builds an AuthSmsDialog whose callback object turns each dialog outcome
 * into a LoginAuthState. That state goes through the implementer's resultMapper4 and then to
 * sendAction. After showing the dialog, the helper records it as the current analytics screen.
 */
package app.zenlator

import androidx.fragment.app.Fragment
import app.login.LoginAuthState
import app.login.LoginType
import authsms.AuthSmsDialog
import com.valralio.api.model.CallerInfo
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.ui.member.R
import member.usecase.AuthSmsUseCase
import provider.TelephonyProvider
import app.sms.SmsCertificateCallback
import flow.FlowEvent
import log.Logger

interface AuthSmsCallback {
    /**
     * FlowEvent 핸들러
     */
    val resultMapper4: (LoginAuthState) -> FlowEvent

    fun launchAuthSms(
        fragment: Fragment,
        callerInfo: CallerInfo,
        isMismatchImei: Boolean,
        loginType: LoginType,
        authSmsUseCase: AuthSmsUseCase,
        telephonyProvider: TelephonyProvider,
        sendAction: (FlowEvent) -> Unit
    ) = with(AuthSmsHelper) { doAuthSms(fragment, callerInfo, isMismatchImei, loginType, authSmsUseCase, telephonyProvider, sendAction) }

    object AuthSmsHelper {
        private const val TAG = "AuthSmsHelper"

        /**
         * 휴대폰 번호로 본인확인을 하는 콜백을 실행한다.
         */
        fun AuthSmsCallback.doAuthSms(
            fragment: Fragment,
            callerInfo: CallerInfo,
            isKeypadSecurity: Boolean,
            loginType: LoginType,
            authSmsUseCase: AuthSmsUseCase,
            telephonyProvider: TelephonyProvider,
            sendAction: (FlowEvent) -> Unit
        ) {
            Logger.log(TAG, "doAuthSms")
            // Skips everything, the analytics call included, when the fragment has no activity or
            // the activity is finishing.
            if (fragment.activity?.isFinishing != false) return
            AuthSmsDialog(
                activity = fragment.requireActivity(),
                isKeypadSecurity = isKeypadSecurity,
                callerInfo = callerInfo,
                useCase = authSmsUseCase,
                telephonyProvider = telephonyProvider,
                presenter = object : SmsCertificateCallback {
                    // A verified certificate is reported as Success, together with the login type
                    // that started the check.
                    override suspend fun verifyCertificate(smsCertificate: SmsCertificate) {
                        sendAction(
                            resultMapper4(
                                LoginAuthState.Success(
                                    smsCertificate = smsCertificate,
                                    loginType = loginType
                                )
                            )
                        )
                    }

                    // onComplete is reported as NeedAuthForAndroid, carrying the same login type.
                    override fun onComplete() {
                        sendAction(resultMapper4(LoginAuthState.NeedAuthForAndroid(loginType)))
                    }

                    // Cancellation maps to the shared Cancel state, which carries no login type.
                    override fun onCancel() {
                        sendAction(resultMapper4(LoginAuthState.Cancel))
                    }
                }
            ).show()
            // The screen name is read from string resources and set with no screen class, only
            // after show() has been called.
            fragment.getString(R.string.firebase_screen_member_login_4_1_5_popup_sms_auth).apply {
                FirebaseManager.setCurrentScreen(this, null)
            }
        }
    }
}
