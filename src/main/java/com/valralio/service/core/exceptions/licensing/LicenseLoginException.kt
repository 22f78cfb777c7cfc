package com.valralio.service.core.exceptions.licensing

/*
* 라이센스 요청처리를 위해 로그인 필요
* */
class LicenseLoginException: Exception()
