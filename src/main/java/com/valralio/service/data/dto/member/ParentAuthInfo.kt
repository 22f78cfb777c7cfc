package com.valralio.service.data.dto.member

/**
 * 본인 인증 관련 클래스
 */
data class ParentAuthInfo(
    private var _parentEmail : String? = null,

    private var _ownerBirth : String? = null,

    private var _authResult : String? = null
) {

    /**
     * Read-only views; the private vars change only through setParentAuthInfo and clear, so
     * callers cannot set one field alone.
     */
    val parentEmail : String?
        get() = _parentEmail

    val ownerBirth : String?
        get() = _ownerBirth

    val authResult : String?
        get() = _authResult

    /**
     * 본인인증 정보를 초기화한다.
     */
    fun clear() {
        // All three fields go back to null, the same state as a default-constructed instance.
        _parentEmail = null
        _ownerBirth = null
        _authResult = null
    }

    /**
     * 본인 인증 후 얻을 수 있는 본인인증 결과 데이터를 해당 클래스 필드에 세팅한다.
     */
    fun setParentAuthInfo(parentEmail: String?, ownerBirth: String?, authResult: String?) {
        _parentEmail = parentEmail
        _ownerBirth = ownerBirth
        _authResult = authResult
    }
}
