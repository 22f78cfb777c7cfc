package com.valralio.service.data.dto.member

/**
 * All fields default to empty strings, so a missing value reads as "" rather than null;
 * agreementYn and reAgreeYn hold "Y" or "N" flags.
 */
data class UserClause(
        /**
         * 동의항목구분코드
         */
        var clauseCd: String = "",
        /**
         * 동의여부
         * Y: 동의, N: 미동의
         */
        var agreementYn: String = "",
        /**
         * 약관 항목을 관리하는 용어정 정보 버전
         */
        var userClauseVer: String = "",
        /**
         * 약관 항목이 재약관 동의가 필요한 버전 정보
         */
        var forceReClauseVer: String = "",
        /**
         * 재동의여부
         * Y: 재동의가 필요, N: 재동의가 불 필요
         */
        var reAgreeYn: String = "",
        /**
         * 필수 항목
         */
        var essential: String = ""
)
