/*
 * Version-check errors that sit under the business-logic hierarchy, with AppInstallError's cases
 * extending this type further.
 */
package com.valralio.member.common

sealed class AppVersionError(message: String) :
    BaseBusinessLogicError(message) {

    class NotSupportDevice : AppVersionError("NotSupportDevice")


}
