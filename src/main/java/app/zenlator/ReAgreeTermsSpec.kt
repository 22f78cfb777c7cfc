/*
 * Defines a re-agree terms step in which each implementation chooses the result type through
 * termsFactory. ReAgreeHelper.showDialog returns early for a missing or finishing activity;
 * otherwise it opens AuthChangeAgreementDialog and records an analytics screen. When the user
 * answers, sendAgreement builds the event with the spec's factory and passes it to the caller's
 * callback.
 */
package app.zenlator

import androidx.fragment.app.Fragment
import flow.FlowEvent
import app.login.LoginType
import authsms.AuthChangeAgreementDialog
import account2.TermsHelper
import com.valralio.api.model.CallerInfo
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.data.dto.member.ReAgreeTermsDto
import com.valralio.ui.member.R
import log.Logger

/**
 * 重新签署协议流程接口
 * 允许实现类定制 LoginAction.AgreeChangeStipulationResult 的创建逻辑
 */
interface ReAgreeTermsSpec {

    /**
     * 变更协议结果构造工厂
     */
    val termsFactory: (isSuccess: Boolean, reAgreeTermsList: List<ReAgreeTermsDto>, loginType: LoginType)
    -> FlowEvent

    /**
     * Default entry point that passes this spec to ReAgreeHelper, so an implementation only needs
     * to supply termsFactory.
     */
    fun showDialog(
        fragment: Fragment,
        callerInfo: CallerInfo,
        reAgreementDto: ReAgreeTermsDto,
        loginType: LoginType,
        termsHelper: TermsHelper,
        sendAction: (FlowEvent) -> Unit
    ) = ReAgreeHelper.showDialog(this, fragment, callerInfo, reAgreementDto, loginType, termsHelper, sendAction)

    /**
     * Helper Object 提供核心逻辑实现。
     */
    object ReAgreeHelper {

        private const val TAG = "ReAgreeChangeTermsHelper"

        fun showDialog(
            spec: ReAgreeTermsSpec,
            fragment: Fragment,
            callerInfo: CallerInfo,
            reAgreeTermsDto: ReAgreeTermsDto,
            loginType2: LoginType,
            termsHelper: TermsHelper,
            onResult: (FlowEvent) -> Unit
        ) {
            Logger.debug(TAG, "doAgreeChangeTerms")

            // The activity is checked for null first, so requireActivity cannot throw here; on
            // either early return no dialog opens and onResult is never called.
            if (fragment.activity == null || fragment.requireActivity().isFinishing) {
                return
            }

            val dialog = fragment.run {
                AuthChangeAgreementDialog(requireActivity(), callerInfo, reAgreeTermsDto, termsHelper) { isAgree, reAgreeTermsList ->
                    // 调用 spec 的工厂函数
                    sendAgreement(onResult, spec, loginType2, isAgree, reAgreeTermsList)
                }
            }
            dialog.show()

            val screenName = fragment.getString(R.string.firebase_screen_member_login_4_2_4_popup_reagree)
            FirebaseManager.setCurrentScreen(screenName, null)
        }

        private fun sendAgreement(
            onResult: (FlowEvent) -> Unit,
            spec: ReAgreeTermsSpec,
            loginType2: LoginType,
            isAgree: Boolean,
            reAgreeTermsList: List<ReAgreeTermsDto>
        ) {
            // For example, isAgree true with two terms and MDN_FG gives whatever this spec's
            // factory builds from those three values.
            val result = spec.termsFactory(isAgree, reAgreeTermsList, loginType2)
            onResult(result)
        }
    }
}
