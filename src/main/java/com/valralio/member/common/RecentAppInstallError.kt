/*
 * Version error whose only case passes a fixed tag to AppVersionError as its message.
 */
package com.valralio.member.common

sealed class RecentAppInstallError(msg: String) : AppVersionError(msg) {
    class NotRecentVersion : RecentAppInstallError("NotRecentVersion")
}
