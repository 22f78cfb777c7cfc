/*
 * Adds an already-recent-version case to the app version callbacks.
 */
package com.valralio.member.common

abstract class AppInstallListener(commonListener: CcsBaseListener) : AppVersionListener(commonListener) {
    abstract fun onAlreadyRecentVersion()
}
