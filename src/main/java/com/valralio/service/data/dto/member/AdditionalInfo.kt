package com.valralio.service.data.dto.member

/**
 * 부가정보 DTO
 */
data class AdditionalInfo(
    var smsReception : String? = null, // 광고성SMS 수신 동의
    var pushReception : String? = null, // 광고성 PUSH 알림 수신 동의
    var nightPushReception : String? = null, // 야간 광고성 PUSH 알림 수신동의
    var likeNewBook : String? = null, // 선호장르 신간 PUSH 수신 동의
    var purchaseNewBook : String? = null, // 선호저자 신간 PUSH 수신 동의
    var commentNoti : String? = null, // 댓글 알림 수신 동의
    var replyLimit : String? = null, // 작품 등록자 댓글 차단 (Y/N)
    var deviceMisMatch : String? = null, // 본인 기기 뷰어결제 사용 Y/N
    var appExecuteAccess : String? = null  // 앱 실행 권한 동의여부 Y/N
)
