package com.valralio.ipc.cleanarch

/**
 * NeedMoreParameterException.
 *
 * @constructor exception 발생할 수 밖에 없는 배경 메시지를 입력한다.
 */
class NeedMoreParameter(message: String) : Exception(message)
