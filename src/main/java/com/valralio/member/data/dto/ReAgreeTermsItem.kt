/*
 * Pairs a TermsItemV5 with forceReClauseVer; mutable agreementYn starts as "Y".
 */
package com.valralio.member.data.dto

import com.valralio.ccs.common.TermsItemV5

data class ReAgreeTermsItem(val termsItemV5: TermsItemV5, val forceReClauseVer: String, var agreementYn: String = "Y")
