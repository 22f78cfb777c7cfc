/*
 * Phone-number login failures; NoMdn is its only case and requires a non-null msg.
 */
package com.valralio.service.core.exceptions.common

import com.valralio.service.common.extensions.messageOrDefault

sealed class MdnLoginError(message: String) : BaseLoginError(message) {
    class NoMdn(val msg: String) : MdnLoginError(msg.messageOrDefault("NoMdn"))
}
