package com.valralio.service.core.exceptions.iap

import com.valralio.service.core.exceptions.common.OneStoreException

/*
* 소액결제 취소 요청시 추가 인증 필요
* */
class NeedAuthForLimitedCancelException(val code: Int): OneStoreException("NeedAuthForLimitedCancelException")
