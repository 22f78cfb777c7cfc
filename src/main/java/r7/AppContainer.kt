package r7

import com.valralio.service.di.DependenciesOSS

/**
 * The older member layer's container of app-wide state (MainInfoManager): instance.components()
 * answers from the holder the app fills at its start (DependenciesOSS). tokenValue() is the login
 * token of the account signed in on this device ("" when nobody is).
 */
class AppContainer private constructor() {

    fun components(): Components = Components

    object Components {
        fun tokenValue(): String = DependenciesOSS.accountProvider.getLoginInfo().loginToken
    }

    companion object {
        @JvmStatic
        val instance: AppContainer = AppContainer()
    }
}
