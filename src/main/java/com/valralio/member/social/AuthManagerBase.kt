/*
 * Lets each social authenticator send Crashlytics log lines tagged with its own prefix from
 * getLogPrefix.
 */
package com.valralio.member.social

import com.valralio.component.analytics.FirebaseManager
import authapi.SocialAuthenticator

abstract class AuthManagerBase : SocialAuthenticator {
    abstract fun getLogPrefix(): String

    protected fun logToCrashlytics(msg: String) {
        FirebaseManager.sendCrashlyticsLog(getLogPrefix() + msg)
    }

}
