package com.valralio.ipc.frame

import com.valralio.ipc.common.crypto.CryptoToolInterface

interface RequestStubInterface {
    val clientContainer: ClientContainer

    /**
     * 사용자가 있는지 확인 후 존재하는 사용자의 암호화 도구를 리턴 합니다.
     */
    fun getCryptoTool(clientId: String): CryptoToolInterface?

    /**
     * 서비스를 종료 할때 해제 (null 처리) 합니다.
     */
    fun release()
}
