package com.valralio.service.core.exceptions.iap

/*
* 소액결제 취소 요청시 추가 인증 필요
* */
class IapNeedAuthForLimitedCancel: Exception()
