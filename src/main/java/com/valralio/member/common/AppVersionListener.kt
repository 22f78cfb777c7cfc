/*
 * Base app version callbacks: a shared listener plus an unsupported-device case.
 */
package com.valralio.member.common

abstract class AppVersionListener(val commonListener: CcsBaseListener) {
    abstract fun onNotSupportDevice()

}
