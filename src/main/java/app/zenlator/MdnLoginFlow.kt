/*
 * Sets up an AuthCheckParentCallback host for the mobile-number flow. It allows ID_FG, MDN_FG and
 * JOIN_ID, keeps launchers in an EnumMap keyed by login type, and wraps each LoginEvent in an
 * AuthCheckParentResult. showWithCallback registers launchers on the fragment through
 * AuthCheckParentHelper, and show starts the auth-check step from this instance.
 */
package app.zenlator

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.login.LoginEvent
import app.login.LoginResult as LoginResult3
import flow.FlowEvent
import app.login.LoginType
import com.valralio.api.model.CallerInfo
import java.util.EnumMap

/**
 * 移动号码登录流处理类。
 *
 * 继承 [AuthCheckParentCallback] 并配置允许的登录类型。
 */
class MdnLoginFlow: AuthCheckParentCallback {

    // 允许 [ID_FG]、[MDN_FG] 和 [JOIN_ID]
    override val loginTypes2: List<LoginType> = listOf(LoginType.ID_FG, LoginType.MDN_FG, LoginType.JOIN_ID)

    override val activityLaunchers: MutableMap<LoginType, ActivityResultLauncher<Intent>> =
        EnumMap<LoginType, ActivityResultLauncher<Intent>>(LoginType::class.java)

    // 创建 [LoginResult3.AuthCheckParentResult] 实例
    private val parentResultConverter: (LoginEvent) -> LoginResult3.AuthCheckParentResult = { event ->
        LoginResult3.AuthCheckParentResult(event)
    }

    override val resultMapper2: (LoginEvent) -> LoginResult3.AuthCheckParentResult
        get() = parentResultConverter

    /**
     * 提供与 Java 调用兼容的入口方法。
     */
    fun showWithCallback(fragment: Fragment, callback: (FlowEvent) -> Unit) {
        with(AuthCheckParentCallback.AuthCheckParentHelper) { registerLaunchers(fragment, callback) }
    }

    /**
     * 统一的启动入口方法。
     */
    fun show(
        fragment: Fragment,
        callerInfo: CallerInfo,
        serviceCheckIds: String?,
        loginType: String?,
        loginType2: LoginType
    ) {
        // A null loginType or serviceCheckIds string is replaced with an empty string before
        // forwarding, so the callee only receives non-null values; loginType2 supplies the login
        // type.
        launchAuthCheckParent(fragment, callerInfo, loginType ?: "", serviceCheckIds ?: "", loginType2)
    }
}
