/*
 * Single id-login error for five failed passwords, where msg may be null and is tagged through
 * StringUtils.appendTag.
 */
package com.valralio.member.common

import util.StringUtils

sealed class TstoreIdLoginError(msg: String) : BaseBusinessLogicError(msg) {
    class TstoreIdPwd5TimesFailError(val msg: String?) :
        TstoreIdLoginError(StringUtils.appendTag(msg, "Pwd5TimesFailError"))
}
