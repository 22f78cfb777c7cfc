/*
 * Version error for an outdated install, a sibling of AppInstallError under AppVersionError.
 */
package com.valralio.service.core.exceptions.common

sealed class RecentAppInstallError(message: String) : AppVersionError(message) {
    class NotRecentVersion : RecentAppInstallError("NotRecentVersion")
}
