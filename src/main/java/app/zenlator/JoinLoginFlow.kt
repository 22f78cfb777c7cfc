/*
 * Sets up an IntegratedZenlaTorHost for the join login path. It permits ID_FG, MDN_FG and JOIN_ID,
 * keeps one launcher per login type in an EnumMap, and turns each outcome into an
 * IntegratedZenlaTorResult. Both public methods pass this instance as the host to
 * IntegratedZenlaTorHelper: showWithCallback calls registerAuthLaunchers with the fragment and
 * callback, and show calls launchZenlaTor with the caller info and the chosen type.
 */
package app.zenlator

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.login.LoginResult as LoginResult3
import flow.FlowEvent
import app.login.LoginType
import com.valralio.api.model.CallerInfo
import java.util.EnumMap

/**
 * 基于 [IntegratedZenlaTorHost] 的加入登录流，定制登录类型并返回 [LoginResult3.IntegratedZenlaTorResult]。
 */
class JoinLoginFlow: IntegratedZenlaTorHost {

    // 允许使用 [ID_FG]、移动认证 [MDN_FG] 和加入登录 [JOIN_ID]
    override val loginTypes = listOf(LoginType.ID_FG, LoginType.MDN_FG, LoginType.JOIN_ID)

    /**
     * Starts empty and is exposed directly, so any entries put into it are visible to anything
     * holding this host.
     */
    override val launchers = EnumMap<LoginType, ActivityResultLauncher<Intent>>(LoginType::class.java)

    /**
     * Each flag goes to the matching constructor argument, e.g. (true, false, JOIN_ID) yields
     * IntegratedZenlaTorResult(true, false, JOIN_ID).
     */
    private val integratedConverter: (Boolean, Boolean, LoginType) -> LoginResult3.IntegratedZenlaTorResult =
        { isSuccess, isJoin, loginType2 ->
            LoginResult3.IntegratedZenlaTorResult(isSuccess, isJoin, loginType2)
        }

    /**
     * Type is inferred from integratedConverter, so this flow reports
     * LoginResult3.IntegratedZenlaTorResult.
     */
    override val resultMapper
        get() = integratedConverter

    /**
     * 保留与 Java 调用兼容的回调入口。
     */
    fun showWithCallback(
        fragment: Fragment,
        callback: (FlowEvent) -> Unit
    ) {
        IntegratedZenlaTorHost.IntegratedZenlaTorHelper.registerAuthLaunchers(this, fragment, callback)
    }

    /**
     * 统一的启动入口方法，供 Java/Kotlin 调用。
     */
    fun show(fragment: Fragment, callerInfo: CallerInfo, loginType2: LoginType) {
        IntegratedZenlaTorHost.IntegratedZenlaTorHelper.launchZenlaTor(this, fragment, callerInfo, loginType2)
    }
}
