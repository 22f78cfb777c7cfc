package app.zenlator

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.login.LoginAction
import app.login.LoginType
import com.valralio.api.model.CallerInfo
import java.util.EnumMap

/**
 * ID 登录流处理类
 * 继承 [IntegratedZenlaTorHost] 并定制化 loginTypes
 */
class IdLoginFlow: IntegratedZenlaTorHost {

    // 只允许使用 ID_FG 方式登录
    override val loginTypes = listOf(LoginType.ID_FG)

    // [ LoginType: ActivityResultLauncher ]
    private val loginTypeMap = EnumMap<LoginType, ActivityResultLauncher<Intent>>(LoginType::class.java)

    // [ LoginAction.IntegratedZenlaTorResult 创建函数 ]
    private val resultFactory: (isSuccess: Boolean, isContinue: Boolean, loginType: LoginType)
    -> LoginAction.IntegratedZenlaTorResult = { isSuccess, isContinue, loginType ->
        LoginAction.IntegratedZenlaTorResult(isSuccess, isContinue, loginType)
    }

    /**
     * Hands the helper the factory that builds each IntegratedZenlaTorResult, so results from this
     * flow carry the success flag, continue flag and login type.
     */
    override val resultMapper
        get() = resultFactory

    /**
     * Exposed as a read-only view of loginTypeMap; the helper fills it through registration, so
     * show only works after showWithCallback has run.
     */
    override val launchers: Map<LoginType, ActivityResultLauncher<Intent>>
        get() = loginTypeMap

    // 兼容Java调用
    fun showWithCallback(fragment: Fragment, callback: (flow.FlowEvent) -> Unit) {
        // Must be called while the fragment can still register for activity results, before show
        // is used.
        IntegratedZenlaTorHost.IntegratedZenlaTorHelper.registerAuthLaunchers(this, fragment, callback)
    }

    /**
     * Expects loginType to be one of loginTypes, since only those get a registered launcher.
     */
    fun show(fragment: Fragment, callerInfo: CallerInfo, loginType: LoginType) {
        IntegratedZenlaTorHost.IntegratedZenlaTorHelper.launchZenlaTor(this, fragment, callerInfo, loginType)
    }
}
