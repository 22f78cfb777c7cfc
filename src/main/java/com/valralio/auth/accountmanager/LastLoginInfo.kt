package com.valralio.auth.accountmanager

import androidx.annotation.Keep

@Keep
data class LastLoginInfo(
    var accountType: String = "",
    var accountId: String = "",
    var accountEmail: String = "",
    var memberNo: String = "",
    var loginToken: String = "",
    var webToken: String = ""
)
