package com.valralio.service.data.dto.slog

enum class CommandId {
    UnknownHostException,       // 호스트 정보를 찾지 못함
    FailedLoadDataCPException,   // CP 정보 로드 실패
    /**
     * Entries carry no value of their own, so the constant name is the command id text.
     */
    AuthSdkTokenLoginException
}
