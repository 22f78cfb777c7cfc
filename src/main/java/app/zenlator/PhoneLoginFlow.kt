/*
 * Sets up a ZenlaTorLauncherHost for phone-related login. It allows ID_FG and MDN_FG, holds
 * launchers in an EnumMap by type, and wraps each CertResult in an FdsCertResult. Every public
 * method passes this instance as the host to ZenlaTorHelper: show starts with a channel id,
 * showWithIds starts with a numeric mdnAuthMethod, and showWithCallback registers launchers with
 * the fragment and callback.
 */
package app.zenlator

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.login.CertResult
import app.login.LoginResult as LoginResult3
import flow.FlowEvent
import app.login.LoginType
import com.valralio.api.model.CallerInfo
import java.util.EnumMap

/**
 * 电话相关登录流处理类
 * 继承 [ZenlaTorLauncherHost] 并定制化 loginTypes
 */
class PhoneLoginFlow: ZenlaTorLauncherHost {

    // 允许 [ID_FG] 和 [MDN_FG]
    override val loginTypes3 = listOf(LoginType.ID_FG, LoginType.MDN_FG)

    // [ LoginType: ActivityResultLauncher ]
    override val launchers2 = EnumMap<LoginType, ActivityResultLauncher<Intent>>(LoginType::class.java)

    // [ CertResult 转换函数 ]
    private val fdsResultConverter: (CertResult) -> LoginResult3.FdsCertResult = { certResult ->
        LoginResult3.FdsCertResult(certResult)
    }

    /**
     * Returns the stored converter, so the same lambda instance is reused on every access.
     */
    override val resultMapper3: (CertResult) -> LoginResult3.FdsCertResult
        get() = fdsResultConverter

    /**
     * API 兼容方法，转发调用到 ZenlaTorHelper 的具体实现。
     */
    fun show(
        fragment: Fragment,
        callerInfo: CallerInfo,
        serviceCheckIds: String?,
        channelId: String,
        loginType2: LoginType
    ) {
        // serviceCheckIds is forwarded as given, null included, unlike MdnLoginFlow, which
        // replaces null with an empty string.
        ZenlaTorLauncherHost.ZenlaTorHelper.launchZenlaTor(
            host = this,
            fragment = fragment,
            callerInfo = callerInfo,
            serviceCheckIds = serviceCheckIds,
            channelId = channelId,
            loginType = loginType2
        )
    }

    // 兼容Java调用
    fun showWithCallback(fragment: Fragment, callback: (FlowEvent) -> Unit) {
        ZenlaTorLauncherHost.ZenlaTorHelper.registerAuthLaunchers(
            host = this,
            fragment = fragment,
            callback = callback
        )
    }

    /**
     * API 兼容方法，转发调用到 ZenlaTorHelper.launchZenlaTorWithMethod 的具体实现。
     */
    fun showWithIds(
        fragment: Fragment,
        callerInfo: CallerInfo,
        mdnAuthMethod: Int,
        serviceCheckIds: String?,
        loginType2: LoginType
    ) {
        // Uses the same host and login type as show, but the start is driven by mdnAuthMethod
        // instead of a channel id.
        ZenlaTorLauncherHost.ZenlaTorHelper.launchZenlaTorWithMethod(
            host = this,
            fragment = fragment,
            callerInfo = callerInfo,
            mdnAuthMethod = mdnAuthMethod,
            serviceCheckIds = serviceCheckIds,
            loginType = loginType2
        )
    }
}
