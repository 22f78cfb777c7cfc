/*
 * Holds one clause's agreement state as six string fields, each defaulting to an empty string.
 */
package com.valralio.storeapi.datamanager.model.ccs

data class UserClause(
    var clauseCd: String = "",
    var agreementYn: String = "",
    var userClauseVer: String = "",
    var forceReClauseVer: String = "",
    var reAgreeYn: String = "",
    var essential: String = ""
)
