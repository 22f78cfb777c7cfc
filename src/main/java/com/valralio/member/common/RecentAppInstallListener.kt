/*
 * Adds a not-recent-version case to the app version callbacks.
 */
package com.valralio.member.common

abstract class RecentAppInstallListener(commonListener: CcsBaseListener) : AppVersionListener(commonListener) {
    abstract fun onNotRecentVersion()
}
