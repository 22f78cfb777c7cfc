/*
 * Root of the app version errors; AppInstallError and RecentAppInstallError extend it alongside
 * NotSupportDevice.
 */
package com.valralio.service.core.exceptions.common

sealed class AppVersionError(message: String) : BaseBusinessLogicError(message) {
    class NotSupportDevice : AppVersionError("NotSupportDevice")
}
