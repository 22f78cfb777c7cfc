package com.valralio.service.data.dto.member

/**
 * 하나의 회원 약관의 상세 데이터를 나타낸 클래스
 */
data class ReAgreeTermsItem(
    val termsItemV5: TermsItemV5,
    val forceReClauseVer: String,
    var agreementYn: String = "Y"
)
