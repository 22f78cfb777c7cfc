/*
 * Install-time version errors; because the constructor is private, only the cases nested inside
 * this class can extend it.
 */
package com.valralio.member.common

sealed class AppInstallError private constructor(message: String) : AppVersionError(message) {

    class AlreadyRecentVersion : AppInstallError("AlreadyRecentVersion")
}
