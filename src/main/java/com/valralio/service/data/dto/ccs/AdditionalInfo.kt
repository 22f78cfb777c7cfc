package com.valralio.service.data.dto.ccs

/**
 * <pre>
 * [smsReception] 구채널 SMS 수신 N/Y
 * [pushReception] PUSH 수신 Y/N
 * [likeNewBook] 신간 좋아요 알림 Y/N
 * [purchaseNewBook] 신간 구매 요청 알림 Y/N
 * [commentNoti] 댓글 답글 알림 Y/N
 * [replyLimit] Y/N
 * [deviceMisMatch] 성인인증 등록기기 외 성인인증 연동기기 이상 감지시 알림 Y/N
 * [appExecuteAccess] Y/N
 * [nightPushReception] 야간 푸시 수신 N/Y
 * </pre>
 */
data class AdditionalInfo(
    var smsReception: String? = null,
    var pushReception: String? = null,
    var likeNewBook: String? = null,
    var purchaseNewBook: String? = null,
    var commentNoti: String? = null,
    var replyLimit: String? = null,
    var deviceMisMatch: String? = null,
    var appExecuteAccess: String? = null,
    var nightPushReception: String? = null
)
