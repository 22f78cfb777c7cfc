/*
 * Bundles the terms items to re-agree with eToken and sessionInfo strings.
 */
package com.valralio.member.data.dto

data class ReAgreeTermsDto(val reAgreeTermsItem: List<ReAgreeTermsItem>, val eToken: String, val sessionInfo: String)
