/*
 * Implements ReAgreeTermsSpec so the re-agree terms dialog reports an AgreeChangeStipulationResult
 * that carries the agree flag, the returned terms list and the login type; show2 opens that dialog
 * through ReAgreeHelper.
 */
package app.zenlator

import androidx.fragment.app.Fragment
import app.login.LoginAction
import app.login.LoginType
import account2.TermsHelper
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.dto.member.ReAgreeTermsDto

/**
 * 变更协议弹窗流处理类。
 *
 * 通过 [ReAgreeTermsSpec] 定制登录链路中的协议变更展示逻辑。
 */
class ReAgreeTermsFlow2: ReAgreeTermsSpec {

    /**
     * Overrides a factory declared to return FlowEvent with a narrower result type, e.g. (false,
     * emptyList(), ID_FG) gives AgreeChangeStipulationResult(false, [], ID_FG).
     */
    override val termsFactory: (Boolean, List<ReAgreeTermsDto>, LoginType) -> LoginAction.AgreeChangeStipulationResult =
        { isSuccess, reAgreeTermsList, loginType ->
            LoginAction.AgreeChangeStipulationResult(isSuccess, reAgreeTermsList, loginType)
        }

    /**
     * 提供与 Java 调用兼容的入口方法。
     */
    fun show2(
        fragment: Fragment,
        callerInfo: CallerInfo,
        reAgreeTermsDto: ReAgreeTermsDto,
        loginType2: LoginType,
        helper: TermsHelper,
        onResult: (flow.FlowEvent) -> Unit
    ) {
        ReAgreeTermsSpec.ReAgreeHelper.showDialog(this, fragment, callerInfo, reAgreeTermsDto, loginType2,
            helper, onResult)
    }

}
