/*
 * Keeps its three values private behind read-only getters. setParentAuthInfo replaces all three at
 * once and clear resets each to null, so callers cannot change one value alone.
 */
package com.valralio.member.data.dto

// 법정대리인 동의 시 부모 이메일, 생년월일, 인증 결과값
data class ParentAuthInfo(
	private var _parentEmail: String? = null,
	private var _ownerBirth: String? = null,
	private var _authResult: String? = null
) {
    val parentEmail: String?
        get() = _parentEmail

    val ownerBirth: String?
        get() = _ownerBirth

    val authResult: String?
        get() = _authResult

    fun clear() {
		_parentEmail = null
        _ownerBirth = null
        _authResult = null
    }

    fun setParentAuthInfo(parentEmail: String?, ownerBirth: String?, authResult: String?) {
		_parentEmail = parentEmail
        _ownerBirth = ownerBirth
        _authResult = authResult
    }
}
