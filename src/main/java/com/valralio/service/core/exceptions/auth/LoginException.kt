package com.valralio.service.core.exceptions.auth

/**
 * 로그인 실패 유형 정리
 */
class LoginException(val code: Int, message: String) : Exception(message)
