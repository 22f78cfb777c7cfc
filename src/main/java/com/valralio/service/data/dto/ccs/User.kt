/*
 * Holds one user's account, token and status values as mutable strings, along with a clause list
 * and an additional-info object, so a record can start empty and be filled in field by field.
 */
package com.valralio.service.data.dto.ccs

/**
 * User() needs no arguments, and its clause list starts with one default UserClause rather than
 * being empty.
 */
data class User(
    var userId: String = "",
    var userEmail: String = "",
    var deviceType: String = "",
    var userStatus: String = "",
    var webToken: String = "",
    var authKey: String = "",
    var verify: String = "",
    var grade: String = "",
    var signature: String = "",
    var userType: String = "",
    var telcoCd: String = "",
    var onePayOff: String = "",
    var mdnUserYn: String = "",
    var parentalConsent: String = "",
    var realName: String = "",
    var userAge: String = "",
    var userClauseList: MutableList<UserClause> = mutableListOf(UserClause()),
    var additionalInfo: AdditionalInfo = AdditionalInfo(),
    var userNickName: String = "",
    var naverPurchaseMigId: String = "",
    var loginToken: String = "",
    var userAuthToken: String = "",
    var prchsTransCnt: String = "",
    var contentsDrm: String = "",
    var integrateCI: String = ""
)
