package com.valralio.ipc.cleanarch.boundaries

import com.valralio.storeapi.datamanager.model.ccs.CcsLoginDto

/**
 * 로그인 오류 시 발생하는 Exception.
 */
class LoginException(val code: Int, message: String, val data: CcsLoginDto.Response? = null
) : Exception(message)
