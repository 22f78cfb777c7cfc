package com.valralio.service.core.exceptions.iap

/**
 * 로그인 토큰을 이용한 연동 실패
 */
class IapAuthFailedByLoginToken: Exception()
