/*
 * Version error raised at install time; an AppVersionError or BaseBusinessLogicError catch also
 * takes it.
 */
package com.valralio.service.core.exceptions.common

sealed class AppInstallError(message: String) : AppVersionError(message) {
    class AlreadyRecentVersion : AppInstallError("AlreadyRecentVersion")
}
