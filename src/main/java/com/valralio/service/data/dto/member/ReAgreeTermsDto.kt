package com.valralio.service.data.dto.member

/**
 * 원스토어 회원 약관 재동의 데이터 클래스
 */

data class ReAgreeTermsDto(
    val reAgreeTermsItem : List<ReAgreeTermsItem>,
    val eToken : String,
    val sessionInfo : String
)
