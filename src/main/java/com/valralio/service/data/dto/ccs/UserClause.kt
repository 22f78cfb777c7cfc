package com.valralio.service.data.dto.ccs

/**
 * Every field defaults to an empty string, so a clause missing from the payload reads as neither
 * "Y" nor "N"; flag checks should compare against "Y" rather than test for blank.
 */
data class UserClause(
    // Clause Code
    var clauseCd: String = "",

    // Agreement YN
    var agreementYn: String = "",

    // Clause Version
    var userClauseVer: String = "",

    // Required Clause Version
    var forceReClauseVer: String = "",

    // Clause New Agree Flag(Y : Agree with New Clause, N : No Action)
    var reAgreeYn: String = "",

    // Mandatory consent flag
    // - "Y": Required
    // - "N": Optional
    var essential: String = ""
)
