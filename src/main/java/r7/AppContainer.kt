package r7

import com.valralio.auth.accountmanager.OneStoreAccountManager

/**
 * The older member layer's container of app-wide state (MainInfoManager): instance.components()
 * answers over the application context r7.a_2.l(context) keeps. tokenValue() is the login token of
 * the account signed in on this device ("" when nobody is).
 */
class AppContainer private constructor() {

    fun components(): Components = Components

    object Components {
        fun tokenValue(): String = OneStoreAccountManager.getLastLoginInfo(a_2.context())?.loginToken.orEmpty()
    }

    companion object {
        @JvmStatic
        val instance: AppContainer = AppContainer()
    }
}
